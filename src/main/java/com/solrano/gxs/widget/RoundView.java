/*
 * A view that draws a filled, anti-aliased circle centred in its bounds, in a colour set by
 * setColor.
 */
package com.solrano.gxs.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

/**
 * 实心圆点，颜色由 setColor 设置，直径取视图宽高较小者
 */
public class RoundView extends View {
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RoundView(Context context) {
        this(context, null);
    }

    public RoundView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xFF3296FA);
    }

    public void setColor(int color) {
        paint.setColor(color);
        // Requests a redraw; without it the new colour would appear only after some other
        // invalidation.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The radius is half the smaller side. For a 100x60 view this gives radius 30 at centre
        // (50, 30), so the circle touches the top and bottom edges.
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
    }
}
