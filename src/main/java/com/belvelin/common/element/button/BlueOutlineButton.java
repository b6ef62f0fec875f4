/*
 * Outlined blue variant of the shared layout button. updateBackground sets the outline background,
 * a gray overlay, and blue icon and label text. After the base logic has run, setClickable picks
 * either the outline drawable or red_button_disable_bg.
 */
package com.belvelin.common.element.button;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;

import com.belvelin.common.AppResources;

/**
 * 蓝色外边框按钮
 */
public class BlueOutlineButton extends DefaultButton {

    public BlueOutlineButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BlueOutlineButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BlueOutlineButton(Context context) {
        super(context);
    }

    @Override
    protected void updateBackground() {
        buttonView.setBackgroundResource(AppResources.DrawableRes.blue_outline_button_bg);
        overlayView.setBackgroundResource(AppResources.DrawableRes.overlay_bg_gray);
        // Colors are resolved through the context that the base constructor saves, which is
        // already set when initView first triggers this method.
        iconView.setTextColor(ContextCompat.getColor(context, AppResources.ColorRes.navigation_color_blue));
        buttonTextView.setTextColor(ContextCompat.getColor(context, AppResources.ColorRes.navigation_color_blue));
    }

    @Override
    public void setClickable(boolean clickable) {
        super.setClickable(clickable);
        if (clickable) {
            buttonView.setBackgroundResource(AppResources.DrawableRes.blue_outline_button_bg);
        } else {
            buttonView.setBackgroundResource(AppResources.DrawableRes.red_button_disable_bg);
        }
    }

}
