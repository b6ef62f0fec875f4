/*
 * Stand-in for MPAndroidChart 3.0.x BarDataSet, under the obfuscated name the app uses (b_2):
 * the entries of one series with its label, colours (one per stack level for stacked bars) and
 * whether its values are drawn.
 */
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class b_2 {

    private List<BarEntry> values;
    private String label;
    private List<Integer> colors = new ArrayList<>();
    private boolean drawValues = true;

    public b_2(List<BarEntry> values, String label) {
        this.values = values != null ? values : new ArrayList<BarEntry>();
        this.label = label;
        colors.add(0xFF8CEAFF);
    }

    public void setColor(int color) {
        colors.clear();
        colors.add(color);
    }

    public void setColors(int... colors) {
        this.colors.clear();
        for (int color : colors) {
            this.colors.add(color);
        }
    }

    /** colour for the given index (stack level), repeating the list when it is shorter */
    public int getColor(int index) {
        return colors.get(index % colors.size());
    }

    /** setDrawValues */
    public void bq(boolean enabled) {
        this.drawValues = enabled;
    }

    public boolean isDrawValuesEnabled() {
        return drawValues;
    }

    /** setValues: replaces the entries */
    public void N(List<BarEntry> values) {
        this.values = values != null ? values : new ArrayList<BarEntry>();
    }

    public List<BarEntry> getValues() {
        return values;
    }

    public int getEntryCount() {
        return values.size();
    }

    public BarEntry getEntryForIndex(int index) {
        return values.get(index);
    }

    public String getLabel() {
        return label;
    }
}
