package com.belvelin.common.element.edittext;

import android.content.Context;
import android.graphics.Rect;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.EditText;

import java.util.Arrays;

/**
 * 限定数值范围的输入框：设置范围后，超过最大值的输入不被接受，失去焦点时小于最小值的内容改为最小值
 */
public class RangeEditText extends EditText {

    private Integer minValue;
    private Integer maxValue;

    public RangeEditText(Context context) {
        this(context, null);
    }

    public RangeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        InputFilter[] oldFilters = getFilters();
        InputFilter[] filters = Arrays.copyOf(oldFilters, oldFilters.length + 1);
        filters[oldFilters.length] = new RangeFilter();
        setFilters(filters);
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (!focused && minValue != null) {
            Double value = parse(getText().toString());
            if (value != null && value < minValue) {
                setText(String.valueOf(minValue));
            }
        }
    }

    private static Double parse(String text) {
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private class RangeFilter implements InputFilter {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if (maxValue == null) {
                return null;
            }
            String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                    + dest.subSequence(dend, dest.length());
            Double value = parse(result);
            // 超过最大值时不接受本次输入
            if (value != null && value > maxValue) {
                return dest.subSequence(dstart, dend);
            }
            return null;
        }
    }
}
