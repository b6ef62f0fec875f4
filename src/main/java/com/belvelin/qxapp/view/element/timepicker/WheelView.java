/*
 * Draws an adapter's items as a vertical wheel that the user can drag and fling, and reports the
 * row nearest the centre as the selection. The single value scrollOffsetY holds the wheel
 * position. Touch moves change it directly. Fling and snap animations go through the base class's
 * scroll methods and return through scrollToOffset. onDraw reads it to place every row. onMeasure
 * derives the row metrics and the highlight band bounds from the measured height, and it does so
 * only once an adapter with items is set.
 */
package com.belvelin.qxapp.view.element.timepicker;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;

import com.belvelin.qxapp.AttrStyleables;
import com.belvelin.qxapp.view.element.timepicker.util.ViewScaler;
import com.belvelin.qxapp.view.element.timepicker.adapter.WheelAdapter;
import com.belvelin.qxapp.view.element.timepicker.scroll.ScrollStep;
import com.belvelin.qxapp.view.element.timepicker.scroll.ScrollableView;

import java.util.LinkedList;

public class WheelView extends ScrollableView implements View.OnClickListener {

    /**
     * Adapter
     */
    private WheelAdapter adapter;

    /**
     * The item gravity inside the view
     */
    private int textGravity;
    /**
     * The text paints
     */
    private Paint textPaint;
    /**
     * Paints for the band around the centre (second) and the centre band itself (third). Both
     * start as copies of textPaint and differ only in colour.
     */
    private Paint secondPaint;
    private Paint thirdPaint;
    /**
     * Colour for the two lines that frame the centre band.
     */
    private Paint linePaint;
    /**
     * The text size
     */
    private float textSize;
    /**
     * The text spacing
     */
    private float itemSpacing;

    /**
     * The item height
     */
    private float itemHeight;


    /**
     * The text baseline offset according to Y axis data
     */
    private float textBaselineY;

    /**
     * The scroll offset according to Y axis data
     */
    private float scrollOffsetY;

    /**
     * The max top and bottom scrolling offset according to Y axis data
     */
    private float maxScrollOffset;

    /**
     * VelocityTracker
     */
    private VelocityTracker mVelocityTracker;

    /**
     * Y of the previous touch event, so that each ACTION_MOVE scrolls by the distance since the
     * last event.
     */
    private float lastTouchY;

    /**
     * Vertical bounds in view pixels of the two highlight bands, set by updateLinePositions. The
     * third band covers the centre row, and the second band reaches one itemHeight beyond it on
     * each side.
     */
    private float secondTop;
    private float secondBottom;
    private float thirdBottom;
    private float thirdTop;


    /**
     * Constructor for xml layout
     *
     * @param context of the view
     * @param attrs   attributes
     */
    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    /**
     * Initialize attributes
     */
    private void initAttributes(AttributeSet attrs) {
        // Attributes are read by index from the wheel styleable, and each defaults to -1 when
        // missing.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, AttrStyleables.Styleable.wheel);
        int colorFirst = typedArray.getColor(2, -1);
        int colorSecond = typedArray.getColor(3, -1);
        int colorThird = typedArray.getColor(4, -1);
        textSize = typedArray.getDimension(6, -1);
        textSize = ViewScaler.scalePx(getContext(), textSize);
        int lineColor = typedArray.getColor(1, -1);
        itemSpacing = typedArray.getDimension(0, -1);
        itemSpacing = ViewScaler.scalePx(getContext(), itemSpacing);
        // Pitch of one row: drawItems advances by this much per item, and the selection maths
        // divides by it. For example, textSize 40 and spacing 20 give 60.
        itemHeight = textSize + itemSpacing;
        textGravity = typedArray.getInt(5, -1);

        // All values have been copied out above, so the TypedArray can be recycled here.
        typedArray.recycle();

        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(textSize);
        textPaint.setColor(colorFirst);
        // The copies inherit size and antialiasing, so all three layers line up exactly; only the
        // colours change afterwards.
        secondPaint = new TextPaint(textPaint);
        thirdPaint = new TextPaint(textPaint);
        secondPaint.setColor(colorSecond);
        thirdPaint.setColor(colorThird);

        linePaint = new Paint();
        linePaint.setColor(lineColor);
    }


