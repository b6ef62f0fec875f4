/*
 * Stand-in for MPAndroidChart 3.0.x YAxis: the automatic maximum leaves a space above the
 * highest value, given in percent of the range.
 */
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    private float spaceTop = 10f;
    private float xOffset = 5f;

    /** Space above the highest value, in percent of the range */
    public void setSpaceTop(float percent) {
        this.spaceTop = percent;
    }

    /** Gap in dp between the labels and the chart content */
    public void setXOffset(float offset) {
        this.xOffset = offset;
    }

    public float getXOffset() {
        return xOffset;
    }

    /**
     * Automatic ends start from the data and include 0; the top gets spaceTop percent of the
     * range added. With all values 0 the range stays empty, so the maximum is 0.
     */
    @Override
    public void calculate(float dataMin, float dataMax) {
        float min = customAxisMin ? axisMinimum : Math.min(0f, dataMin);
        float max = customAxisMax ? axisMaximum : Math.max(0f, dataMax);
        float range = Math.abs(max - min);
        axisMinimum = min;
        axisMaximum = customAxisMax ? max : max + range * spaceTop / 100f;
    }
}
