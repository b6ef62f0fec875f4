/*
 * Stand-in for MPAndroidChart 3.0.x MPPointF, under the obfuscated name the app uses (g.g): a
 * point or offset in pixels.
 */
package com.github.mikephil.charting.g;

public class g {

    public float x;
    public float y;

    public g(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
