/*
 * ViewPager that ignores touch input, so pages change only through setCurrentItem.
 */
package com.belvelin.qxapp.view.element;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class QXViewPager extends ViewPager {
    /**
     * Gates scrollTo: a programmatic page change sets it, and any touch event clears it again.
     */
    private boolean canScroll = false;

    public QXViewPager(Context context) {
        super(context);
    }

    public QXViewPager(Context context, AttributeSet arrSet) {
        super(context, arrSet);
    }

    public void setCanScroll(boolean isCanScroll) {
        canScroll = isCanScroll;
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        canScroll = true;
        super.setCurrentItem(item, smoothScroll);
    }

    @Override
    public void setCurrentItem(int item) {
        canScroll = true;
        setCurrentItem(item, false);
    }

    @Override
    public void scrollTo(int x, int y) {
        // Scroll offsets requested while the flag is off are dropped, so the pager stays on its
        // current page.
        if (canScroll) super.scrollTo(x, y);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        canScroll = false;
        // Returning false here and in onTouchEvent means swipes never move pages and touches pass
        // back to the parent.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        canScroll = false;
        return false;
    }

}
