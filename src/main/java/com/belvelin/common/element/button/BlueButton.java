/*
 * Blue variant of the shared layout button: updateBackground supplies the blue background and the
 * overlay drawable, and setClickable switches to the disabled blue background when clickable is
 * false.
 */
package com.belvelin.common.element.button;

import android.content.Context;
import android.util.AttributeSet;

import com.belvelin.common.AppResources;

/**
 * 蓝色按钮
 */
public class BlueButton extends DefaultButton {

    public BlueButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BlueButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BlueButton(Context context) {
        super(context);
    }

    @Override
    protected void updateBackground() {
        buttonView.setBackgroundResource(AppResources.DrawableRes.blue_button_bg);
        overlayView.setBackgroundResource(AppResources.DrawableRes.overlay_bg);
    }

    @Override
    public void setClickable(boolean clickable) {
        // This must run first, because the base ends by calling updateBackground, which always
        // sets the enabled background; the branch below then replaces it when the button is
        // disabled.
        super.setClickable(clickable);
        if (clickable) {
            buttonView.setBackgroundResource(AppResources.DrawableRes.blue_button_bg);
        } else {
            buttonView.setBackgroundResource(AppResources.DrawableRes.blue_button_disable_bg);
        }
    }
}
