package com.belvelin.qxapp.view.element.timepicker.adapter;

import android.graphics.Paint;

import com.belvelin.qxapp.view.element.timepicker.WheelView;

/**
 * Wheel adapter
 */
public abstract class WheelAdapter {
    /**
     * The wheel view
     */
    private WheelView wheelView;

    /**
     * Measure the maximum width in the paint
     */
    public float measureMaxWidth(Paint paint) {
        // Only the first and last texts are measured, which fits ascending numeric ranges. It
        // requires at least one item; WheelView checks the count before drawing.
        String first = getItemText(0);
        String end = getItemText(getCount() - 1);
        float measureWidthStart = paint.measureText(first);
        float measureWidthEnd = paint.measureText(end);
        return Math.max(measureWidthStart, measureWidthEnd);
    }

    /**
     * Get the item count
     */
    public abstract int getCount();

    /**
     * Get the item display text
     */
    public abstract String getItemText(int position);

    /**
     * Get the item value
     *
     * @return eg. year, month, day of month
     */
    public abstract int getValue(int position);

    /**
     * start number
     */
    public abstract int getStartValue();

    /**
     * end number
     */
    public abstract int getEndValue();

    /**
     * interval
     */
    public abstract int getInterval();

    /**
     * get the index of from the value
     *
     * @param value - eg. year, month, day of month
     */
    public abstract int getIndexOfValue(int value);

    /**
     * Attach the wheel view
     */
    public void attachTo(WheelView wheelView) {
        this.wheelView = wheelView;
    }

    /**
     * Notify the adapter
     */
    public void notifyChanged() {
        // attachTo must have been called first, otherwise wheelView is null.
        wheelView.updateLayoutMetrics();
        wheelView.refresh();
    }

    /**
     * Select the first item
     */
    public void selectFirst() {
        // Passes the value of the first item; it is mapped through getIndexOfValue.
        wheelView.setCurrentValue(getValue(0));
    }

    public abstract void setStartValue(int startValue);
}
