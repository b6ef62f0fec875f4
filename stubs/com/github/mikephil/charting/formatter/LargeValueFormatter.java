/*
 * Stand-in for MPAndroidChart 3.0.x LargeValueFormatter: shortens large values with k / m / b,
 * e.g. 1500 gives "1.5k".
 */
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;

public class LargeValueFormatter implements IValueFormatter {

    private final DecimalFormat format = new DecimalFormat("#.#");

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        double abs = Math.abs(value);
        if (abs >= 1e9) {
            return format.format(value / 1e9) + "b";
        } else if (abs >= 1e6) {
            return format.format(value / 1e6) + "m";
        } else if (abs >= 1e3) {
            return format.format(value / 1e3) + "k";
        }
        return format.format(value);
    }
}
