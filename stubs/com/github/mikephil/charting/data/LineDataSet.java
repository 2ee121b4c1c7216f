// Stand-in for MPAndroidChart 3.0.x (not served here): entries of one line with its circle colours.
package com.github.mikephil.charting.data;

import java.util.List;

public class LineDataSet extends DataSet<Entry> {
    protected int mCircleColor = 0xFF8CEAFF;
    protected int mCircleColorHole = 0xFFFFFFFF;

    public LineDataSet(List<Entry> values, String label) {
        super(values, label);
    }

    public void setCircleColor(int color) {
        mCircleColor = color;
    }

    public void setCircleColorHole(int color) {
        mCircleColorHole = color;
    }

    public int getCircleColor() {
        return mCircleColor;
    }

    public int getCircleColorHole() {
        return mCircleColorHole;
    }
}
