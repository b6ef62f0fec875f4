package com.belvelin.common.element.iconfont;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.belvelin.common.AppResources;

/**
 * 可勾选的图标字体文本：点击切换选中状态，选中时显示选中图标(all_selected_text)和选中颜色(selected_text_color)
 */
public class IconFontSelectorTextView extends IconFontTextView {

    private boolean checked;
    private CharSequence normalText;
    private CharSequence checkedText;
    private ColorStateList normalColors;
    private int selectedColor;
    private OnCheckedChangeListener onCheckedChangeListener;

    public IconFontSelectorTextView(Context context) {
        this(context, null);
    }

    public IconFontSelectorTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        normalText = getText();
        normalColors = getTextColors();
        selectedColor = getCurrentTextColor();

        TypedArray typedArray = context.obtainStyledAttributes(attrs, AppResources.StyleableRes.icon_control);
        checkedText = typedArray.getString(AppResources.StyleableRes.icon_control_all_selected_text);
        selectedColor = typedArray.getColor(AppResources.StyleableRes.icon_control_selected_text_color, selectedColor);
        typedArray.recycle();
    }

    /**
     * 手指抬起时切换选中状态，之后才执行点击事件，点击监听中读到的是切换后的状态
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && isEnabled()) {
            setChecked(!checked);
        }
        return super.onTouchEvent(event);
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        boolean changed = this.checked != checked;
        this.checked = checked;
        refreshState();
        if (changed && onCheckedChangeListener != null) {
            onCheckedChangeListener.onCheckedChanged(this, checked);
        }
    }

    /**
     * 设置选中时的颜色
     */
    public void setSelectedColor(int color) {
        this.selectedColor = color;
        refreshState();
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.onCheckedChangeListener = listener;
    }

    private void refreshState() {
        if (checked) {
            setText(checkedText != null ? checkedText : normalText);
            setTextColor(selectedColor);
        } else {
            setText(normalText);
            setTextColor(normalColors);
        }
    }

    /**
     * 选中状态变化监听
     */
    public interface OnCheckedChangeListener {
        void onCheckedChanged(View buttonView, boolean isChecked);
    }
}
