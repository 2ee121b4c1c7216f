/*
 * A DialogFragment that inflates dialog_choose_picture and sends its three buttons to a single
 * onClick. Each click first dismisses the dialog, then reports 0 for the album or 1 for the camera
 * to the listener; cancel reports nothing. onStart turns the window into a transparent, full-width
 * strip pinned to the bottom of the screen.
 */
package com.solrano.gxs.widget.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.solrano.gxs.R;

/**
 * 底部弹出的选择图片来源：0 相册，1 拍照
 */
public class ChoosePictureDialog extends DialogFragment implements View.OnClickListener {

    public interface Listener {
        /**
         * @param which 0 相册，1 拍照
         */
        void onClick(int which);
    }

    /**
     * Held only in this field, not in the arguments or saved state. A fragment that the system
     * recreates therefore has no listener until setListener is called again.
     */
    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_choose_picture, container, false);
        v.findViewById(R.id.choose_album).setOnClickListener(this);
        v.findViewById(R.id.choose_camera).setOnClickListener(this);
        v.findViewById(R.id.choose_cancel).setOnClickListener(this);
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window exists by onStart, which is why the layout is changed here rather than in
        // onCreateView.
        Window window = getDialog().getWindow();
        if (window == null) {
            // Without a window the dialog keeps the platform's default placement and background.
            return;
        }
        // The transparent background lets the inflated layout's own shape show instead of the
        // default dialog frame.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
    }

    @Override
    public void onClick(View v) {
        // Dismisses before the id check, so every button, cancel included, closes the dialog even
        // when no listener is set.
        dismiss();
        int id = v.getId();
        if (listener == null) {
            return;
        }
        // Any id other than album or camera falls through without a callback; this is how cancel
        // works.
        if (id == R.id.choose_album) {
            listener.onClick(0);
        } else if (id == R.id.choose_camera) {
            listener.onClick(1);
        }
    }
}
