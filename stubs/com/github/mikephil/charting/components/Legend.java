/*
 * Stand-in for MPAndroidChart 3.0.x's legend (the object BarChart.getLegend() returns). The app
 * only switches it off; this stand-in draws no legend.
 */
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
