/*
 * Resizes an activity's content view as the soft keyboard opens and closes. attach must run after
 * the layout is set, because the constructor takes the first child of the android.R.id.content
 * frame and registers a global layout listener on it. On each layout pass the child's height
 * becomes the visible height when more than a quarter of the root view is hidden, and the full
 * root height otherwise.
 */
package com.belvelin.common.util;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 软键盘弹出或收起时调整内容布局的高度
 */
public class KeyboardAdjuster {

    private Activity activity;
    private View contentChild;
    private FrameLayout.LayoutParams contentParams;
    /**
     * Starts at 0, so the first layout pass always sets a height.
     */
    private int previousUsableHeight;

    public static void attach(Activity activity) {
        new KeyboardAdjuster(activity);
    }

    private KeyboardAdjuster(Activity activity) {
        this.activity = activity;
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        content.setBackgroundColor(Color.WHITE);
        contentChild = content.getChildAt(0);
        contentChild.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                adjustForKeyboard();
            }
        });
        contentParams = (FrameLayout.LayoutParams) contentChild.getLayoutParams();
    }

    private void adjustForKeyboard() {
        int usableHeightNow = computeVisibleHeight();
        if (usableHeightNow != previousUsableHeight) {
            int usableHeightSansKeyboard = contentChild.getRootView().getHeight();
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;
            // With a root of 2000 px and 1200 px visible, the 800 px difference exceeds 500, so
            // the height becomes 1200; with 1950 px visible it goes back to 2000.
            if (heightDifference > (usableHeightSansKeyboard / 4)) {
                contentParams.height = usableHeightSansKeyboard - heightDifference;
            } else {
                contentParams.height = usableHeightSansKeyboard;
            }
            contentChild.requestLayout();
            previousUsableHeight = usableHeightNow;
        }
    }

    private int computeVisibleHeight() {
        Rect r = new Rect();
        contentChild.getWindowVisibleDisplayFrame(r);
        // The status bar height is added back so the result is on the same scale as the root view
        // height.
        return r.bottom - r.top + CommonUtil.getStatusBarHeight(activity);
    }

}
