/*
 * Draws a viewfinder over a camera preview. getRectFrame computes a centred rectangle with an
 * upright card's proportions from the current view size. onDraw darkens the four strips around
 * that rectangle, outlines it and writes a prompt above it. The frame is recomputed from getWidth
 * and getHeight on every call, so it only has meaning after layout, and callers get the same
 * rectangle onDraw painted as long as the size has not changed.
 */
package com.solrano.gxs.photo.vertical;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

/**
 * 拍名片时盖在预览上的取景框：竖放名片比例（54 x 85.6）的矩形居中，框外半透明遮罩，框内透明。
 * getRectFrame() 给出框在本视图中的位置，Presenter 按它裁剪拍到的照片。
 */
public class VerticalRectView extends View {
    /**
     * Height-to-width ratio, about 1.585, so width times this value gives the taller side of an
     * upright card.
     */
    private static final float CARD_RATIO = 85.6f / 54f;

    private Paint maskPaint = new Paint();
    private Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public VerticalRectView(Context context) {
        this(context, null);
    }

    public VerticalRectView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Stroke width and text size are given in dp and multiplied by density so they look the
        // same size on all screens.
        float density = getResources().getDisplayMetrics().density;
        // The 0x99 alpha is about 60% opacity, so the preview stays faintly visible under the
        // mask.
        maskPaint.setColor(0x99000000);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(0xFFFFFFFF);
        framePaint.setStrokeWidth(2 * density);
        textPaint.setColor(0xFFFFFFFF);
        textPaint.setTextSize(14 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * 取景框：宽为视图宽的 80%，高按名片比例，太高时按视图高的 80% 反推宽度
     */
    public Rect getRectFrame() {
        int width = (int) (getWidth() * 0.8f);
        int height = (int) (width * CARD_RATIO);
        // Example: a 1080x1500 view gives width 864 and height 1369. Because 1369 exceeds 1200,
        // height becomes 1200 and width becomes 757, keeping the card ratio.
        if (height > getHeight() * 0.8f) {
            height = (int) (getHeight() * 0.8f);
            width = (int) (height / CARD_RATIO);
        }
        int left = (getWidth() - width) / 2;
        int top = (getHeight() - height) / 2;
        return new Rect(left, top, left + width, top + height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Rect frame = getRectFrame();
        // The four strips cover everything outside the frame without overlapping, so the mask
        // alpha is applied once everywhere. The frame itself stays unpainted and the preview shows
        // through.
        canvas.drawRect(0, 0, getWidth(), frame.top, maskPaint);
        canvas.drawRect(0, frame.bottom, getWidth(), getHeight(), maskPaint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, maskPaint);
        canvas.drawRect(frame.right, frame.top, getWidth(), frame.bottom, maskPaint);
        canvas.drawRect(frame, framePaint);
        // The baseline sits one text height above the frame's top edge. With centred alignment, x
        // is the middle of the view.
        canvas.drawText("请将名片放入框内", getWidth() / 2f, frame.top - textPaint.getTextSize(), textPaint);
    }
}
