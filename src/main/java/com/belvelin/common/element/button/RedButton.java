/*
 * Red variant of the shared layout button: updateBackground gives it the red background and the
 * overlay drawable, and setClickable uses the disabled red drawable when clickable is false.
 */
package com.belvelin.common.element.button;

import android.content.Context;
import android.util.AttributeSet;

import com.belvelin.common.AppResources;

/**
 * 红色按钮
 */
public class RedButton extends DefaultButton {

    public RedButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public RedButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RedButton(Context context) {
        super(context);
    }

    @Override
    protected void updateBackground() {
        buttonView.setBackgroundResource(AppResources.DrawableRes.red_button_bg);
        overlayView.setBackgroundResource(AppResources.DrawableRes.overlay_bg);
    }
    
    @Override
    public void setClickable(boolean clickable) {
        // This must come first, since the base ends by calling updateBackground, which would reset
        // a disabled background set before it.
        super.setClickable(clickable);
        if (clickable) {
            buttonView.setBackgroundResource(AppResources.DrawableRes.red_button_bg);
        } else {
            buttonView.setBackgroundResource(AppResources.DrawableRes.red_button_disable_bg);
        }
    }
}
