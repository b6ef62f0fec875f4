/*
 * Stand-in for MPAndroidChart 3.0.x IValueFormatter, under the obfuscated name the app uses
 * (b.g): turns a drawn bar value into its text.
 */
package com.github.mikephil.charting.b;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.g.l;

public interface g {

    String a(float value, Entry entry, int dataSetIndex, l viewPortHandler);
}
