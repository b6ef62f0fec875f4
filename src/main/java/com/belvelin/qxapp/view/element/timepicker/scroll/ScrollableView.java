/*
 * Scrolls content under the control of a ScrollAnimator, with positions sign-inverted through
 * scrollToOffset. The framework calls computeScroll for each frame; it advances the animator,
 * applies the offset and requests another frame. Once the animator stops, computeScroll posts a
 * delayed message, and that message notifies the listener after the finger has lifted. playSteps
 * queues ScrollSteps and chains them with handler messages delayed by each step's duration. Every
 * new scroll aborts the running one first.
 */
package com.belvelin.qxapp.view.element.timepicker.scroll;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;

import com.belvelin.qxapp.view.element.timepicker.base.BaseView;
import com.belvelin.qxapp.view.element.timepicker.util.ListUtils;

import java.util.LinkedList;

public class ScrollableView extends BaseView {
    private static final int MSG_RUN_STEP = 1;
    private static final int MSG_POLL_SCROLL = 2;
    private ScrollListener scrollListener;
    protected ScrollAnimator scroller;
    /**
     * The no-argument Handler binds to the Looper of the thread that builds the view. It receives
     * both the step-chaining messages and the end-of-scroll notices.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_RUN_STEP:
                    runNextStep();
                    break;
                case MSG_POLL_SCROLL:
                    notifyScrollFinished();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Created in onInit. runNextStep consumes it from the head.
     */
    private LinkedList<ScrollStep> steps;
    private boolean touching;
    /**
     * Set on every touch-down and cleared after the listener is called, so the listener fires at
     * most once per gesture.
     */
    private boolean notifyPending;

    public ScrollableView(Context context) {
        super(context);
    }

    public ScrollableView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollableView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onInit() {
        super.onInit();
        steps = new LinkedList<ScrollStep>();
        scroller = new ScrollAnimator(getContext());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_OUTSIDE:
                touching = false;
                break;
            case MotionEvent.ACTION_DOWN:
                notifyPending = true;
                touching = true;
                break;
            default:
                break;
        }
        // Returning false means this method only records the touch state and does not consume the
        // event.
        return false;
    }

    protected void setInterpolator(Interpolator interpolator) {
        // A fresh animator replaces the old one, so any motion still running on the previous
        // animator is no longer read by computeScroll.
        scroller = new ScrollAnimator(getContext(), interpolator);
    }

    public void smoothScrollTo(int finalX, int finalY, int duration) {
        // The distance is measured from the animator's current position. For example, currX 30 and
        // finalX 100 give dx 70.
        int dx = finalX - scroller.getCurrX();
        int dy = finalY - scroller.getCurrY();
        smoothScrollByDuration(dx, dy, duration);
    }

    public void smoothScrollFrom(int fromX, int fromY, int finalX, int finalY, int duration) {
        int dx = finalX - fromX;
        int dy = finalY - fromY;
        startScroll(fromX, fromY, dx, dy, duration);
    }

    public void startScroll(int fromX, int fromY, int distanceX, int distanceY, int duration) {
        // Aborting first makes the new scroll replace the running one instead of fighting it.
        stopScroll();
        scroller.startScroll(fromX, fromY, -distanceX, -distanceY, duration);
        invalidateView();
    }

    public void smoothScrollTo(int finalX, int finalY) {
        smoothScrollTo(finalX, finalY, ScrollStep.DEFAULT_DURATION);
    }

    public void smoothScrollBy(int distanceX, int distanceY) {
        stopScroll();
        scroller.startScrollBy(distanceX, distanceY, ScrollStep.DEFAULT_DURATION);
        invalidateView();
    }

    public void smoothScrollByDuration(int distanceX, int distanceY, int duration) {
        stopScroll();
        scroller.startScrollBy(distanceX, distanceY, duration);
        invalidateView();
    }

    private void invalidateView() {
        invalidate();
    }

    public void stopScroll() {
        scroller.abortAnimation();
    }

    @Override
    public void computeScroll() {
        // Any pending notice is cleared on each frame, so the notice fires 200 ms after the last
        // computeScroll call that found scrolling finished.
        mHandler.removeMessages(MSG_POLL_SCROLL);
        if (!scroller.computeScrollOffset()) {
            // 滚动结束后延迟通知监听器
            mHandler.sendEmptyMessageDelayed(MSG_POLL_SCROLL, 200);
        } else {
            // While the animator is still running, its position is applied and the next frame is
            // requested.
            updateScrollPosition();
            postInvalidateView();
        }
    }

    /**
     * 仅在手指已抬起且有未通知的触摸时通知滚动结束
     */
    private void notifyScrollFinished() {
        if (scrollListener != null && !touching && notifyPending) {
            scrollListener.onScrollFinished(this);
            notifyPending = false;
        }
    }

    private void updateScrollPosition() {
        scrollToOffset(scroller.getCurrX(), scroller.getCurrY());
    }

    protected void postInvalidateView() {
        postInvalidate();
    }

    public void refresh() {
        postInvalidateView();
    }

    protected int getCurrX() {
        return scroller.getCurrX();
    }

    protected int getCurrY() {
        return scroller.getCurrY();
    }

    public void scrollToOffset(int x, int y) {
        // Offsets are negated. For example, scrollToOffset(0, 40) sets scrollY to -40, which draws
        // the content 40 pixels lower.
        super.scrollTo(-x, -y);
    }

    public void scrollByOffset(int x, int y) {
        super.scrollBy(-x, -y);
    }

    /**
     * Pending step messages are dropped and the current animation is aborted before the caller's
     * steps are copied in. An empty list starts nothing.
     */
    public void playSteps(LinkedList<ScrollStep> steps) {
        cancelSteps();
        this.steps.clear();
        this.steps.addAll(steps);
        runNextStep();
    }

    private void runNextStep() {
        if (!ListUtils.isEmpty(steps)) {
            ScrollStep step = steps.removeFirst();
            int duration = step.getDuration();
            // The sentinel check picks an absolute scroll or a relative one.
            if (step.isFinalXSet()) {
                scrollToStep(step);
            } else {
                scrollByStep(step);
            }

            // The next step is timed by this step's duration, so steps run back to back. After the
            // last step, one more message arrives, finds the queue empty and stops.
            mHandler.sendEmptyMessageDelayed(MSG_RUN_STEP, duration);
        }
    }

    private void scrollByStep(ScrollStep step) {
        smoothScrollByDuration(step.getDistanceX(), step.getDistanceY(), step.getDuration());
    }

    private void scrollToStep(ScrollStep step) {
        smoothScrollTo(step.getFinalX(), step.getFinalY(), step.getDuration());
    }

    private void cancelSteps() {
        stopScroll();
        mHandler.removeMessages(MSG_RUN_STEP);
    }

    public void setScrollListener(ScrollListener l) {
        this.scrollListener = l;
    }

    public interface ScrollListener {
        void onScrollFinished(View source);
    }
}
