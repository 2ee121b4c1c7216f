/*
 * Offers an in-app update flow. showDialog compares the server's version string with the installed
 * version name and, only when the server's version is newer, asks the user whether to download it.
 * Confirming calls show, which posts an ongoing progress notification with id 520 and deletes any
 * earlier zc.apk under FileUtils.getBasePath(). It then runs downFile on a background thread,
 * which reports percentages through a listener and finally the marker 101. The listener turns 101
 * into cancelling the notification and messaging a Handler that opens the package installer for
 * the saved file, while any exception cancels the notification and shows a failure toast on the UI
 * thread.
 */
package com.solrano.gxs.mode.main.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.solrano.gxs.R;
import com.solrano.gxs.config.Constants;
import com.solrano.gxs.entity.update.UpdateAppEntity;
import com.solrano.gxs.utils.FileUtils;
import com.solrano.gxs.utils.L;
import com.solrano.gxs.utils.Listener;
import com.solrano.gxs.utils.StringUtils;
import com.solrano.gxs.utils.ToastUtils;
import com.solrano.gxs.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.atomic.AtomicReference;

public class UpdateAppUtil {


    public static void showDialog(UpdateAppEntity entity, final Activity activity) {
        // The dialog needs a download key and a version string, so an update without either is
        // ignored silently.
        if (entity.data == null) return;
        if (StringUtils.isEmpty(entity.data.key)) return;
        if (StringUtils.isEmpty(entity.data.versionUid)) return;
        // versions are compared part by part, so 1.10 is newer than 1.9
        String[] currentParts = Utils.getVersionName(activity).split("\\.");
        String[] newParts = entity.data.versionUid.split("\\.");
        // Missing parts count as 0 and the loop stops at the first part that differs; for example,
        // "2.0.1" against "2.0" compares 2/2, then 0/0, then 1/0, giving newer = 1.
        int newer = 0;
        for (int i = 0; newer == 0 && i < Math.max(currentParts.length, newParts.length); i++) {
            newer = Integer.compare(i < newParts.length ? Integer.parseInt(newParts[i]) : 0, i < currentParts.length ? Integer.parseInt(currentParts[i]) : 0);
        }
        // Zero means equal versions and a negative value means the server's version is older; in
        // both cases no dialog is shown.
        if (newer <= 0) return;

        boolean notificationsEnabled = NotificationManagerCompat.from(activity).areNotificationsEnabled();
        L.d("通知栏权限：" + notificationsEnabled);

        String message = "发现新版本:" + StringUtils.removeNull(entity.data.versionUid) + "\n是否下载更新?";
        if (!TextUtils.isEmpty(entity.data.describe)) {
            message += "\n" + entity.data.describe;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(message);
        // Not cancelable, so the user must pick a button; for a forced update, cancel closes the
        // calling activity.
        builder.setCancelable(false);
        builder.setNegativeButton("取消", (dialogInterface, i) -> {
            if (entity.data.forceUpdate) activity.finish();
        });
        builder.setPositiveButton("确定", (dialogInterface, i) -> {
            ToastUtils.show("开始下载");
            // The APK URL is the image host prefix plus the key, and the version string becomes
            // the notification text.
            show(activity, StringUtils.removeNull(entity.data.versionUid), Constants.QiNiuImageKeyUrl + entity.data.key);
        });
        builder.create().show();
    }

    private static void show(Activity activity, String content, String downUrl) {
        NotificationChannel defaultChannel = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On Android 8 and later, the channel uses the app name as both its id and its visible
            // name, at low importance.
            defaultChannel = new NotificationChannel(activity.getString(R.string.app_name), activity.getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW);
        }
        NotificationManager notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(activity, "default");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(defaultChannel);
        }


        Intent notificationIntent = new Intent();
        PendingIntent intent = PendingIntent.getActivity(activity, 1, notificationIntent, PendingIntent.FLAG_NO_CREATE);


