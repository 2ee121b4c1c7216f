/*
 * Draws a six-axis radar chart in three layers. First a grid of four concentric hexagons and six
 * spokes, then a filled and outlined polygon whose vertex on each axis sits at that axis's score
 * out of 100, and optionally the axis titles beyond each vertex. Axis 0 points straight up, and
 * the rest follow clockwise in 60° steps. setData and setIsDrawText only store state and
 * invalidate; text mode shrinks the radius to leave room for the labels.
 */
package com.solrano.gxs.mode.radar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

/**
 * 六维能力雷达图。setData 的六个分数（0~100）依次对应：
 * 客户互动、产品推广、官网推广、销售主动性、获客能力、个人魅力。
 * setIsDrawText(true) 时在每个顶点外写上维度名称。
 */
public class RadarView extends View {
    private static final String[] TITLES = {"客户互动", "产品推广", "官网推广", "销售主动性", "获客能力", "个人魅力"};
    private static final double MAX_VALUE = 100;
    private static final int LAYERS = 4;

    /**
     * Starts as six zeros. setData stores the caller's array reference itself, which may be
     * shorter, longer or null.
     */
    private double[] data = new double[TITLES.length];
    private boolean isDrawText = false;

    private Paint webPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint valueLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RadarView(Context context) {
        this(context, null);
    }

    public RadarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        webPaint.setStyle(Paint.Style.STROKE);
        webPaint.setColor(0xFFD8D8D8);
        webPaint.setStrokeWidth(density);
        valuePaint.setStyle(Paint.Style.FILL);
        valuePaint.setColor(0x663296FA);
        valueLinePaint.setStyle(Paint.Style.STROKE);
        valueLinePaint.setColor(0xFF3296FA);
        valueLinePaint.setStrokeWidth(1.5f * density);
        textPaint.setColor(0xFF6F7378);
        textPaint.setTextSize(11 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(double[] data) {
        this.data = data;
        invalidate();
    }

    public void setIsDrawText(boolean isDrawText) {
        this.isDrawText = isDrawText;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = TITLES.length;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // For example, a 400×500 view gives radius 140 with titles and 180 without.
        float radius = Math.min(getWidth(), getHeight()) / 2f * (isDrawText ? 0.7f : 0.9f);
        double angle = 2 * Math.PI / count;

        // 网格：同心六边形和从中心到各顶点的线
        for (int layer = 1; layer <= LAYERS; layer++) {
            // Layers sit at 1/4, 2/4, 3/4 and the full radius.
            float r = radius * layer / LAYERS;
            Path path = new Path();
            for (int i = 0; i < count; i++) {
                // Using sin for x and minus cos for y puts index 0 at 12 o'clock and moves
                // clockwise.
                float x = cx + (float) (r * Math.sin(angle * i));
                float y = cy - (float) (r * Math.cos(angle * i));
                if (i == 0) path.moveTo(x, y);
                else path.lineTo(x, y);
            }
            path.close();
            canvas.drawPath(path, webPaint);
        }
        for (int i = 0; i < count; i++) {
            canvas.drawLine(cx, cy, cx + (float) (radius * Math.sin(angle * i)),
                    cy - (float) (radius * Math.cos(angle * i)), webPaint);
        }

        // 数据区域
        if (data != null) {
            Path path = new Path();
            for (int i = 0; i < count; i++) {
                // Missing scores count as 0, and extra ones are ignored.
                double value = i < data.length ? data[i] : 0;
                // Scores are clamped to 0..100 before scaling: 150 reaches the outer hexagon, −20
                // collapses to the centre, and 50 with radius 180 lands at 90.
                float r = (float) (radius * Math.max(0, Math.min(value, MAX_VALUE)) / MAX_VALUE);
                float x = cx + (float) (r * Math.sin(angle * i));
                float y = cy - (float) (r * Math.cos(angle * i));
                if (i == 0) path.moveTo(x, y);
                else path.lineTo(x, y);
            }
            path.close();
            // Filling before stroking keeps the outline on top of the translucent fill.
            canvas.drawPath(path, valuePaint);
            canvas.drawPath(path, valueLinePaint);
        }

        if (isDrawText) {
            // Titles sit 1.2 text sizes beyond the outer ring. Their baseline is lowered a third
            // of the text size so each one centres on that point.
            float r = radius + textPaint.getTextSize() * 1.2f;
            for (int i = 0; i < count; i++) {
                float x = cx + (float) (r * Math.sin(angle * i));
                float y = cy - (float) (r * Math.cos(angle * i)) + textPaint.getTextSize() / 3f;
                canvas.drawText(TITLES[i], x, y, textPaint);
            }
        }
    }
}
