/*
 * Draws five fixed horizontal bars, one per row title. Each bar's length is the value passed to
 * addAll, scaled against the larger of setMaxSize and the biggest value, and the value is printed
 * after the bar. Both setters only store state and invalidate. onMeasure asks for five
 * fixed-height rows plus padding, and onDraw splits the width into a title column, a bar column
 * and a value column.
 */
package com.solrano.gxs.mode.radar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 客户互动横向条形图。addAll 的数值依次对应：咨询产品、觉得靠谱、拨打电话、保存电话、转发名片；
 * 条的长度按 setMaxSize 给的最大值换算，条后写数值。
 */
public class CustomerInteractionView extends View {
    private static final String[] TITLES = {"咨询产品", "觉得靠谱", "拨打电话", "保存电话", "转发名片"};
    private static final int[] COLORS = {0xFF3296FA, 0xFF7F76E5, 0xFFF8B940, 0xFFFB6C4C, 0xFF4CD2A0};

    /**
     * Row i reads list index i. Missing or null entries draw as 0, and entries past the fifth are
     * ignored.
     */
    private List<Integer> list = new ArrayList<>();
    private int maxSize = 0;

    private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float density;

    public CustomerInteractionView(Context context) {
        this(context, null);
    }

    public CustomerInteractionView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        textPaint.setColor(0xFF6F7378);
        textPaint.setTextSize(12 * density);
        barPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * 条长的满格值
     */
    public void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
        invalidate();
    }

    /**
     * 换上新的一组数值（替换上一次的）
     */
    public void addAll(List<Integer> values) {
        list.clear();
        list.addAll(values);
        invalidate();
    }

    private float rowHeight() {
        return 32 * density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (rowHeight() * TITLES.length) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The scale top is never below any value, so no bar can run past barMaxWidth: maxSize 50
        // with a value of 80 scales to 80.
        int max = maxSize;
        for (Integer v : list) {
            if (v != null && v > max) max = v;
        }
        // The title column is sized from the first title only, plus a 12 dp gap.
        float titleWidth = textPaint.measureText(TITLES[0]) + 12 * density;
        // Leaves room after the bars for the scale top as text; for example, max 120 measures
        // "120" plus 12 dp.
        float valueWidth = textPaint.measureText(String.valueOf(Math.max(max, 0))) + 12 * density;
        float left = getPaddingLeft();
        float barLeft = left + titleWidth;
        float barMaxWidth = getWidth() - getPaddingRight() - barLeft - valueWidth;
        float rowHeight = rowHeight();
        float barHeight = 10 * density;
        for (int i = 0; i < TITLES.length; i++) {
            float centerY = getPaddingTop() + rowHeight * i + rowHeight / 2f;
            // Lowering the baseline by a third of the text size roughly centres the text on the
            // row's middle.
            float textY = centerY + textPaint.getTextSize() / 3f;
            canvas.drawText(TITLES[i], left, textY, textPaint);
            int value = i < list.size() && list.get(i) != null ? list.get(i) : 0;
            // Length is proportional: value 30 with max 120 fills a quarter of barMaxWidth. With
            // max 0 (no data and no max size), every bar has zero width.
            float barWidth = max > 0 ? barMaxWidth * value / max : 0;
            barPaint.setColor(COLORS[i]);
            canvas.drawRoundRect(new RectF(barLeft, centerY - barHeight / 2f, barLeft + barWidth, centerY + barHeight / 2f),
                    barHeight / 2f, barHeight / 2f, barPaint);
            canvas.drawText(String.valueOf(value), barLeft + barWidth + 6 * density, textY, textPaint);
        }
    }
}