    @Override
    protected void onInit() {
        super.onInit();
        setInterpolator(new DecelerateInterpolator());
        setOnClickListener(this);
        // The tracker lives for the whole view and collects every touch event, so startFling can
        // read the release velocity.
        mVelocityTracker = VelocityTracker.obtain();
    }

    /**
     * Set the adapter
     */
    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        // Metrics are not recomputed here; they are derived in onMeasure or when the adapter calls
        // notifyChanged.
        postInvalidateView();
        // attach this view to the adapter
        this.adapter.attachTo(this);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn without items, which also keeps drawItems from asking the adapter for
        // item 0 of an empty list.
        if (adapter == null || adapter.getCount() <= 0) {
            return;
        }
        drawLines(canvas);
        // Three passes draw the same rows. The first is unclipped in the base colour, the second
        // is clipped to the wider band, and the third is clipped to the centre band, so later
        // passes overwrite earlier ones only inside their bands. save/restore undoes the per-row
        // translations made by drawItems.
        canvas.save();
        drawItems(canvas, textPaint);
        canvas.restore();
        canvas.save();
        Rect secondRect = new Rect(0, (int) secondTop, getMeasuredWidth(), (int) secondBottom);
        canvas.clipRect(secondRect);
        drawItems(canvas, secondPaint);
        canvas.restore();
        canvas.save();
        Rect thirdRect = new Rect(0, (int) thirdTop, getMeasuredWidth(), (int) thirdBottom);
        canvas.clipRect(thirdRect);
        drawItems(canvas, thirdPaint);
        canvas.restore();
    }

    private void drawLines(Canvas canvas) {
        // The frame lines sit 5 px outside the centre band's top and bottom.
        canvas.drawLine(0,thirdTop -5,getMeasuredWidth(),thirdTop -5, linePaint);
        canvas.drawLine(0,thirdBottom +5,getMeasuredWidth(),thirdBottom +5, linePaint);
    }

    private void drawItems(Canvas canvas, Paint paint) {
        // The adapter's width measure compares only its first and last items; right-aligned rows
        // use it as the column width.
        float maxWidth = adapter.measureMaxWidth(paint);
        int count = adapter.getCount();
        int px = getMeasuredWidth();
        String text;
        float textX, textY;
        for (int i = 0; i < count; i++) {
            text = adapter.getItemText(i);
            float tempWidth = paint.measureText(text);
            textX = computeTextX(maxWidth, px, tempWidth);
            // textY is the same for every row, because the cumulative translate below moves each
            // following row down by itemHeight.
            textY = textBaselineY + scrollOffsetY;
            canvas.drawText(text, textX, textY, paint);
            canvas.translate(0, itemHeight);
        }
    }

    /**
     * 计算Text的在X轴左右偏移后的坐标x
     *
     * @param maxWidth - 最大宽度
     * @param px       - px
     * @param tempWidth   - 单行text宽度
     */
    private float computeTextX(float maxWidth, int px, float tempWidth) {
        // Gravity 0 centres each row on its own width; any other value right-aligns rows in a
        // maxWidth column centred in the view. For example, width 300, maxWidth 100 and a row of
        // 60 give 120 for gravity 0, or 150-50+100-60 = 140 otherwise. Both are then shifted by
        // paddingLeft minus paddingRight.
        return (textGravity == 0 ? px / 2 - tempWidth / 2 : px / 2 - maxWidth / 2 + maxWidth - tempWidth) + getPaddingLeft() -
                getPaddingRight();
    }

    /**
     * Update the layout metrics according to current condition
     */
    public void updateLayoutMetrics() {
        if (adapter == null || adapter.getCount() <= 0) {
            return;
        }
        //得到最大的滚动偏移量
        int count = adapter.getCount();
        // Farthest the content may move up: all text heights plus the spacings between rows. For
        // example, 3 rows of 40 with spacing 20 give 160.
        maxScrollOffset = count * textSize + (count - 1) * itemSpacing;
        // fontMetrics.top is negative, so subtracting it puts the top of row 0's text at the
        // centre minus half the text size, centring row 0 when the offset is zero.
        textBaselineY = -textPaint.getFontMetrics().top + getMeasuredHeight() / 2 - textSize / 2;

    }

    private void updateLinePositions() {
        if (adapter == null || adapter.getCount() <= 0) {
            return;
        }
        // The centre band starts at the top of the vertically centred row and covers the text plus
        // half the spacing; the second band adds one itemHeight above and below.
        thirdTop = getMeasuredHeight() / 2 - textSize / 2;
        thirdBottom = thirdTop + textSize + itemSpacing / 2;
        secondTop = thirdTop - itemHeight;
        secondBottom = thirdBottom + itemHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Both calculations depend on the measured height, so they are redone on every measure;
        // each returns early while no adapter items exist.
        updateLayoutMetrics();
        updateLinePositions();
    }

    @Override
    public void onClick(View v) {
        // A tap plays four scripted ScrollStep moves, in list order, through the base class's
        // playSteps.
        LinkedList<ScrollStep> steps = new LinkedList<ScrollStep>();
        ScrollStep forward = ScrollStep.ofDistanceDuration(200, 200, 2000);
        ScrollStep downward = ScrollStep.ofDistance(-200, -200);
        ScrollStep forwardAgain = ScrollStep.ofDistance(200, -200);
        ScrollStep backward = ScrollStep.ofDistance(0, 0);
        steps.add(forward);
        steps.add(downward);
        steps.add(forwardAgain);
        steps.add(backward);
        playSteps(steps);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The base class still sees every event, and returning true keeps this view receiving the
        // rest of the gesture.
        super.onTouchEvent(event);
        final int action = event.getAction();
        // Each event goes to the tracker before handling, so the velocity read at ACTION_UP
        // includes the final movement.
        mVelocityTracker.addMovement(event);
        int y = 0;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // A new touch halts any running fling or snap animation so the finger takes over.
                stopScroll();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                startFling();
                break;
            case MotionEvent.ACTION_MOVE:
                // The delta is measured from the previous event's Y; dragging down gives a
                // positive delta and moves the content down.
                float f = event.getY() - lastTouchY;
                y = (int) f;

                scrollOffsetY += y;
                clampScrollOffset();
                postInvalidateView();
                break;
        }
        // Updated after every action, including ACTION_DOWN, so the first move is measured from
        // the press point.
        lastTouchY = event.getY();
        return true;
    }

    private int getCurrentY() {
        // The scroller uses the opposite sign: for example, offset -120 is y 120.
        return (int) -scrollOffsetY;
    }

    private void startFling() {
        // 初始速度
        mVelocityTracker.computeCurrentVelocity(1000, ViewConfiguration.getMaximumFlingVelocity());
        float speed = mVelocityTracker.getYVelocity();

        int startY = getCurrentY();
        int duration = 250;
        // Distance covered in 250 ms at the release speed; for example, 2000 px/s gives 500.
        int dy = (int) (speed / 1000.0f * duration);

        // A downward fling has positive speed and lowers the scroller's y, so the sign flips.
        int alpha = speed > 0 ? -1 : 1;
        // 限定最大、最小值
        int maxY = (int) (speed > 0 ? Math.abs(scrollOffsetY) : maxScrollOffset - Math.abs
                (scrollOffsetY));
        dy = alpha * Math.min(Math.abs(dy), maxY);

        // Slow releases skip the fling and go straight to the nearest row. Otherwise the snap is
        // posted to run once the fling's 250 ms are over.
        if (Math.abs(speed) < ViewConfiguration.getMinimumFlingVelocity()) {
            snapToNearestItem();
        } else {
            startScroll(0, startY, 0, dy, duration);
            scheduleSnap(duration);
        }
    }

    private void scheduleSnap(int delay) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                snapToNearestItem();
            }
        }, delay);
    }

    private void snapToNearestItem() {
        // The target is the row that getCurrentItemIndex rounds to, at index times itemHeight in
        // the scroller's positive convention.
        int itemIndex = getCurrentItemIndex();
        int y = (int) itemOffset(itemIndex);
        // 滚到具体值
        smoothScrollFrom(0, -(int) scrollOffsetY, 0, y, 250);
    }

    @Override
    public void scrollToOffset(int offsetX, int offsetY) {
        // Called by the base class while animating. Only Y is kept, and it is clamped to the
        // allowed range.
        scrollOffsetY = offsetY;
        clampScrollOffset();
    }

    /**
     * Clamp the scroll offset with the maximum and minimum offset
     */
    private void clampScrollOffset() {
        // Allows dragging down past row 0 by one itemSpacing, and up to -maxScrollOffset, which
        // lies beyond the last row's offset (160 against 120 for three rows of pitch 60).
        if (scrollOffsetY > itemSpacing) {
            scrollOffsetY = itemSpacing;
        } else if (scrollOffsetY < -maxScrollOffset) {
            scrollOffsetY = -maxScrollOffset;
        }
    }

    /**
     * Get the current item Index
     */
    public int getCurrentItemIndex() {
        int itemIndex;
        // Any downward overscroll selects row 0.
        if (scrollOffsetY > 0) {//向下划超过选中
            itemIndex = 0;
        } else {
            // 每个item高度
            itemIndex = (int) (Math.abs(scrollOffsetY) / itemHeight);
            // 超过一半则选下一项
            int reminer = (int) (Math.abs(scrollOffsetY) % itemHeight);
            // Rounds to the nearer row. With itemHeight 60, offset -100 gives 1 with remainder 40,
            // which is over 30, so row 2. Offset -130 gives 2 with remainder 10, so it stays row
            // 2.
            if (reminer > itemHeight / 2) {
                itemIndex++;
            }
            //向上划超过顶部选中
            if (itemIndex > adapter.getCount() - 1) {
                // Scrolling beyond the last row's offset, which the clamp allows, still selects
                // the last row.
                itemIndex = adapter.getCount() - 1;
            }
        }

        return itemIndex;
    }

    /**
     * Get the selected string
     */
    public String getCurrentItemString() {
        int itemIndex = getCurrentItemIndex();
        // Requires an adapter; when it has items, the index lies in 0..count-1.
        return adapter.getItemText(itemIndex);
    }

    /**
     * Get the current value
     */
    public int getCurrentValue() {
        int itemIndex = getCurrentItemIndex();
        // The adapter maps the row to its value; AreaPickerAdapter and BankCardPickerAdapter
        // return the position itself.
        return adapter.getValue(itemIndex);
    }


    /**
     * 根据滚到位置获取滚到到底第几项的offset
     */
    private float itemOffset(int position) {
        // Offset of a row from row 0; for example, row 3 at itemHeight 60 is 180.
        return itemHeight * position;
    }

    /**
     * Scroll to the target position
     */
    public void scrollToItem(int position) {
        // Jumps without animation or clamping; the negative offset moves the content up so the row
        // sits in the centre band.
        scrollOffsetY = -itemOffset(position);
        postInvalidateView();
    }

    /**
     * Set current value
     *
     * @param value - 具体值
     */
    public void setCurrentValue(int value) {
        // The adapter converts the value to a row index, so the value must be one it can map.
        int position = adapter.getIndexOfValue(value);
        scrollToItem(position);
    }

    public void setStartValue(int value) {
        // After the adapter updates its start value, notifyChanged recomputes the metrics and
        // refreshes the view, so the adapter must already be attached.
        adapter.setStartValue(value);
        adapter.notifyChanged();
    }
}
