/*
 * Stand-in for MPAndroidChart 3.0.x ViewPortHandler: keeps the chart's zoom limit. This
 * stand-in draws the whole range and does not zoom.
 */
package com.github.mikephil.charting.utils;

public class ViewPortHandler {

    private float maxScaleX = Float.MAX_VALUE;

    public void setMaximumScaleX(float maxScaleX) {
        this.maxScaleX = maxScaleX;
    }

    public float getMaxScaleX() {
        return maxScaleX;
    }
}
