/*
 * Tracks whether the soft keyboard is up in one static flag shared by every activity, and tests
 * whether a touch lies above a given view. A layout listener that detectKeyboard attaches to an
 * activity's decor view sets the flag, and hideKeyboard clears it. isKeyboardShowing only reports
 * the last layout pass or hide call, so detectKeyboard must run first for the flag ever to turn
 * true.
 */
package com.solrano.gxs.mode.im.helper;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘：隐藏、是否显示中，以及点击位置是否在输入区域上方（CloseKeyboardOnOutsideContainer 用）
 */
public class InputMethodUtils {

    private static boolean sKeyboardShowing;

    /**
     * 监听 activity 可见区域的变化来判断软键盘是否弹出（可见高度少于根视图高度的 3/4 即认为键盘显示）
     */
    public static void detectKeyboard(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect rect = new Rect();
            decorView.getWindowVisibleDisplayFrame(rect);
            int height = decorView.getRootView().getHeight();
            // The keyboard counts as shown when more than a quarter of the root height lies below
            // the visible frame: root 2000 px with frame bottom 1400 gives 600 > 500, which is
            // true. A zero height never counts.
            sKeyboardShowing = height > 0 && height - rect.bottom > height / 4;
        });
    }

    public static boolean isKeyboardShowing() {
        return sKeyboardShowing;
    }

    public static void hideKeyboard(View view) {
        sKeyboardShowing = false;
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * y（相对于页面内容区域的纵坐标）是否在 lineView 顶部之上，即点在了输入区域以外
     */
    public static boolean isTouchKeyboardOutside(Activity activity, int y, View lineView) {
        if (lineView == null) {
            return false;
        }
        int[] line = new int[2];
        lineView.getLocationInWindow(line);
        int[] content = new int[2];
        View contentView = activity.findViewById(android.R.id.content);
        if (contentView != null) {
            contentView.getLocationInWindow(content);
        }
        // Both values are taken relative to the content view. If the content view is not found,
        // content stays {0,0} and the raw window position of lineView is used instead.
        return y < line[1] - content[1];
    }
}
