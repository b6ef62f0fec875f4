/*
 * Dialog that inflates a given layout, pins it to the bottom edge of the window and closes when
 * the user touches outside it.
 */
package com.belvelin.qxapp.view.element;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.belvelin.qxapp.R;

public class BottomDialog extends Dialog {
    public BottomDialog(@NonNull Context context, int resId) {
        super(context, R.style.dialog_style);
        View view = LayoutInflater.from(context).inflate(resId, null);
        // A minimum width far above any screen width makes the content stretch across the whole
        // window width.
        view.setMinimumWidth(10000);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.x = 0;
        attributes.y = -1000;
        attributes.gravity = Gravity.BOTTOM;
        this.onWindowAttributesChanged(attributes);
        this.setCanceledOnTouchOutside(true);
        this.setContentView(view);
    }
}
