/*
 * Keeps a process-wide list of live activities behind a lazily created singleton so they can all
 * be closed together. Every method is synchronized, so adds and removes from different threads
 * don't interleave.
 */
package com.solrano.gxs.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录打开着的页面（BaseActivity 创建时加入、销毁时移除），退出登录时全部关闭
 */
public class ActivityManager {
    private static ActivityManager instance;
    private final List<Activity> activities = new ArrayList<>();

    public static synchronized ActivityManager getInstance() {
        if (instance == null) {
            instance = new ActivityManager();
        }
        return instance;
    }

    public synchronized void addActivity(Activity activity) {
        activities.add(activity);
    }

    public synchronized void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public synchronized void finishAll() {
        // Loops over a copy so that any removeActivity call made while finishing cannot change the
        // list being iterated.
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // The list is emptied here, so entries are gone even before each activity's own destroy
        // callback runs.
        activities.clear();
    }
}
