/*
 * Paints its own pie over whatever the PieChart base draws, taking colours, value-line style, text
 * style and formatter from the chart's single PieDataSet. Each entry becomes a slice sized by its
 * share of the total, starting at the top and going clockwise. Positive entries get a label:
 * placed outside with a two-segment leader line when the dataset's value position is
 * OUTSIDE_SLICE, otherwise inside at 65% of the radius. An optional white centre circle is painted
 * last.
 */
package com.solrano.gxs.mode.radar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IValueFormatter;

import java.util.List;

/**
 * 客户兴趣饼图：按数据集的颜色画扇形，数值经 formatter 格式化后写在扇形外，用折线连到扇形。
 * 设置了 setUsePercentValues(true) 时交给 formatter 的是占总数的百分比。
 */
public class MyPieChart extends PieChart {
    private Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint holePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MyPieChart(Context context) {
        this(context, null);
    }

    public MyPieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        slicePaint.setStyle(Paint.Style.FILL);
        linePaint.setStyle(Paint.Style.STROKE);
        holePaint.setColor(0xFFFFFFFF);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isEmpty()) {
            return;
        }
        PieDataSet dataSet = getData().getDataSet();
        List<PieEntry> values = dataSet.getValues();
        float total = 0;
        for (PieEntry entry : values) {
            total += entry.getValue();
        }
        // A zero or negative total would make every sweep divide by zero or run backwards, so
        // nothing is drawn.
        if (total <= 0) {
            return;
        }
        boolean outside = dataSet.getYValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE;
        float density = getResources().getDisplayMetrics().density;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // 数值写在外面时给折线和文字留出位置
        float radius = Math.min(getWidth(), getHeight()) / 2f * (outside ? 0.6f : 0.9f);
        RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);

        linePaint.setColor(dataSet.getValueLineColor());
        linePaint.setStrokeWidth(dataSet.getValueLineWidth() * density);
        textPaint.setColor(dataSet.getValueTextColor());
        textPaint.setTextSize(dataSet.getValueTextSize() * density);
        IValueFormatter formatter = dataSet.getValueFormatter();

        // Canvas angles run clockwise from 3 o'clock, so 270 starts the first slice at 12 o'clock.
        float startAngle = 270f;
        for (int i = 0; i < values.size(); i++) {
            PieEntry entry = values.get(i);
            // Entries 1 and 3 (total 4) give sweeps of 90 and 270 degrees.
            float sweep = entry.getValue() / total * 360f;
            slicePaint.setColor(dataSet.getColor(i));
            canvas.drawArc(oval, startAngle, sweep, true, slicePaint);

            if (entry.getValue() > 0) {
                // In percent mode, an entry of 1 out of a total of 4 reaches the formatter as 25.
                float value = isUsePercentValuesEnabled() ? entry.getValue() / total * 100f : entry.getValue();
                String text = formatter != null ? formatter.getFormattedValue(value, entry, 0, mViewPortHandler)
                        : String.valueOf(value);
                double mid = Math.toRadians(startAngle + sweep / 2f);
                float cos = (float) Math.cos(mid);
                float sin = (float) Math.sin(mid);
                if (outside) {
                    // The leader line starts at the offset percentage of the radius and bends at
                    // radius × (1 + part-1 length). It then runs horizontally for part-2 length ×
                    // radius toward the side the slice points to.
                    float r1 = radius * dataSet.getValueLinePart1OffsetPercentage() / 100f;
                    float r2 = radius * (1 + dataSet.getValueLinePart1Length());
                    float x1 = cx + r1 * cos;
                    float y1 = cy + r1 * sin;
                    float x2 = cx + r2 * cos;
                    float y2 = cy + r2 * sin;
                    float x3 = x2 + (cos >= 0 ? 1 : -1) * radius * dataSet.getValueLinePart2Length();
                    canvas.drawLine(x1, y1, x2, y2, linePaint);
                    canvas.drawLine(x2, y2, x3, y2, linePaint);
                    // The text aligns away from the pie on that side.
                    textPaint.setTextAlign(cos >= 0 ? Paint.Align.LEFT : Paint.Align.RIGHT);
                    // The text is pushed 2 dp past the line end, and its baseline is lowered a
                    // third of the text size so it sits centred on the line.
                    canvas.drawText(text, x3 + (cos >= 0 ? 2 : -2) * density, y2 + textPaint.getTextSize() / 3f, textPaint);
                } else {
                    textPaint.setTextAlign(Paint.Align.CENTER);
                    float r = radius * 0.65f;
                    canvas.drawText(text, cx + r * cos, cy + r * sin, textPaint);
                }
            }
            startAngle += sweep;
        }
        if (isDrawHoleEnabled()) {
            // The hole has half the pie radius. Because it is drawn after the slices and labels,
            // it covers the inner half of every slice.
            canvas.drawCircle(cx, cy, radius * 0.5f, holePaint);
        }
    }
}
