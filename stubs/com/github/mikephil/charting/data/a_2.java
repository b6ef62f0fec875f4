/*
 * Stand-in for MPAndroidChart 3.0.x BarData, under the obfuscated name the app uses (a_2): the
 * data sets of a bar chart, the bar width in x units, the value text style and formatter, the
 * data range, and the grouping of several sets side by side.
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.b.g;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class a_2 {

    private List<b_2> dataSets;
    private float barWidth = 0.85f;
    private g valueFormatter;
    private float valueTextSize = 10f;

    private float xMin, xMax, yMin, yMax;

    public a_2(b_2... dataSets) {
        this.dataSets = new ArrayList<>(Arrays.asList(dataSets));
        EP();
    }

    /** getDataSetCount */
    public int EQ() {
        return dataSets.size();
    }

    /** getDataSetByIndex */
    public b_2 fz(int index) {
        return dataSets.get(index);
    }

    public List<b_2> getDataSets() {
        return dataSets;
    }

    /** notifyDataChanged: recomputes the x and y range of all entries (0 each without entries) */
    public void EP() {
        boolean any = false;
        xMin = Float.MAX_VALUE;
        xMax = -Float.MAX_VALUE;
        yMin = Float.MAX_VALUE;
        yMax = -Float.MAX_VALUE;
        for (b_2 set : dataSets) {
            for (BarEntry entry : set.getValues()) {
                any = true;
                xMin = Math.min(xMin, entry.getX());
                xMax = Math.max(xMax, entry.getX());
                yMin = Math.min(yMin, entry.getY());
                yMax = Math.max(yMax, entry.getY());
            }
        }
        if (!any) {
            xMin = xMax = yMin = yMax = 0f;
        }
    }

    /** setValueFormatter */
    public void a(g formatter) {
        this.valueFormatter = formatter;
    }

    public g getValueFormatter() {
        return valueFormatter;
    }

    /** setValueTextSize, in dp */
    public void ad(float size) {
        this.valueTextSize = size;
    }

    public float getValueTextSize() {
        return valueTextSize;
    }

    /** setDrawValues for every set */
    public void bp(boolean enabled) {
        for (b_2 set : dataSets) {
            set.bq(enabled);
        }
    }

    /** setBarWidth, in x units */
    public void w(float width) {
        this.barWidth = width;
    }

    public float getBarWidth() {
        return barWidth;
    }

    public int getEntryCount() {
        int count = 0;
        for (b_2 set : dataSets) {
            count += set.getEntryCount();
        }
        return count;
    }

    /**
     * Places the i-th entry of every set side by side in group i, starting at fromX. A group is
     * groupSpace + sets * (barWidth + barSpace) wide, with half the group space on each side and
     * half the bar space on each side of a bar. The entries' x values are overwritten.
     */
    public void groupBars(float fromX, float groupSpace, float barSpace) {
        int maxEntryCount = 0;
        for (b_2 set : dataSets) {
            maxEntryCount = Math.max(maxEntryCount, set.getEntryCount());
        }
        float groupWidth = groupSpace + dataSets.size() * (barWidth + barSpace);
        for (int i = 0; i < maxEntryCount; i++) {
            float groupStart = fromX;
            float x = fromX + groupSpace / 2f;
            for (b_2 set : dataSets) {
                x += barSpace / 2f + barWidth / 2f;
                if (i < set.getEntryCount()) {
                    set.getEntryForIndex(i).setX(x);
                }
                x += barWidth / 2f + barSpace / 2f;
            }
            fromX = groupStart + groupWidth;
        }
        EP();
    }

    public float getXMin() {
        return xMin;
    }

    public float getXMax() {
        return xMax;
    }

    public float getYMin() {
        return yMin;
    }

    public float getYMax() {
        return yMax;
    }
}
