/*
 * Installs itself as the default uncaught-exception handler and appends each crash's time, thread
 * name and stack trace to crash.log in the app's files directory. It then passes the crash on to
 * the handler that was installed before. Later, uploadError reads that log through readError and
 * posts it with the app version as JSON. The file is deleted from the onDone callback, so an
 * unsent log stays for a later call. init must run before crashes can be recorded, and the file
 * path depends on IeouApplication.instance.
 */
package com.solrano.gxs.utils;

import com.solrano.gxs.api.BaseSubscriber;
import com.solrano.gxs.api.HttpFactory;
import com.solrano.gxs.api.SchedulersCompat;
import com.solrano.gxs.application.IeouApplication;
import com.solrano.gxs.base.BaseActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 程序崩溃时把错误信息写到本地文件（files/crash.log），下次进入主页时上传（log/recordLog）后删除
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static CrashHandler instance;
    private Thread.UncaughtExceptionHandler defaultHandler;

    public static synchronized CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    public void init() {
        // This guard makes repeated init calls harmless. Without it, defaultHandler would become
        // this object and a crash would call itself forever.
        if (Thread.getDefaultUncaughtExceptionHandler() == this) {
            return;
        }
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        // Append mode keeps earlier crashes that have not been uploaded yet.
        try (PrintWriter writer = new PrintWriter(new FileWriter(getErrorFile(), true))) {
            writer.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()) + " " + t.getName());
            e.printStackTrace(writer);
        } catch (IOException io) {
            L.d(io);
        }
        // Forwarding to the previous handler keeps the platform's normal crash handling, such as
        // ending the process, after the log has been written.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(t, e);
        }
    }

    private static File getErrorFile() {
        return new File(IeouApplication.instance.getFilesDir(), "crash.log");
    }

    /**
     * 读取保存的错误信息并打印，没有时返回 null
     */
    public static String readError() {
        File file = getErrorFile();
        // An empty file counts as no error, so uploadError sends nothing.
        if (!file.exists() || file.length() == 0) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            String error = IoUtil.getString(in);
            L.d(error);
            return error;
        } catch (IOException e) {
            L.d(e);
            return null;
        }
    }

    /**
     * 上传保存的错误信息，上传成功后删除文件
     */
    public static void uploadError(BaseActivity activity) {
        String error = readError();
        if (StringUtils.isEmpty(error)) {
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("content", error);
            json.put("version", Utils.getVersionName(activity));
        } catch (JSONException e) {
            // If a put fails, the body is still sent with whatever fields were set before the
            // failure.
            L.d(e);
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json.toString());
        HttpFactory.getHttpApi().recordLog(body)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<ResponseBody>(activity) {
                    @Override
                    protected void onDone(String message) {
                        // The log is only removed here. Until this runs it stays on disk, and the
                        // next call sends it again along with any crashes appended in the
                        // meantime.
                        getErrorFile().delete();
                    }
                });
    }
}
