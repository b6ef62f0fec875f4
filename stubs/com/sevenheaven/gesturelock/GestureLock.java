/*
 * Stand-in for the gesture lock library's pattern view (com.sevenheaven.gesturelock, modified as
 * the app uses it): a grid of cells from the adapter that the user connects with a finger. Each
 * cell entered is reported with onBlockSelected(position); when the finger lifts the drawn
 * sequence is compared with the adapter's pattern and reported with onGestureEvent(matched). In
 * verify mode (0) a wrong pattern turns red, counts as a failed try and is reported with
 * onUnmatched(failed, left); reaching the adapter's limit of tries reports
 * onUnmatchedExceedBoundary(). In record mode (1) nothing is counted. After a gesture the view
 * takes no input until clear().
 */
package com.sevenheaven.gesturelock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GestureLock extends ViewGroup {

    public static final int MODE_VERIFY = 0;
    public static final int MODE_RECORD = 1;

    private GestureLockAdapter adapter;
    private OnGestureEventListener listener;
    private int mode = MODE_VERIFY;

    private int rows;
    private int columns;
    private int gap;
    private int[] pattern = new int[0];
    private int normalColor;
    private int errorColor;
    private int unmatchedBoundary;

    private int unmatchedCount;
    private final List<Integer> selected = new ArrayList<>();
    private boolean touchable = true;
    private boolean error = false;
    private float fingerX, fingerY;
    private boolean drawing = false;

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public GestureLock(Context context) {
        this(context, null);
    }

    public GestureLock(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GestureLock(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
    }

    public void setAdapter(GestureLockAdapter adapter) {
        this.adapter = adapter;
        notifyDataChanged();
    }

    public void setOnGestureEventListener(OnGestureEventListener listener) {
        this.listener = listener;
    }

    /** 0 verifies against the adapter's pattern, 1 records a new one */
    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Reads the grid, the pattern, the colours and the try limit from the
     * adapter again; the cells are created anew when the grid size changes.
     */
    public void notifyDataChanged() {
        if (adapter == null) {
            return;
        }
        int newRows = adapter.getDepth();
        int newColumns = adapter.getColumnCount();
        gap = adapter.getBlockGapSize();
        normalColor = adapter.getLineColor();
        errorColor = adapter.getErrorLineColor();
        unmatchedBoundary = adapter.getUnmatchedBoundary();
        if (newRows != rows || newColumns != columns || getChildCount() != newRows * newColumns) {
            rows = newRows;
            columns = newColumns;
            removeAllViews();
            for (int i = 0; i < rows * columns; i++) {
                addView(adapter.getGestureLockViewInstance(getContext(), i));
            }
        }
        int[] newPattern = adapter.getCorrectGestures();
        pattern = newPattern != null ? newPattern : new int[0];
        requestLayout();
        invalidate();
    }

    /** Removes the drawing and takes input again */
    public void clear() {
        selected.clear();
        error = false;
        drawing = false;
        touchable = true;
        for (int i = 0; i < getChildCount(); i++) {
            GestureLockView cell = (GestureLockView) getChildAt(i);
            cell.setLockerState(GestureLockView.LockerState.LOCKER_STATE_NORMAL);
            cell.setArrowDegrees(Float.NaN);
        }
        invalidate();
    }

    private int cellSize() {
        if (rows == 0 || columns == 0) {
            return 0;
        }
        int byWidth = (getWidth() - getPaddingLeft() - getPaddingRight() - gap * (columns + 1)) / columns;
        int byHeight = (getHeight() - getPaddingTop() - getPaddingBottom() - gap * (rows + 1)) / rows;
        return Math.max(0, Math.min(byWidth, byHeight));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            // Square by default: as high as wide
            height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST ? Math.min(width, height) : width;
        }
        setMeasuredDimension(width, height);
    }

    /**
     * The cells are squares of the largest size that fits with the adapter's gap around them,
     * and the grid is centred.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int size = cellSize();
        int gridWidth = columns * size + (columns + 1) * gap;
        int gridHeight = rows * size + (rows + 1) * gap;
        int left = (getWidth() - gridWidth) / 2 + gap;
        int top = (getHeight() - gridHeight) / 2 + gap;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int row = i / columns;
            int column = i % columns;
            int x = left + column * (size + gap);
            int y = top + row * (size + gap);
            child.measure(MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY));
            child.layout(x, y, x + size, y + size);
        }
    }

    /** Cell under the point, counting only its inner circle so that diagonal moves work */
    private int cellAt(float x, float y) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float cx = (child.getLeft() + child.getRight()) / 2f;
            float cy = (child.getTop() + child.getBottom()) / 2f;
            float radius = child.getWidth() * 0.4f;
            if ((x - cx) * (x - cx) + (y - cy) * (y - cy) <= radius * radius) {
                return i;
            }
        }
        return -1;
    }

    private void select(int position) {
        if (!selected.isEmpty()) {
            int previous = selected.get(selected.size() - 1);
            View from = getChildAt(previous);
            View to = getChildAt(position);
            double degrees = Math.toDegrees(Math.atan2(to.getTop() - from.getTop(), to.getLeft() - from.getLeft())) + 90;
            ((GestureLockView) from).setArrowDegrees((float) degrees);
        }
        selected.add(position);
        ((GestureLockView) getChildAt(position)).setLockerState(GestureLockView.LockerState.LOCKER_STATE_SELECTED);
        if (listener != null) {
            listener.onBlockSelected(position);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchable || adapter == null) {
            return true;
        }
        fingerX = event.getX();
        fingerY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                drawing = true;
                int position = cellAt(fingerX, fingerY);
                if (position >= 0 && !selected.contains(position)) {
                    select(position);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                drawing = false;
                if (!selected.isEmpty()) {
                    touchable = false;
                    finishGesture();
                }
                invalidate();
                break;
        }
        return true;
    }

    private void finishGesture() {
        int[] drawn = new int[selected.size()];
        for (int i = 0; i < drawn.length; i++) {
            drawn[i] = selected.get(i);
        }
        boolean matched = Arrays.equals(drawn, pattern);
        if (mode == MODE_VERIFY && !matched) {
            error = true;
            for (int position : selected) {
                ((GestureLockView) getChildAt(position)).setLockerState(GestureLockView.LockerState.LOCKER_STATE_ERROR);
            }
            unmatchedCount++;
        } else if (mode == MODE_VERIFY) {
            unmatchedCount = 0;
        }
        if (listener == null) {
            return;
        }
        listener.onGestureEvent(matched);
        if (mode == MODE_VERIFY && !matched) {
            listener.onUnmatched(unmatchedCount, Math.max(0, unmatchedBoundary - unmatchedCount));
            if (unmatchedCount >= unmatchedBoundary) {
                listener.onUnmatchedExceedBoundary();
            }
        }
    }

    /** Draws the lines between the selected cells and, while drawing, on to the finger */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (selected.isEmpty()) {
            return;
        }
        linePaint.setColor(error ? errorColor : normalColor);
        linePaint.setStrokeWidth(Math.max(2f, cellSize() * 0.04f));
        float lastX = 0, lastY = 0;
        for (int i = 0; i < selected.size(); i++) {
            View child = getChildAt(selected.get(i));
            float cx = (child.getLeft() + child.getRight()) / 2f;
            float cy = (child.getTop() + child.getBottom()) / 2f;
            if (i > 0) {
                canvas.drawLine(lastX, lastY, cx, cy, linePaint);
            }
            lastX = cx;
            lastY = cy;
        }
        if (drawing) {
            canvas.drawLine(lastX, lastY, fingerX, fingerY, linePaint);
        }
    }

    /**
     * Adapter: grid size, correct pattern, gap, colours, try limit and the cell views.
     */
    public interface GestureLockAdapter {
        /** number of rows */
        int getDepth();

        /** the correct pattern as cell positions, row by row from 0 */
        int[] getCorrectGestures();

        /** number of columns */
        int getColumnCount();

        /** gap between the cells in pixels */
        int getBlockGapSize();

        /** line colour */
        int getLineColor();

        /** line colour of a wrong pattern */
        int getErrorLineColor();

        /** failed tries allowed before onUnmatchedExceedBoundary() is reported */
        int getUnmatchedBoundary();

        /** cell view for a position */
        GestureLockView getGestureLockViewInstance(Context context, int position);
    }

    /**
     * Gesture events.
     */
    public interface OnGestureEventListener {
        /** a gesture ended; matched tells whether it equals the adapter's pattern */
        void onGestureEvent(boolean matched);

        /** a verify gesture failed: failed tries so far and tries left */
        void onUnmatched(int unmatchedCount, int leftRetryCount);

        /** a cell was entered */
        void onBlockSelected(int position);

        /** the failed tries reached the adapter's limit */
        void onUnmatchedExceedBoundary();
    }
}
