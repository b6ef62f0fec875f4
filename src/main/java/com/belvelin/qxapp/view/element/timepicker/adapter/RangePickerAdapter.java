package com.belvelin.qxapp.view.element.timepicker.adapter;

import android.text.TextUtils;

public class RangePickerAdapter extends WheelAdapter{
    /**
     * Start number
     */
    private int startNumber;
    /**
     * End number
     */
    private int endNumber;
    /**
     * Interval
     */
    private int interval;
    /**
     * Label
     */
    private String label;


    public RangePickerAdapter(int startNumber, int endNumber, int interval, String label){
        this.startNumber = startNumber;
        this.endNumber = endNumber;
        this.interval = interval;
        this.label = label;
    }


    public void setRange(int start, int end, int interval, String label) {
        this.startNumber = start;
        this.endNumber = end;
        this.interval = interval;
        this.label = label;
        notifyChanged();

    }

    /**
     * 获取条目总数
     *
     * @return int
     */
    @Override
    public int getCount() {
        // Integer division, so endNumber is exclusive, e.g. 1 to 13 step 1 gives 12 items, 1
        // through 12. An interval of 0 throws ArithmeticException.
        return (endNumber - startNumber) / interval;
    }

    /**
     * 获取指定位置text
     */
    @Override
    public String getItemText(int i) {
        int number = startNumber + interval * i;
        return TextUtils.isEmpty(label) ? String.valueOf(number) : number + label;
    }

    /**
     * 设置开始条目
     */
    public void setStartItem(int startItem) {
        // startNumber becomes an absolute value, not an offset from the old start, e.g. interval 5
        // and startItem 2 give 10.
        this.startNumber = interval * startItem;
        notifyChanged();
    }

    /**
     * Get the item value
     *
     * @return eg. year, month, day of month
     */
    @Override
    public int getValue(int position) {
        // Inverse of getIndexOfValue for values on the step grid.
        return interval * position + startNumber;
    }

    /**
     * start number
     */
    @Override
    public int getStartValue() {
        return startNumber;
    }

    /**
     * end number
     */
    @Override
    public int getEndValue() {
        return endNumber;
    }

    /**
     * interval
     */
    @Override
    public int getInterval() {
        return interval;
    }

    /**
     * get the index of from the value
     *
     * @param value - eg. year, month, day of month
     */
    @Override
    public int getIndexOfValue(int value) {
        // Values between steps truncate toward zero, e.g. start 0, interval 5, value 7 gives index
        // 1.
        return (value - startNumber) / interval;
    }

    /**
     * set start item
     */
    @Override
    public void setStartValue(int startValue) {
        // Does not notify; WheelView.setStartValue calls notifyChanged afterwards.
        this.startNumber = startValue;
    }

}
