/*
 * Shows a centered, undimmed overlay while audio is being recorded. setNoCancel shows the text,
 * divider and volume icon over a rounded background. setCancel swaps the background for a cancel
 * image and hides those three views. setVolume picks one of eight volume icons, and all three
 * methods need the views bound in onCreateView.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.solrano.gxs.R;

public class RecordDialog extends DialogFragment {
    private TextView text;
    private ImageView volumeIcon;
    private View divider, linearLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_record, container, false);
        linearLayout = v.findViewById(R.id.linearLayout);
        text = (TextView) v.findViewById(R.id.text);
        divider = v.findViewById(R.id.view1);
        volumeIcon = (ImageView) v.findViewById(R.id.view2);
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        // Without a window there is nothing to style, so the method returns early.
        if (window == null) {
            return;
        }
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        // A dim amount of 0 leaves the screen behind the overlay at full brightness.
        window.setDimAmount(0);
    }


    /**
     * Must run after onCreateView, because the view fields are null before that.
     */
    public void setCancel() {
        linearLayout.setBackgroundResource(R.mipmap.im_icon_cancel_send);
        text.setVisibility(View.GONE);
        volumeIcon.setVisibility(View.GONE);
        divider.setVisibility(View.GONE);
    }


    public void setNoCancel() {
        linearLayout.setBackgroundResource(R.drawable.rounded_rectangle_8);
        text.setVisibility(View.VISIBLE);
        volumeIcon.setVisibility(View.VISIBLE);
        divider.setVisibility(View.VISIBLE);
    }

    /**
     * The icons run from index 0 to 7 in increasing order, and setVolume indexes into them.
     */
    int[] ids = {R.mipmap.im_icon_volume_1, R.mipmap.im_icon_volume_2,
            R.mipmap.im_icon_volume_3, R.mipmap.im_icon_volume_4, R.mipmap.im_icon_volume_5,
            R.mipmap.im_icon_volume_6, R.mipmap.im_icon_volume_7, R.mipmap.im_icon_volume_8};
    int maxVolume = 2000;
    /**
     * num is evaluated after ids because fields initialize in declaration order, which gives num
     * the value 8.
     */
    int num = ids.length;

    public void setVolume(int volume) {
        // Each icon covers 2000 / 8 = 250 units, so a volume of 900 gives index 3. A volume of
        // 2500 gives 10, which is clamped to 7, and a negative volume is clamped to 0.
        int index = volume / (maxVolume / num);
        if (index >= num) {
            index = num - 1;
        }
        if (index <= 0) {
            index = 0;
        }
        volumeIcon.setImageResource(ids[index]);
    }
}
