/*
 * Resolves the app's cache directories, creating them if they are missing, and lists the files
 * under a path recursively. getBasePath() depends on IeouApplication.instance and prefers the
 * external cache. getBasePath(Context) always uses the internal cache of the context it is given.
 */
package com.solrano.gxs.utils;

import android.content.Context;

import com.solrano.gxs.application.IeouApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 应用文件目录
 */
public class FileUtils {

    /**
     * 应用的外部缓存目录（录音、安装包等），没有外部存储时用内部缓存目录
     */
    public static String getBasePath() {
        File dir = IeouApplication.instance.getExternalCacheDir();
        // getExternalCacheDir returns null when shared storage is not available.
        if (dir == null) {
            dir = IeouApplication.instance.getCacheDir();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * context 的内部缓存目录（拍照、生成的图片等）
     */
    public static String getBasePath(Context context) {
        File dir = context.getCacheDir();
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * path 下（含子目录）所有文件的路径；withDir 为 true 时也包括目录本身
     */
    public static List<String> getAllFile(String path, boolean withDir) {
        List<String> list = new ArrayList<>();
        File[] files = new File(path).listFiles();
        // listFiles returns null for a missing path or a plain file, so those give an empty list.
        if (files == null) {
            return list;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // A directory's contents are added before the directory itself when withDir is
                // true. Deleting the entries in list order therefore reaches each directory only
                // after its contents.
                list.addAll(getAllFile(file.getAbsolutePath(), withDir));
                if (withDir) {
                    list.add(file.getAbsolutePath());
                }
            } else {
                list.add(file.getAbsolutePath());
            }
        }
        return list;
    }
}
