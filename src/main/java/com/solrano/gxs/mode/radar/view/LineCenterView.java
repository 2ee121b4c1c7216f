/*
 * Fills a bar as tall as the view and centred horizontally, whose width is the value given to
 * setLineWidth capped at the view width.
 */
package com.solrano.gxs.mode.radar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.solrano.gxs.R;

/**
 * 选项卡下方居中的指示线，长度由 setLineWidth 设为标题文字的宽度，粗细为视图高度。
 */
public class LineCenterView extends View {
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float lineWidth = 0;

    public LineCenterView(Context context) {
        this(context, null);
    }

    public LineCenterView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(ContextCompat.getColor(context, R.color.mainColor));
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A width of zero or less, the initial state, fills the whole view. For example, a 300 px
        // view with lineWidth 80 draws from 110 to 190.
        float width = lineWidth > 0 ? Math.min(lineWidth, getWidth()) : getWidth();
        float left = (getWidth() - width) / 2f;
        canvas.drawRect(left, 0, left + width, getHeight(), paint);
    }
}
