/*
 * Stand-in for MPAndroidChart 3.0.x's chart description (the object BarChart.getDescription()
 * returns). The app only switches it off; this stand-in draws no description text.
 */
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
