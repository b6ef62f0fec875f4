/*
 * Stand-in for MPAndroidChart 3.0.x LargeValueFormatter, under the obfuscated name the app uses
 * (b.i): shortens large values with k / m / b, e.g. 1500 gives "1.5k".
 */
package com.github.mikephil.charting.b;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.g.l;

import java.text.DecimalFormat;

public class i implements g {

    private final DecimalFormat format = new DecimalFormat("#.#");

    @Override
    public String a(float value, Entry entry, int dataSetIndex, l viewPortHandler) {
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
