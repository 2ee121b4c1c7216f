/*
 * Independent static helpers for unit conversion, screen size, network state, version name,
 * foreground checks, money input filtering and downsampled image decoding. They share no state.
 * isForeground relies on BaseActivity.topActivity, and checkNetworkAvailable shows a toast through
 * ToastUtils.
 */
package com.solrano.gxs.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.EditText;

import com.solrano.gxs.base.BaseActivity;

/**
 * 常用工具：尺寸换算、屏幕尺寸、网络状态、版本号等
 */
public class Utils {

    /**
     * dp 转 px
     */
    public static int getDp(Context context, int dp) {
        return getPx(context, (float) dp);
    }

    /**
     * dp 转 px（可带小数）
     */
    public static int getPx(Context context, float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel for positive values. For
        // example, 3 dp at density 2.625 gives 7.875, then 8.375, so 8 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * sp 转 px
     */
    public static float getSp(Context context, int sp) {
        // Unlike getPx, this returns an unrounded float and also follows the user's font scale
        // setting.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }

    /**
     * 屏幕宽高（px）：[0] 宽，[1] 高
     */
    public static int[] getPhoneWidthAndHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    /**
     * 文字按 textSize（px）绘制时的宽度
     */
    public static float getCharacterWidth(String text, float textSize) {
        // A new Paint uses the default typeface, so the width can differ from a view that draws
        // with another font.
        Paint paint = new Paint();
        paint.setTextSize(textSize);
        return paint.measureText(text);
    }

    /**
     * 是否有可用网络
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network, or one that is not yet connected, counts as unavailable.
        return info != null && info.isConnected();
    }

    /**
     * 同 isNetworkAvailable，没有网络时提示
     */
    public static boolean checkNetworkAvailable(Context context) {
        boolean available = isNetworkAvailable(context);
        if (!available) {
            ToastUtils.show("网络连接失败，请检查网络");
        }
        return available;
    }

    /**
     * 当前版本名，取不到时返回 ""
     */
    public static String getVersionName(Context context) {
        try {
            String versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return versionName == null ? "" : versionName;
        } catch (PackageManager.NameNotFoundException e) {
            L.d(e);
            return "";
        }
    }

    /**
     * className 的页面是否在前台（最近一次显示的页面）
     */
    public static boolean isForeground(Context context, String className) {
        if (context == null || className == null) {
            return false;
        }
        BaseActivity top = BaseActivity.topActivity;
        // The full class name is compared exactly, so a subclass of the named page does not match.
        return top != null && !top.isFinishing() && className.equals(top.getClass().getName());
    }

    /**
     * 金额输入：只允许一个小数点，小数点后最多两位，不能以小数点开头
     */
    public static void checkoutMoney(EditText editText) {
        // The new filter is appended to the existing ones, so limits such as a maximum length keep
        // working.
        InputFilter[] old = editText.getFilters();
        InputFilter[] filters = new InputFilter[old.length + 1];
        System.arraycopy(old, 0, filters, 0, old.length);
        filters[old.length] = (CharSequence source, int start, int end, Spanned dest, int dstart, int dend) -> {
            // Builds the text as it would look after this edit. With dest "12.3" and "4" typed at
            // the end, the result is "12.34" and is allowed; typing "5" after that gives three
            // decimals and is rejected.
            String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
            if (result.startsWith(".")) {
                // Returning "" drops the inserted text, and returning null accepts the edit as it
                // is. Deletions also pass through this filter, so a deletion that would leave a
                // leading dot is refused.
                return "";
            }
            int dot = result.indexOf('.');
            if (dot >= 0 && (result.indexOf('.', dot + 1) >= 0 || result.length() - dot - 1 > 2)) {
                return "";
            }
            return null;
        };
        editText.setFilters(filters);
    }

    /**
     * 按目标宽高缩小采样读取图片
     */
    public static Bitmap getSmallBitmap(String path, Context context, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int inSampleSize = 1;
        // Doubles the sample while the halved size still reaches both targets. A 4000x3000 image
        // with 1000x1000 requested gets 2 (2000x1500); trying 4 gives 1000x750, which fails on
        // height, so the sample stays 2.
        while (options.outWidth / (inSampleSize * 2) >= reqWidth && options.outHeight / (inSampleSize * 2) >= reqHeight) {
            inSampleSize *= 2;
        }
        options.inSampleSize = inSampleSize;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }
}
