/*
 * An image view that hands its touches to a ClipZoomImageView, both as its OnTouchListener and
 * from onTouchEvent.
 */
package com.solrano.gxs.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class TouchImageView extends AppCompatImageView {
    private ClipZoomImageView imageView;

    public TouchImageView(Context context) {
        super(context);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(imageView != null)
            return imageView.onTouchEvent(event);
        else
            return super.onTouchEvent(event);
    }

    public void setImageView(ClipZoomImageView imageView) {
        this.imageView = imageView;
        // When that listener's onTouch returns true, onTouchEvent here is skipped, so its
        // forwarding only runs otherwise.
        setOnTouchListener(imageView);
    }
}
