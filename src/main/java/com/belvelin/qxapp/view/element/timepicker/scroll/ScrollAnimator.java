package com.belvelin.qxapp.view.element.timepicker.scroll;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * Scroller working in offset coordinates, which are the negated view positions that
 * ScrollableView.scrollToOffset takes. getCurrX/getCurrY return offsets.
 */
public class ScrollAnimator extends Scroller {

    public ScrollAnimator(Context context) {
        super(context);
    }

    public ScrollAnimator(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    /**
     * The start is a view position and is negated into an offset. The distances are already in
     * offset coordinates, so the scroll ends at (-startX + dx, -startY + dy).
     */
    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(-startX, -startY, dx, dy, duration);
    }

    /**
     * Scrolls by the given offset distance from the current offset.
     */
    public void startScrollBy(int dx, int dy, int duration) {
        super.startScroll(getCurrX(), getCurrY(), dx, dy, duration);
    }
}
