/*
 * Stand-in for MPAndroidChart 3.0.x AxisBase. Holds the axis range (automatic from the data or
 * fixed by the caller), the label formatter, granularity and the grid / axis line style, and
 * computes the label positions.
 */
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public abstract class AxisBase extends ComponentBase {

    protected IAxisValueFormatter valueFormatter;
    protected float granularity = 1f;
    protected boolean granularityEnabled = false;
    protected boolean drawGridLines = true;
    protected boolean drawAxisLine = true;
    protected int gridColor = 0xFFA0A0A0;
    protected float[] gridDash;
    protected float gridDashPhase;
    protected int labelCount = 6;
    protected boolean centerAxisLabels = false;

    protected boolean customAxisMin = false;
    protected boolean customAxisMax = false;
    protected float axisMinimum = 0f;
    protected float axisMaximum = 0f;

    /** The smallest step between two labels */
    public void setGranularity(float granularity) {
        this.granularity = granularity;
        this.granularityEnabled = true;
    }

    public void setValueFormatter(IAxisValueFormatter formatter) {
        this.valueFormatter = formatter;
    }

    public void setDrawGridLines(boolean enabled) {
        this.drawGridLines = enabled;
    }

    public void setDrawAxisLine(boolean enabled) {
        this.drawAxisLine = enabled;
    }

    public void setGridColor(int color) {
        this.gridColor = color;
    }

    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
        this.gridDash = new float[]{lineLength, spaceLength};
        this.gridDashPhase = phase;
    }

    /** Fixes the lower end of the axis */
    public void setAxisMinimum(float min) {
        customAxisMin = true;
        axisMinimum = min;
    }

    /** Fixes the upper end of the axis */
    public void setAxisMaximum(float max) {
        customAxisMax = true;
        axisMaximum = max;
    }

    public float getAxisMinimum() {
        return axisMinimum;
    }

    public float getAxisMaximum() {
        return axisMaximum;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public boolean isDrawAxisLineEnabled() {
        return drawAxisLine;
    }

    public int getGridColor() {
        return gridColor;
    }

    public float[] getGridDash() {
        return gridDash;
    }

    public float getGridDashPhase() {
        return gridDashPhase;
    }

    /**
     * Sets the range from the data, keeping the ends the caller fixed.
     */
    public void calculate(float dataMin, float dataMax) {
        if (!customAxisMin) {
            axisMinimum = dataMin;
        }
        if (!customAxisMax) {
            axisMaximum = dataMax;
        }
    }

    /**
     * Label text for a value: the caller's formatter, else the value with up to one decimal.
     */
    public String getFormattedLabel(float value) {
        if (valueFormatter != null) {
            return valueFormatter.getFormattedValue(value, this);
        }
        return new DecimalFormat("#,##0.#").format(value);
    }

    /**
     * Values at which labels (and grid lines) sit: multiples of a rounded interval of about
     * range / labelCount, never finer than the granularity when one is set. With centred labels
     * every value is moved half an interval to the right. Values outside the range are dropped.
     */
    public List<Float> computeLabelValues() {
        List<Float> values = new ArrayList<>();
        float min = axisMinimum;
        float max = axisMaximum;
        double range = Math.abs(max - min);
        if (range <= 0 || Double.isInfinite(range) || Double.isNaN(range)) {
            return values;
        }
        double interval = range / labelCount;
        double magnitude = Math.pow(10, Math.floor(Math.log10(interval)));
        int sigDigit = (int) (interval / magnitude);
        interval = sigDigit > 5 ? Math.floor(10 * magnitude) : Math.ceil(interval / magnitude) * magnitude;
        if (granularityEnabled && interval < granularity) {
            interval = granularity;
        }
        double offset = centerAxisLabels ? interval / 2 : 0;
        double first = Math.ceil(min / interval) * interval;
        if (centerAxisLabels && first - interval + offset >= min) {
            first -= interval;
        }
        for (double v = first; v <= max + interval * 1e-6; v += interval) {
            double labelValue = v + offset;
            if (labelValue >= min - interval * 1e-6 && labelValue <= max + interval * 1e-6) {
                values.add((float) labelValue);
            }
        }
        return values;
    }
}
