/*
 * Turns a Uri into a File. File paths are used directly. Content Uris are first tried against the
 * media store's data column and otherwise copied into a new file under FileUtils.getBasePath. Any
 * failure returns null.
 */
package com.solrano.gxs.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Uri 转文件
 */
public class UriParseUtils {

    /**
     * file:// 直接取路径；content:// 先查媒体库的路径，查不到时把内容复制到缓存目录的文件。失败返回 null
     */
    public static File getFileWithUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        // A Uri with no scheme is treated as a plain path.
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath() == null ? null : new File(uri.getPath());
        }
        if (!ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            return null;
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            // A missing row, column or file falls through to the copy below, as do query errors
            // caught here.
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                if (index >= 0 && cursor.getString(index) != null) {
                    File file = new File(cursor.getString(index));
                    if (file.exists()) {
                        return file;
                    }
                }
            }
        } catch (Exception e) {
            L.d(e);
        }
        // The file is named by the current time in milliseconds with a .jpg suffix whatever the
        // content, so two calls in the same millisecond share one name.
        File file = new File(FileUtils.getBasePath(context), System.currentTimeMillis() + ".jpg");
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return null;
            }
            // Copies in 8 KB chunks until read returns -1.
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return file;
        } catch (Exception e) {
            L.d(e);
            return null;
        }
    }
}
