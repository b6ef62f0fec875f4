/*
 * Profile list row made of an icon-font glyph, a label, a colored value and a right arrow. The
 * constructor reads seven styled attributes, resolving each string or color from either a resource
 * reference or a literal, then pushes every value through the public setters, so XML and code
 * share one path that updates both the fields and the child views. Getters return the stored
 * fields, not the views' current state.
 */
package com.belvelin.qxapp.view.element;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvelin.qxapp.AttrStyleables;
import com.belvelin.qxapp.R;
import com.garnovio.tools.utils.DensityUtils;

public class ProfileMainItemView extends LinearLayout {
    private Context mContext;
    /** 图标 */
    private TextView iconTextView;
    private String iconTextContent;
    private int iconTextColor;
    private int iconTextSize;
    /** 文字 */
    private TextView textView;
    private String text;
    /** 中间值 */
    private TextView valueView;
    private String value;
    private int valueColor;
    /** 是否可点击 */
    private boolean clickable = true;
    /** 右侧箭头 */
    private TextView arrowView;

    private final String defaultValueColor = "#2c80fe";
    /**
     * Default icon size in dp, converted to pixels when used as the attribute fallback.
     */
    private final int defaultTextSize = 16; // dp

    public ProfileMainItemView(Context context) {
        this(context, null);
    }

    public ProfileMainItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.view_profile_main_item, this,true);

        iconTextView = (TextView) findViewById(R.id.tvIconText);
        textView = (TextView) findViewById(R.id.tvText);
        valueView = (TextView) findViewById(R.id.tvValue);
        arrowView = (TextView) findViewById(R.id.tvArrow);
        // Attribute indexes follow the styleable array: 0 clickable, 1 text, 2 icon text, 3 icon
        // color, 4 icon size, 5 value, 6 value color.
        TypedArray ta = context.obtainStyledAttributes(attrs, AttrStyleables.styleable.ProfileMainItemView);
        // 图标文字
        int id = ta.getResourceId(2, 0);
        iconTextContent = ta.getString(2);
        // A resource reference is resolved explicitly and overrides the literal read just before;
        // with no reference the literal, or null when absent, is kept.
        if (id != 0) {
            iconTextContent = context.getResources().getString(id);
        }

        // 图标颜色
        id = ta.getResourceId(3, 0);
        // With no attribute the icon color defaults to 0, which is fully transparent.
        iconTextColor = ta.getColor(3, 0);
        if (id != 0) {
            iconTextColor = context.getResources().getColor(id);
        }

        // 图标大小
        iconTextSize = (int) ta.getDimension(4,
                DensityUtils.dip2px(context, defaultTextSize));

        // 文字
        id = ta.getResourceId(1, 0);
        text = ta.getString(1);
        if (id != 0) {
            text = context.getResources().getString(id);
        }

        // 中间值
        id = ta.getResourceId(5, 0);
        value = ta.getString(5);
        if (id != 0) {
            value = context.getResources().getString(id);
        }

        // 中间值颜色
        id = ta.getResourceId(6, 0);
        // The value color falls back to the default hex color when the attribute is absent.
        valueColor = ta.getColor(6, Color.parseColor(defaultValueColor));
        if (id != 0) {
            valueColor = context.getResources().getColor(id);
        }

        // 是否可点击
        clickable = ta.getBoolean(0, true);
        // The typed array is recycled before the setters run; every value they need is already
        // copied into fields.
        ta.recycle();

        setIconText(iconTextContent);
        setIconTextColor(iconTextColor);
        setIconTextSize(iconTextSize);
        setText(text);
        setValue(value);
        setValueColor(valueColor);
        setClickAble(clickable);
    }

    public String getIconText() {
        return iconTextContent;
    }

    public void setIconText(String iconText) {
        iconTextContent = iconText;
        // A null or empty glyph hides the icon view with GONE, so it takes no space in the row.
        if (iconText != null && !iconText.equals("")) {
            iconTextView.setText(iconText);
            iconTextView.setVisibility(VISIBLE);
        } else {
            iconTextView.setVisibility(GONE);
        }
    }

    public void setIconText(int iconResId) {
        setIconText(mContext.getString(iconResId));
    }

    public int getIconTextColor() {
        return iconTextColor;
    }

    public void setIconTextColor(int iconTextColor) {
        this.iconTextColor = iconTextColor;
        iconTextView.setTextColor(iconTextColor);
    }

    public int getIconTextSize() {
        return iconTextSize;
    }

    public void setIconTextSize(int iconTextSize) {
        this.iconTextSize = iconTextSize;
        // Size is applied in raw pixels, matching the pixel value read from the dimension
        // attribute.
        iconTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, iconTextSize);
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
        textView.setText(text);
    }

    public void setText(int textResId) {
        setText(mContext.getString(textResId));
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
        valueView.setText(value);
    }

    public void setValue(int valueResId) {
        setValue(mContext.getString(valueResId));
    }

    public int getValueColor() {
        return valueColor;
    }

    public void setValueColor(int valueColor) {
        this.valueColor = valueColor;
        valueView.setTextColor(valueColor);
    }

    public boolean isClickAble() {
        return clickable;
    }

    public void setClickAble(boolean clickable) {
        this.clickable = clickable;
        // Only the arrow reacts: INVISIBLE keeps its space in the layout, and the row's own click
        // handling is not changed.
        arrowView.setVisibility(clickable ? VISIBLE : INVISIBLE);
    }
}
