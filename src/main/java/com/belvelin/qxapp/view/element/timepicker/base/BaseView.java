package com.belvelin.qxapp.view.element.timepicker.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 *  Base view
 */

public abstract class BaseView extends View {

    public BaseView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        onInit();
    }

    public BaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        onInit();
    }

    public BaseView(Context context) {
        super(context);
        onInit();
    }

    /**
     * implement this function to initialize stuffs. All three constructors call it from the View
     * constructor, before any subclass field initializers have run.
     */
    protected void onInit() {

    }
}
