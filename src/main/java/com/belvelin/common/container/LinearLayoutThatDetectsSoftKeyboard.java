/*
 * Reports soft-keyboard show/hide changes to one registered listener. It infers the keyboard from
 * how much shorter this layout's measured height is than the visible window area below the frame
 * top. The check runs on every measure pass, and the callback fires only when the inferred state
 * flips.
 */
package com.belvelin.common.container;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 检测软键盘显示状态的 LinearLayout
 */
public class LinearLayoutThatDetectsSoftKeyboard extends LinearLayout {


    public interface OnSoftKeyboardListener {
        public void onKeyboardStateChanged(boolean shown);
    }

    private OnSoftKeyboardListener keyboardListener;

    public LinearLayoutThatDetectsSoftKeyboard(Context context) {
        super(context);
    }

    public LinearLayoutThatDetectsSoftKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Last reported state; it starts false, so a keyboard already open at the first measure with a
     * listener set triggers a callback.
     */
    private boolean keyboardShown = false;

    public void setListener(OnSoftKeyboardListener listener) {
        this.keyboardListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int height = MeasureSpec.getSize(heightMeasureSpec);
        // Assumes the view was inflated with an Activity context; any other context throws
        // ClassCastException here.
        Activity activity = (Activity) getContext();
        Rect rect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        int statusBarHeight = rect.top;
        int screenHeight = activity.getWindowManager().getDefaultDisplay().getHeight();
        // Example: screen height 1920, frame top 60 and measured height 1000 give diff 860, which
        // exceeds 128 and reads as shown.
        int diff = (screenHeight - statusBarHeight) - height;

        if (keyboardListener != null) {
            final int keyboardHeight = 128;
            boolean shown = (diff > keyboardHeight);
            if (shown != keyboardShown) {
                keyboardShown = (diff > keyboardHeight);
                keyboardListener.onKeyboardStateChanged(keyboardShown);
            }
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
