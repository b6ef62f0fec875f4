/*
 * Stand-in for MPAndroidChart 3.0.x BarData: the data sets of a bar chart, the bar width in x
 * units, the value text style and formatter, the data range, and the grouping of several sets
 * side by side.
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.IValueFormatter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BarData {

    private List<BarDataSet> dataSets;
    private float barWidth = 0.85f;
    private IValueFormatter valueFormatter;
    private float valueTextSize = 10f;

    private float xMin, xMax, yMin, yMax;

    public BarData(BarDataSet... dataSets) {
        this.dataSets = new ArrayList<>(Arrays.asList(dataSets));
        notifyDataChanged();
    }

    public int getDataSetCount() {
        return dataSets.size();
    }

    public BarDataSet getDataSetByIndex(int index) {
        return dataSets.get(index);
    }

    public List<BarDataSet> getDataSets() {
        return dataSets;
    }

    /** Recomputes the x and y range of all entries (0 each without entries) */
    public void notifyDataChanged() {
        boolean any = false;
        xMin = Float.MAX_VALUE;
        xMax = -Float.MAX_VALUE;
        yMin = Float.MAX_VALUE;
        yMax = -Float.MAX_VALUE;
        for (BarDataSet set : dataSets) {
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

    public void setValueFormatter(IValueFormatter formatter) {
        this.valueFormatter = formatter;
    }

    public IValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    /** Value text size, in dp */
    public void setValueTextSize(float size) {
        this.valueTextSize = size;
    }

    public float getValueTextSize() {
        return valueTextSize;
    }

    /** Whether the values of every set are drawn */
    public void setDrawValues(boolean enabled) {
        for (BarDataSet set : dataSets) {
            set.setDrawValues(enabled);
        }
    }

    /** Bar width, in x units */
    public void setBarWidth(float width) {
        this.barWidth = width;
    }

    public float getBarWidth() {
        return barWidth;
    }

    public int getEntryCount() {
        int count = 0;
        for (BarDataSet set : dataSets) {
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
        for (BarDataSet set : dataSets) {
            maxEntryCount = Math.max(maxEntryCount, set.getEntryCount());
        }
        float groupWidth = groupSpace + dataSets.size() * (barWidth + barSpace);
        for (int i = 0; i < maxEntryCount; i++) {
            float groupStart = fromX;
            float x = fromX + groupSpace / 2f;
            for (BarDataSet set : dataSets) {
                x += barSpace / 2f + barWidth / 2f;
                if (i < set.getEntryCount()) {
                    set.getEntryForIndex(i).setX(x);
                }
                x += barWidth / 2f + barSpace / 2f;
            }
            fromX = groupStart + groupWidth;
        }
        notifyDataChanged();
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
