/*
 * Custom cell for a gesture lock grid: it draws a ring, a dot and an optional arrow whose colour
 * depends on the lock state passed in by the base view. onSizeChanged turns the view size into a
 * centre, a radius and an arrow path, and both draw callbacks read these values. So layout must
 * run before drawing gives sensible shapes. One shared Paint is reconfigured before every shape.
 */
package com.belvelin.qxapp.view.gesturelock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.sevenheaven.gesturelock.GestureLockView;

public class GestureLockItem extends GestureLockView {
    public GestureLockItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public GestureLockItem(Context context) {
        this(context, null);
    }

    public GestureLockItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    /**
     * Shared by both draw callbacks; every branch sets style, colour and (for strokes) width
     * before drawing so nothing carries over from the previous state.
     */
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);;

    /**
     * Normal and selected share one value, so only the error state changes colour.
     */
    public static final int NORMAL_COLOR = 0xFF4876CD, SELECTED_COLOR = 0xFF4876CD, ERROR_COLOR = 0xFFFB3955;

    /**
     * The ratios below are fractions of radius, so every shape scales with the view's smaller
     * side.
     */
    private float dotRadiusRatio = 0.2f;

    private float strokeWidthRatio = 0.05f;

    private float selectedStrokeWidthRatio = 0.08f;

    private float outerRadiusRatio = 0.91f;

    private float boundsRadiusRatio = 0.8f;
    private float arrowSizeRatio = 0.3f;
    private float arrowOffsetRatio = 0.65f;

    private Path arrowPath = new Path();

    /**
     * All zero until the first onSizeChanged, so anything drawn before layout collapses to the
     * origin.
     */
    private int width, height, centerX, centerY, radius, arrowOffset;

    private RectF boundsRect = new RectF();

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
        centerX = width / 2;
        centerY = height / 2;

        // Radius is half the smaller side: a 200x150 view gives centerX 100, centerY 75, radius
        // 75.
        radius = centerX > centerY ? centerY : centerX;

        // With radius 75, boundsRadius is 60 and the rect spans 40..160 horizontally and 15..135
        // vertically.
        float boundsRadius = radius * boundsRadiusRatio;
        boundsRect.left = centerX - boundsRadius;
        boundsRect.right = centerX + boundsRadius;
        boundsRect.top = centerY - boundsRadius;
        boundsRect.bottom = centerY + boundsRadius;

        // Both values truncate to int: radius 75 gives arrowOffset 48 (from 48.75) and arrowSize
        // 22 (from 22.5).
        arrowOffset = (int)(radius * arrowOffsetRatio);
        int arrowSize = (int)(radius * arrowSizeRatio);

        // Reset first because onSizeChanged can run again; without it the new triangle would be
        // appended to the old one.
        arrowPath.reset();
        // Upward triangle above the centre: with the example numbers the apex is (100, 27) and the
        // base corners are (78, 49) and (122, 49).
        arrowPath.moveTo(centerX - arrowSize, centerY + arrowSize - arrowOffset);
        arrowPath.lineTo(centerX, centerY - arrowOffset);
        arrowPath.lineTo(centerX + arrowSize, centerY + arrowSize - arrowOffset);
        arrowPath.close();
    }

    @Override
    protected void doDraw(LockerState state, Canvas canvas) {
        // Any state not listed falls to default and draws nothing.
        switch (state) {
            case LOCKER_STATE_NORMAL: {
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setStrokeWidth(radius * strokeWidthRatio);
                mPaint.setColor(NORMAL_COLOR);
                canvas.drawCircle(centerX, centerY, radius * outerRadiusRatio, mPaint);
                break;
            }
            case LOCKER_STATE_SELECTED: {
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setColor(SELECTED_COLOR);

                mPaint.setStrokeWidth(radius * strokeWidthRatio);
                canvas.drawCircle(centerX, centerY, radius * outerRadiusRatio, mPaint);

                // The dot is stroked with the thicker width and then filled, so it reaches past
                // radius*0.2 by half that stroke: with radius 75 that is 15 + 3 = 18 px.
                mPaint.setStrokeWidth(radius * selectedStrokeWidthRatio);
                canvas.drawCircle(centerX, centerY, radius * dotRadiusRatio, mPaint);

                mPaint.setStyle(Paint.Style.FILL);

                mPaint.setColor(SELECTED_COLOR);
                canvas.drawCircle(centerX, centerY, radius * dotRadiusRatio, mPaint);
                break;
            }
            // Same three shapes as the selected state, only in the error colour.
            case LOCKER_STATE_ERROR: {
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setColor(ERROR_COLOR);

                mPaint.setStrokeWidth(radius * strokeWidthRatio);
                canvas.drawCircle(centerX, centerY, radius * outerRadiusRatio, mPaint);

                mPaint.setStrokeWidth(radius * selectedStrokeWidthRatio);
                canvas.drawCircle(centerX, centerY, radius * dotRadiusRatio, mPaint);

                mPaint.setStyle(Paint.Style.FILL);

                mPaint.setColor(ERROR_COLOR);
                canvas.drawCircle(centerX, centerY, radius * dotRadiusRatio, mPaint);
                break;
            }
            default: {
                break;
            }
        }
    }

    @Override
    protected void doArrowDraw(LockerState state, Canvas canvas) {
        // The arrow is filled and only drawn for selected and error cells; other states skip it.
        switch (state) {
            case LOCKER_STATE_SELECTED: {
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(SELECTED_COLOR);

                canvas.drawPath(arrowPath, mPaint);
                break;
            }
            case LOCKER_STATE_ERROR: {
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(ERROR_COLOR);

                canvas.drawPath(arrowPath, mPaint);
                break;
            }
            default: {
                break;
            }
        }
    }
}
