/*
 * Turns image files and bitmaps into JPEG or PNG files under FileUtils.getBasePath(), and newFile
 * gives each one a fresh name. compressedImage(File) first downsamples by a power of two, then
 * passes the bitmap to compressedImage(Bitmap), which lowers JPEG quality in steps of 10 until the
 * bytes fit MAX_SIZE. adjustAngle reads the EXIF orientation and writes a rotated copy through
 * saveBitmapToLocal. The save helpers report failure by returning null, while the compress and
 * rotate paths throw IOException.
 */
package com.solrano.gxs.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片读取、压缩、旋转和保存
 */
public class BitmapUtils {

    /**
     * 压缩后不超过的大小
     */
    private static final int MAX_SIZE = 128 * 1024;
    /**
     * 压缩时长边的最大像素
     */
    private static final int MAX_SIDE = 1280;

    /**
     * 把图片文件缩小并压缩成 jpg（不超过约 128K），写到缓存目录的新文件
     */
    public static File compressedImage(File file) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without allocating pixels. A file that
        // isn't an image leaves them non-positive, which the next check catches.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IOException("not an image: " + file);
        }
        int sample = 1;
        // Doubles the sample until the long side fits MAX_SIDE. A 4000x3000 photo gives 4000/2 =
        // 2000, then 4000/4 = 1000, so the sample is 4 and the decode is about 1000x750.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (bitmap == null) {
            throw new IOException("cannot decode: " + file);
        }
        File result = compressedImage(bitmap);
        // The decoded bitmap is only needed for encoding, so it is recycled once the file has been
        // written.
        bitmap.recycle();
        return result;
    }

    /**
     * 把 bitmap 压缩成 jpg（质量逐步降低直到不超过约 128K），写到缓存目录的新文件
     */
    public static File compressedImage(Bitmap bitmap) throws IOException {
        if (bitmap == null) {
            throw new IOException("bitmap is null");
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Quality runs 90, 80 and so on down to 10. If even quality 10 exceeds MAX_SIZE, that last
        // result is written anyway.
        while (out.size() > MAX_SIZE && quality > 10) {
            // reset discards the previous attempt's bytes, so size() measures only the new
            // encoding.
            out.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        File file = newFile(".jpg");
        try (FileOutputStream fos = new FileOutputStream(file)) {
            out.writeTo(fos);
        }
        return file;
    }

    /**
     * 按照片的 EXIF 方向把图片转正；需要旋转时写到新文件并返回其路径，否则返回原路径
     */
    public static String adjustAngle(File file) throws IOException {
        ExifInterface exif = new ExifInterface(file.getAbsolutePath());
        int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        int degree;
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                degree = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                degree = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                degree = 270;
                break;
            default:
                // Normal, missing, flipped and transposed orientations are not rotated, and the
                // caller gets the original path back.
                return file.getAbsolutePath();
        }
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        if (bitmap == null) {
            throw new IOException("cannot decode: " + file);
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // createBitmap can return the source itself when nothing changes. The identity check below
        // keeps the same bitmap from being recycled twice.
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        File result = saveBitmapToLocal(rotated);
        if (rotated != bitmap) {
            rotated.recycle();
        }
        bitmap.recycle();
        // This check comes after both recycles, so the pixel memory is released even when saving
        // failed.
        if (result == null) {
            throw new IOException("cannot save rotated image");
        }
        return result.getAbsolutePath();
    }

    /**
     * 在 color 的底色上画 bitmap（透明部分变为底色）
     */
    public static Bitmap drawBg4Bitmap(int color, Bitmap bitmap) {
        // The background colour is drawn first. Drawing the bitmap on top with a null paint then
        // blends its transparent pixels over that colour.
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(color);
        canvas.drawBitmap(bitmap, 0, 0, null);
        return result;
    }

    public static Bitmap getBitmap(File file) {
        return BitmapFactory.decodeFile(file.getAbsolutePath());
    }

    public static Bitmap getBitmapFromFile(File file) {
        return getBitmap(file);
    }

    /**
     * bitmap 的 png 字节（微信分享的缩略图）
     */
    public static byte[] getBitmapBytes(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument has no effect on the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /**
     * 保存为 jpg 到缓存目录的新文件，失败返回 null
     */
    public static File saveBitmapToLocal(Bitmap bitmap) {
        return saveBitmapToLocal(bitmap, newFile(".jpg"));
    }

    /**
     * 保存为 jpg 到 file，失败返回 null
     */
    public static File saveBitmapToLocal(Bitmap bitmap, File file) {
        return save(bitmap, file, Bitmap.CompressFormat.JPEG);
    }

    /**
     * 保存为 png 到 file，失败返回 null
     */
    public static File saveBitmapToLocalForPng(Bitmap bitmap, File file) {
        return save(bitmap, file, Bitmap.CompressFormat.PNG);
    }

    private static File save(Bitmap bitmap, File file, Bitmap.CompressFormat format) {
        // An IOException from opening or writing the stream is logged through L.d and turned into
        // a null return instead of propagating.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(format, 100, out);
            out.flush();
            return file;
        } catch (IOException e) {
            L.d(e);
            return null;
        }
    }

    private static File newFile(String suffix) {
        // A millisecond timestamp plus a random number below 10000 makes name clashes between
        // files created at the same moment unlikely.
        return new File(FileUtils.getBasePath(), System.currentTimeMillis() + "_" + (int) (Math.random() * 10000) + suffix);
    }
}
