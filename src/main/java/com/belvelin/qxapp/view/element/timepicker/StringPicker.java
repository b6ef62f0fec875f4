/*
 * A single-wheel picker over a list of strings, reusing the bank wheel layout. setData keeps the
 * caller's list and installs a fresh inner adapter that reads entries from it by position. It also
 * resets the wheel to value 0, and since each value equals its index, that is the first entry.
 * setData must be called before the wheel is read or scrolled through this class.
 */
package com.belvelin.qxapp.view.element.timepicker;

import android.content.Context;
import android.util.AttributeSet;

import com.belvelin.qxapp.R;
import com.belvelin.qxapp.view.element.timepicker.adapter.WheelAdapter;
import com.belvelin.qxapp.view.element.timepicker.base.BaseLayout;

import java.util.List;

public class StringPicker extends BaseLayout {
    private WheelView wheelView;
    /**
     * Holds the caller's list itself, not a copy, so the adapter reads later changes to it.
     */
    private List<String> dataList;

    public StringPicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public StringPicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StringPicker(Context context) {
        this(context, null);
    }

    @Override
    protected void onInit() {
        // The wheel is looked up only after the base class's own initialization.
        super.onInit();
        wheelView = (WheelView) findViewById(R.id.bank_view);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.bank_select_wheel_view;
    }

    public void setData(List<String> data) {
        this.dataList = data;
        wheelView.setAdapter(new StringWheelAdapter());
        // Value 0 is the first item, because getValue returns the index unchanged.
        wheelView.setCurrentValue(0);
    }

    public int getCurrentItemIndex() {
        return wheelView.getCurrentItemIndex();
    }

    public void setCurrentItemIndex(int index) {
        wheelView.scrollToItem(index);
    }


    /**
     * Maps position to text and uses each index as its value, for example data "a", "b", "c" gives
     * a count and end value of 3 and getValue(2) = 2. getIndexOfValue returns 0 for every value,
     * and setStartValue has no effect.
     */
    class StringWheelAdapter extends WheelAdapter {

        @Override
        public int getCount() {
            // dataList is set before this adapter is created in setData; a null list passed to
            // setData throws NullPointerException here.
            return dataList.size();
        }

        @Override
        public String getItemText(int index) {
            return dataList.get(index);
        }

        @Override
        public int getValue(int index) {
            return index;
        }

        @Override
        public int getStartValue() {
            return 0;
        }

        @Override
        public int getEndValue() {
            return dataList.size();
        }

        @Override
        public int getInterval() {
            return 0;
        }

        @Override
        public int getIndexOfValue(int itemValue) {
            return 0;
        }

        @Override
        public void setStartValue(int starValue) {

        }
    }
}
