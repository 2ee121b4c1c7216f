// Stand-in for MPAndroidChart 3.0.x (not served here): pie chart view keeping its data and
// settings (percent values, centre hole, entry label colour).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;

public class PieChart extends Chart<PieData> {
    protected boolean mUsePercentValues = false;
    protected boolean mDrawHole = true;
    protected int mEntryLabelColor = 0xFFFFFFFF;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Values are handed to the formatter as percent of the total instead of as given.
     */
    public void setUsePercentValues(boolean enabled) {
        mUsePercentValues = enabled;
    }

    public boolean isUsePercentValuesEnabled() {
        return mUsePercentValues;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        mDrawHole = enabled;
    }

    public boolean isDrawHoleEnabled() {
        return mDrawHole;
    }

    public void setEntryLabelColor(int color) {
        mEntryLabelColor = color;
    }
}
