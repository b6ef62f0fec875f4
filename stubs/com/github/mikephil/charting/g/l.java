/*
 * Stand-in for MPAndroidChart 3.0.x ViewPortHandler, under the obfuscated name the app uses
 * (g.l): keeps the chart's zoom limit. This stand-in draws the whole range and does not zoom.
 */
package com.github.mikephil.charting.g;

public class l {

    private float maxScaleX = Float.MAX_VALUE;

    /** setMaximumScaleX */
    public void aS(float maxScaleX) {
        this.maxScaleX = maxScaleX;
    }

    public float getMaxScaleX() {
        return maxScaleX;
    }
}
