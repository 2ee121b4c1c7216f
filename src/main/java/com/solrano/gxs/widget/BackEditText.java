/*
 * An edit text that reports each Back key event to an optional listener before the input method
 * handles it. It then passes the event on unchanged, so the normal Back handling still runs.
 */
package com.solrano.gxs.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.KeyEvent;

import com.solrano.gxs.utils.Listener;

public class BackEditText extends AppCompatEditText {

    private Listener listener;

    public BackEditText(Context context) {
        super(context);
    }

    public BackEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BackEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {

        // Only the key code is checked, not the action, so both the down and up events of one
        // press call the listener, each with null.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && listener != null) {
            listener.callback(null);
        }
        return super.dispatchKeyEventPreIme(event);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
