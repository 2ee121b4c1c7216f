/*
 * Wraps three stores behind one lazily created singleton. Plain strings go to a private
 * SharedPreferences file. Objects go to an in-memory map backed by Java serialization, with one
 * file per key. Downloaded files are written by a background thread. getObject reads through the
 * map, so a key that was read successfully is deserialized at most once until clear runs.
 * setObject updates the map first and the disk second.
 */
package com.solrano.gxs.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.solrano.gxs.application.IeouApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * 本地数据缓存：字符串存 SharedPreferences（data），对象（如名片 Card）序列化到 files/data/，
 * 下载的文件存 files/download/。退出登录时 clear() 全部清空。
 */
public class DataUtils {
    private static DataUtils instance;

    private final SharedPreferences sp;
    private final File objectDir;
    private final File fileDir;
    /**
     * In-memory copy of every object that was set or read, keyed like the files. It also holds
     * non-serializable objects that never reach disk.
     */
    private final Map<String, Object> objects = new HashMap<>();

    private DataUtils(Context context) {
        sp = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        objectDir = new File(context.getFilesDir(), "data");
        fileDir = new File(context.getFilesDir(), "download");
    }

    public static synchronized void init(IeouApplication application) {
        if (instance == null) {
            // The first application passed in is kept, and later calls do nothing.
            instance = new DataUtils(application);
        }
    }

    public static DataUtils getInstance() {
        if (instance == null) {
            init(IeouApplication.instance);
        }
        return instance;
    }

    public String getString(String key) {
        return sp.getString(key, null);
    }

    public void setString(String key, String value) {
        // commit writes synchronously, so the value is on disk when this returns, at the cost of
        // blocking the calling thread.
        sp.edit().putString(key, value).commit();
    }

    /**
     * 读取 setObject 保存的对象，没有或读取失败时返回 null
     */
    public synchronized Object getObject(String key) {
        // containsKey is used instead of a null check, so a key set to null answers null without
        // touching the disk.
        if (objects.containsKey(key)) {
            return objects.get(key);
        }
        File file = new File(objectDir, key);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            Object object = in.readObject();
            // Only a successful read is cached, so a failed read is tried again on the next call.
            objects.put(key, object);
            return object;
        } catch (Exception e) {
            L.d(e);
            return null;
        }
    }

    /**
     * 保存对象，object 需实现 Serializable 才能在下次启动后读到
     */
    public synchronized void setObject(String key, Object object) {
        // Because the map is updated first, getObject returns this object for the rest of the
        // process even if it is not serializable or the write fails.
        objects.put(key, object);
        File file = new File(objectDir, key);
        // A null value deletes the file, and the null entry in the map keeps getObject from
        // reading anything left behind.
        if (object == null) {
            file.delete();
            return;
        }
        if (!(object instanceof Serializable)) {
            return;
        }
        objectDir.mkdirs();
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(object);
        } catch (Exception e) {
            L.d(e);
        }
    }

    /**
     * 在后台把 url 指向的文件下载到本地，以 key 为文件名
     */
    public void setFile(String key, String url) {
        if (StringUtils.isEmpty(url)) {
            return;
        }
        // Runs on a plain thread with no callback, so callers are never told when or whether the
        // file arrived. A reply other than 200 writes no file.
        new Thread() {
            @Override
            public void run() {
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        fileDir.mkdirs();
                        try (InputStream in = conn.getInputStream();
                             OutputStream out = new FileOutputStream(new File(fileDir, key))) {
                            byte[] buffer = new byte[8192];
                            int len;
                            while ((len = in.read(buffer)) != -1) {
                                out.write(buffer, 0, len);
                            }
                        }
                    }
                    conn.disconnect();
                } catch (Exception e) {
                    L.d(e);
                }
            }
        }.start();
    }

    public synchronized void clear() {
        objects.clear();
        // All string keys are cleared synchronously before the object and download files are
        // deleted.
        sp.edit().clear().commit();
        deleteChildren(objectDir);
        deleteChildren(fileDir);
    }

    private static void deleteChildren(File dir) {
        // listFiles returns null when the directory was never created. Only direct children are
        // deleted, so a non-empty subdirectory would remain.
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            file.delete();
        }
    }
}
