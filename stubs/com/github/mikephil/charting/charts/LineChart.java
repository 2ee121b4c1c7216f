// Stand-in for MPAndroidChart 3.0.x (not served here): line chart view keeping its data, axes and
// touch settings, and drawing them: the lines with their points and values, the x labels the axis
// formatter gives at whole x positions, and the left axis's range.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

public class LineChart extends Chart<LineData> {
    protected XAxis mXAxis = new XAxis();
    protected YAxis mAxisLeft = new YAxis();
    /**
     * The right axis is kept but never drawn here, although the library draws it by default.
     */
    protected YAxis mAxisRight = new YAxis();
    /**
     * In the library, the border colour is used only for a chart border that is off by default;
     * this stub uses it for the axis lines it always draws.
     */
    protected int mBorderColor = 0xFF000000;
    /**
     * Drag and double-tap zoom are only stored: this stub handles no touch, while the library pans
     * and zooms.
     */
    protected boolean mDragEnabled = true;
    protected boolean mDoubleTapToZoomEnabled = true;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public void setBorderColor(int color) {
        mBorderColor = color;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        mDoubleTapToZoomEnabled = enabled;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isEmpty()) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, maxY = 0;
        for (LineDataSet set : mData.getDataSets()) {
            for (Entry e : set.getValues()) {
                minX = Math.min(minX, e.getX());
                maxX = Math.max(maxX, e.getX());
                maxY = Math.max(maxY, e.getY());
            }
        }
        minX = range(mXAxis.getAxisMinimum(), minX);
        maxX = range(mXAxis.getAxisMaximum(), maxX);
        float minY = range(mAxisLeft.getAxisMinimum(), 0);
        maxY = range(mAxisLeft.getAxisMaximum(), maxY);
        if (maxX <= minX) maxX = minX + 1;
        if (maxY <= minY) maxY = minY + 1;

        Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
        float left = getPaddingLeft() + (mAxisLeft.isEnabled() ? 32 * density : 8 * density);
        float right = getWidth() - getPaddingRight() - 8 * density;
        float top = getPaddingTop() + 16 * density;
        float bottom = getHeight() - getPaddingBottom() - (mXAxis.isEnabled() ? 20 * density : 8 * density);
        Paint line = new Paint(Paint.ANTI_ALIAS_FLAG);
        line.setColor(mBorderColor);
        canvas.drawLine(left, bottom, right, bottom, line);
        // The library also draws grid lines for both axes by default; this stub draws none.
        if (mAxisLeft.isEnabled()) {
            canvas.drawLine(left, top, left, bottom, line);
            style(text, mAxisLeft, density, Paint.Align.RIGHT);
            for (int i = 0; i <= 4; i++) {
                float v = minY + (maxY - minY) * i / 4;
                String label = v == (int) v ? String.valueOf((int) v) : String.format("%.1f", v);
                canvas.drawText(label, left - 4 * density, y(v, minY, maxY, top, bottom) + text.getTextSize() / 3, text);
            }
        }
        // The labels go below the plot at each whole x value here, while the library puts the x
        // axis on top by default.
        if (mXAxis.isEnabled()) {
            style(text, mXAxis, density, Paint.Align.CENTER);
            float end = -Float.MAX_VALUE;
            for (int x = (int) Math.ceil(minX); x <= maxX; x++) {
                String label = mXAxis.getValueFormatter() != null ? mXAxis.getValueFormatter().getFormattedValue(x, mXAxis)
                        : String.valueOf(x);
                float px = x(x, minX, maxX, left, right), half = text.measureText(label) / 2;
                // a label that would overlap the one before is left out
                if (label.isEmpty() || px - half < end) continue;
                canvas.drawText(label, px, bottom + text.getTextSize() + 4 * density, text);
                end = px + half + 4 * density;
            }
        }
        for (LineDataSet set : mData.getDataSets()) {
            line.setColor(set.getColor(0));
            line.setStrokeWidth(1.5f * density);
            Paint dot = new Paint(Paint.ANTI_ALIAS_FLAG);
            text.setColor(set.getValueTextColor());
            text.setTextSize(set.getValueTextSize() * density);
            text.setTextAlign(Paint.Align.CENTER);
            Entry last = null;
            for (int i = 0; i < set.getValues().size(); i++) {
                Entry e = set.getValues().get(i);
                float px = x(e.getX(), minX, maxX, left, right), py = y(e.getY(), minY, maxY, top, bottom);
                if (last != null) {
                    canvas.drawLine(x(last.getX(), minX, maxX, left, right), y(last.getY(), minY, maxY, top, bottom), px, py, line);
                }
                dot.setColor(set.getCircleColor());
                canvas.drawCircle(px, py, 4 * density, dot);
                dot.setColor(set.getCircleColorHole());
                canvas.drawCircle(px, py, 2 * density, dot);
                String value = set.getValueFormatter() != null
                        ? set.getValueFormatter().getFormattedValue(e.getY(), e, 0, mViewPortHandler) : String.valueOf(e.getY());
                canvas.drawText(value, px, py - 6 * density, text);
                last = e;
            }
        }
    }

    private static float range(Float set, float fromData) {
        return set != null ? set : fromData;
    }

    private static void style(Paint p, AxisBase axis, float density, Paint.Align align) {
        p.setColor(axis.getTextColor());
        p.setTextSize(axis.getTextSize() * density);
        p.setTextAlign(align);
    }

    private static float x(float v, float min, float max, float left, float right) {
        return left + (v - min) / (max - min) * (right - left);
    }

    private static float y(float v, float min, float max, float top, float bottom) {
        return bottom - (v - min) / (max - min) * (bottom - top);
    }
}
