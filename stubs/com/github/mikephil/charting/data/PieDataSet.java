// Stand-in for MPAndroidChart 3.0.x (not served here): pie slices with where their values are
// written and how the line to an outside value is drawn.
package com.github.mikephil.charting.data;

import java.util.List;

public class PieDataSet extends DataSet<PieEntry> {

    public enum ValuePosition {
        INSIDE_SLICE, OUTSIDE_SLICE
    }

    protected ValuePosition mXValuePosition = ValuePosition.INSIDE_SLICE;
    protected ValuePosition mYValuePosition = ValuePosition.INSIDE_SLICE;
    protected int mValueLineColor = 0xFF000000;
    protected float mValueLineWidth = 1f;
    protected float mValueLinePart1OffsetPercentage = 75f;
    protected float mValueLinePart1Length = 0.3f;
    protected float mValueLinePart2Length = 0.4f;
    protected boolean mValueLineVariableLength = true;

    public PieDataSet(List<PieEntry> values, String label) {
        super(values, label);
    }

    public void setXValuePosition(ValuePosition position) {
        mXValuePosition = position;
    }

    public void setYValuePosition(ValuePosition position) {
        mYValuePosition = position;
    }

    public ValuePosition getYValuePosition() {
        return mYValuePosition;
    }

    public void setValueLineColor(int color) {
        mValueLineColor = color;
    }

    public int getValueLineColor() {
        return mValueLineColor;
    }

    public void setValueLineWidth(float width) {
        mValueLineWidth = width;
    }

    public float getValueLineWidth() {
        return mValueLineWidth;
    }

    /**
     * Where the value line starts, in percent of the radius.
     */
    public void setValueLinePart1OffsetPercentage(float percentage) {
        mValueLinePart1OffsetPercentage = percentage;
    }

    public float getValueLinePart1OffsetPercentage() {
        return mValueLinePart1OffsetPercentage;
    }

    /**
     * Length of the radial part of the value line, as a share of the radius.
     */
    public void setValueLinePart1Length(float length) {
        mValueLinePart1Length = length;
    }

    public float getValueLinePart1Length() {
        return mValueLinePart1Length;
    }

    /**
     * Length of the horizontal part of the value line, as a share of the radius.
     */
    public void setValueLinePart2Length(float length) {
        mValueLinePart2Length = length;
    }

    public float getValueLinePart2Length() {
        return mValueLinePart2Length;
    }

    public void setValueLineVariableLength(boolean variableLength) {
        mValueLineVariableLength = variableLength;
    }
}
