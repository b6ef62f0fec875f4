/*
 * Stand-in for MPAndroidChart 3.0.x IAxisValueFormatter, under the obfuscated name the app uses
 * (b.e): turns an axis value into its label text.
 */
package com.github.mikephil.charting.b;

import com.github.mikephil.charting.components.a_2;

public interface e {

    String a(float value, a_2 axis);
}
