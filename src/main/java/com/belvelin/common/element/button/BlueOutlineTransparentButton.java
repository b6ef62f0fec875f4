/*
 * Transparent outlined blue variant built on BlueOutlineButton: it replaces the background with
 * the transparent outline drawable and keeps the blue icon and label text, and it does not set the
 * overlay background here.
 */
package com.belvelin.common.element.button;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;

import com.belvelin.common.AppResources;

/**
 * 蓝色外边框,透明背景按钮
 */
public class BlueOutlineTransparentButton extends BlueOutlineButton {

    public BlueOutlineTransparentButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BlueOutlineTransparentButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BlueOutlineTransparentButton(Context context) {
        super(context);
    }

    @Override
    protected void updateBackground() {
        buttonView.setBackgroundResource(AppResources.DrawableRes.blue_outline_transparent_button_bg);
        iconView.setTextColor(ContextCompat.getColor(context, AppResources.ColorRes.navigation_color_blue));
        buttonTextView.setTextColor(ContextCompat.getColor(context, AppResources.ColorRes.navigation_color_blue));
    }

    @Override
    public void setClickable(boolean clickable) {
        // The parent chain runs first: the base stores the state and calls this class's
        // updateBackground, then BlueOutlineButton sets its own outline or disabled drawable. This
        // branch overwrites that drawable, so the assignment here decides what is shown.
        super.setClickable(clickable);
        if (clickable) {
            buttonView.setBackgroundResource(AppResources.DrawableRes.blue_outline_transparent_button_bg);
        } else {
            buttonView.setBackgroundResource(AppResources.DrawableRes.red_button_disable_bg);
        }
    }

}
