/*
 * Wraps the chat screen's content so that a finger press above a divider line closes the soft
 * keyboard, the emotion panel, or both. The check runs in dispatchTouchEvent before the children
 * see the touch, and the touch is then always passed on. It reads keyboard state from
 * InputMethodUtils and panel state from the hosting ChitChatActivity.
 */
package com.solrano.gxs.mode.im.helper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.solrano.gxs.mode.im.activity.ChitChatActivity;

public class CloseKeyboardOnOutsideContainer extends FrameLayout {

    // 聊天内容列表底部与输入区域顶部所在直线，点击此直线上方区域关闭键盘
    private View lineView;


    /**
     * The divider view is handed to InputMethodUtils.isTouchKeyboardOutside as the boundary, so it
     * should be set before the first touch arrives.
     */
    public void setLineView(View lineView) {
        this.lineView = lineView;
    }

    public CloseKeyboardOnOutsideContainer(Context context) {
        this(context, null);
    }

    public CloseKeyboardOnOutsideContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CloseKeyboardOnOutsideContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The cast only works when this view is inflated inside ChitChatActivity; in any other
        // host it throws ClassCastException on the first touch.
        ChitChatActivity activity = (ChitChatActivity) getContext();
        boolean isKeyboardShowing = InputMethodUtils.isKeyboardShowing();
        boolean isEmotionPanelShowing = activity.isEmotionPanelShowing();

        if (isKeyboardShowing || isEmotionPanelShowing) {
            // Only the press itself is tested, so each gesture can close the keyboard or panel at
            // most once.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                boolean isTouchKeyboardOutside = InputMethodUtils.isTouchKeyboardOutside(activity, (int) event.getY(), lineView);
                if (isTouchKeyboardOutside) {
                    if (isKeyboardShowing) {
                        InputMethodUtils.hideKeyboard(activity.getCurrentFocus());
                    }
                    if (isEmotionPanelShowing) {
                        activity.hideEmotionPanel();
                    }
                }
            }
        }
        // The event always goes on to the children, so a tap that closes the keyboard still
        // reaches the view under the finger.
        return super.dispatchTouchEvent(event);
    }

}
