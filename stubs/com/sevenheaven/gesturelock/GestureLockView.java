/*
 * Stand-in for the gesture lock library's cell view (com.sevenheaven.gesturelock, modified as the
 * app uses it): one cell of the pattern grid. Subclasses draw the cell for its state in
 * doDraw(...) and the arrow towards the next cell in doArrowDraw(...); the arrow is drawn pointing
 * up and this view rotates the canvas towards the next cell.
 */
package com.sevenheaven.gesturelock;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

public abstract class GestureLockView extends View {

    public enum LockerState {
        LOCKER_STATE_NORMAL, LOCKER_STATE_SELECTED, LOCKER_STATE_ERROR
    }

    private LockerState lockerState = LockerState.LOCKER_STATE_NORMAL;
    /** Arrow direction in degrees clockwise from up, or NaN for no arrow */
    private float arrowDegrees = Float.NaN;

    public GestureLockView(Context context) {
        this(context, null);
    }

    public GestureLockView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GestureLockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setLockerState(LockerState state) {
        this.lockerState = state;
        invalidate();
    }

    public LockerState getLockerState() {
        return lockerState;
    }

    public void setArrowDegrees(float degrees) {
        this.arrowDegrees = degrees;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        doDraw(lockerState, canvas);
        if (!Float.isNaN(arrowDegrees)) {
            int saveId = canvas.save();
            canvas.rotate(arrowDegrees, getWidth() / 2f, getHeight() / 2f);
            doArrowDraw(lockerState, canvas);
            canvas.restoreToCount(saveId);
        }
    }

    /** Draws the cell for the state */
    protected abstract void doDraw(LockerState state, Canvas canvas);

    /** Draws the arrow (pointing up) for the state */
    protected abstract void doArrowDraw(LockerState state, Canvas canvas);
}