        builder.setContentTitle(activity.getString(R.string.app_name))
                .setContentText(content)
                .setContentIntent(intent)
                .setNumber(0)
                .setTicker("正在下载")
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setAutoCancel(false)
                .setOngoing(true)
                .setSmallIcon(R.mipmap.app_icon_1)
                .setLargeIcon(BitmapFactory.decodeResource(activity.getResources(), R.mipmap.app_icon_1))
                .setProgress(100, 0, false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // This overrides the "default" id passed to the builder, so the notification is posted
            // on the channel created above.
            builder.setChannelId(activity.getString(R.string.app_name));
        }
        // The same id 520 is used for every progress update and for both cancels, so they all act
        // on this one notification.
        notificationManager.notify(520, builder.build());
        File file = new File(FileUtils.getBasePath(), "zc.apk");
        file.delete();
        L.d(downUrl);
        // The Handler is created on the thread that runs the dialog button callback, so
        // startActivity runs there and not on the download thread.
        Handler handler = new Handler(message -> {
            Intent installIntent = new Intent(Intent.ACTION_VIEW);
            if (Build.VERSION.SDK_INT >= 24) {
                installIntent.addCategory(Intent.CATEGORY_DEFAULT);
                installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Uri apkUri = FileProvider.getUriForFile(activity.getApplicationContext(), "com.solrano.gxs.fileprovider", file);
                installIntent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                installIntent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            }
            activity.startActivity(installIntent);
            return true;
        });
        new Thread() {
            @Override
            public void run() {
                try {
                    // The holder lets the lambda keep the last posted percentage, so the
                    // notification is re-posted only when the value changes. For a 1 MB file, each
                    // 1 KB read moves the value by about 0.1, so most callbacks repeat it.
                    AtomicReference<Integer> lastProgress = new AtomicReference<>(0);
                    downFile(downUrl, o -> {
                        Integer progress = (Integer) o;
                        // The bound of 100 keeps the end marker 101 out of the progress bar.
                        if (!progress.equals(lastProgress.get()) && progress <= 100) {
                            lastProgress.set(progress.intValue());
                            builder.setProgress(100, progress, false);
                            builder.setNumber(progress);
                            notificationManager.notify(520, builder.build());
                        }
                        // 101 marks the end of the download
                        if (progress == 101) {
                            notificationManager.cancel(520);
                            handler.sendEmptyMessage(1);
                        }
                    }, file);
                } catch (Exception e) {
                    L.d(e);
                    notificationManager.cancel(520);
                    activity.runOnUiThread(() -> ToastUtils.show("下载失败"));
                }
            }
        }.start();
    }

    /**
     * 文件下载
     *
     * @param urlPath  下载路径
     * @param listener 回调
     * @param file     保存的文件
     * @throws Exception url错误.IO异常
     */
    private static void downFile(String urlPath, Listener listener, File file) throws Exception {
        //下载函数
        long currLen = 0;
        URL url = new URL(urlPath);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setRequestMethod("GET");
        conn.setConnectTimeout(10 * 1000);
        conn.setReadTimeout(60 * 1000);
        conn.connect();
        int code = conn.getResponseCode();
        // Only a 200 response writes the file; any other code still disconnects and then throws
        // below, which triggers the failure branch in show.
        if (code == 200) {
            long max = conn.getContentLength();
            InputStream inputStream = conn.getInputStream();
            byte[] buffer = new byte[1024];
            int length = 0;
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            while ((length = inputStream.read(buffer)) != -1) {
                fileOutputStream.write(buffer, 0, length);
                currLen += length;
                // The product is computed in long before the cast, so it does not overflow int for
                // large files; for example, 512000 of 1024000 bytes gives 50.
                if (listener != null) listener.callback((int) (100 * currLen / max));
                fileOutputStream.flush();
            }
            fileOutputStream.close();
            inputStream.close();
        }
        conn.disconnect();
        if (code != 200) throw new IOException("下载失败：" + code);
        // 101 is sent only after both streams are closed, so the installer sees the complete file.
        listener.callback(101);
    }

}
