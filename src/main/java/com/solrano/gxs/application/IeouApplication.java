/*
 * Sets up process-wide state when the app starts and exposes it through the static instance.
 * onCreate builds the SharedPreferences-backed session, picks the server environment, initializes
 * JMessage, DataUtils and the crash handler, and builds one Qiniu UploadManager. Other code,
 * HttpUtil among it, reads and clears tokens through the session accessors and logout, so instance
 * and session must be set before any of them run. A JMessage notification click opens a chat
 * screen above the current activity.
 */
package com.solrano.gxs.application;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.event.NotificationClickEvent;
import cn.jpush.im.android.api.model.UserInfo;

import com.solrano.gxs.base.BaseActivity;
import com.solrano.gxs.config.Constants;
import com.solrano.gxs.database.session.Session;
import com.solrano.gxs.database.session.SharedPreferencesSession;
import com.solrano.gxs.mode.im.activity.ChitChatActivity;
import com.solrano.gxs.utils.CrashHandler;
import com.solrano.gxs.utils.DataUtils;
import com.solrano.gxs.utils.L;
import com.solrano.gxs.utils.StringUtils;
import com.solrano.gxs.utils.ToastUtils;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;

import java.util.HashMap;
import java.util.Map;

public class IeouApplication extends Application {
    /**
     * Built at the end of onCreate; getUploadManager returns null before then.
     */
    private UploadManager uploadManager;

    @Override
    public void onCreate() {
        super.onCreate();
        L.d("初始化相关内容");
        // Set first so that getSessionVal below, and any startup code using instance, sees this
        // object.
        instance = this;
        session = new SharedPreferencesSession(this);
        ToastUtils.init(this);
        try {
            // Only debuggable builds may switch the server environment.
            Constants.isDebug = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) !=
                    0;
        } catch (Exception e) {
            Constants.isDebug = false;
        }
        if (Constants.isDebug) {
            // The stored value picks the server: 0 production, 1 test, 2 development, 3 a
            // specified environment; any other value falls back to development.
            String env = getSessionVal("environment");
            switch (env) {
                case "0":
                    Constants.init();
                    ToastUtils.show("正式环境");
                    break;
                case "1":
                    Constants.initTest();
                    ToastUtils.show("测试环境");
                    break;
                case "2":
                    Constants.initDev();
                    ToastUtils.show("开发环境");
                    break;
                case "3":
                    Constants.initIP();
                    ToastUtils.show("指定环境");
                    break;
                default:
                    Constants.initDev();
            }
        } else {
            Constants.init();
        }

        JMessageClient.init(this, true);
        DataUtils.init(this);
        // Receiver registration and crash handler setup run off the main thread, so onCreate does
        // not wait for them.
        new Thread() {
            public void run() {
                JMessageClient.registerEventReceiver(IeouApplication.this);
                CrashHandler.getInstance().init();
            }
        }.start();

        // 初始化七牛
        Configuration config = new Configuration.Builder().chunkSize(512 * 1024) //设置分块上传时，每块的大小
                .putThreshhold(1024 * 1024) // 启用分块上传阀值
                .connectTimeout(10) //连接超时
                .useHttps(Constants.QiNiuUploadUrl.startsWith("https")) // 上传地址是https时使用https
                .responseTimeout(60) // 服务器响应超时
                .zone(new FixedZone(new String[]{Constants.QiNiuUploadHost}))  // 设置七牛空间所在地区
                .build();

        uploadManager = new UploadManager(config);
    }

    public UploadManager getUploadManager() {
        return uploadManager;
    }

    @Override
    public void onTerminate() {
        JMessageClient.unRegisterEventReceiver(this);
        super.onTerminate();
    }

    private Session session;
    public static IeouApplication instance;


    /**
     * Handles JMessage notification clicks once registerEventReceiver(this) has run.
     */
    public void onEventMainThread(NotificationClickEvent event) {
        L.d("通知栏事件");
        // With no activity in front to start the chat from, the click is dropped.
        if (BaseActivity.topActivity == null) return;
        // Without an access token the user is treated as logged out, so the JMessage session is
        // ended instead.
        if (StringUtils.isEmpty(getSessionVal("accessToken"))) {
            JMessageClient.logout();
            return;
        }
        UserInfo info = (UserInfo) event.getMessage().getTargetInfo();


        Intent intent = new Intent();
        intent.setClass(BaseActivity.topActivity, ChitChatActivity.class);
        intent.putExtra("userName", info.getUserName());
        BaseActivity.topActivity.startActivityForResult(intent, 0x200 + 9);
        // The new chat screen is started before an open one is finished, so an existing
        // ChitChatActivity is replaced by one for the clicked user; otherwise needRefresh records
        // that user in the session.
        if (BaseActivity.topActivity.getClass().getSimpleName()
                .equalsIgnoreCase("ChitChatActivity")) {
            // 如果当前是ChitChatActivity，直接关闭
            BaseActivity.topActivity.finish();
        } else {
            // 通过session来标识needRefresh
            setSessionVal("needRefresh", info.getUserName());
        }
    }

    /**
     * Reads the session created in onCreate, so it cannot be used before onCreate runs.
     */
    public String getSessionVal(String key) {
        return StringUtils.removeNull(session.get(key));
    }

    public void setSessionVal(String key, String val) {
        session.set(key, val);
    }

    /**
     * isLogin and sessionId are written before clearSharePreference runs; cached data and the
     * JMessage login are cleared after it.
     */
    public void logout() {
        Map<String, String> map = new HashMap<>();
        map.put("isLogin", "0");
        map.put("sessionId", "");
        session.set(map);
        session.clearSharePreference();
        DataUtils.getInstance().clear();
        JMessageClient.logout();
    }


}
