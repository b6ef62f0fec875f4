/*
 * Draws one dot per ViewPager page plus a highlighted dot for the current page, using one drawable
 * switched between its empty and selected states. setViewPager reads the page count and current
 * item and registers this view as a page listener. Measuring turns the count into a content width,
 * and onDraw centres the row in the measured width. With smoothing on, onPageScrolled slides the
 * highlight by the scroll fraction; otherwise only onPageSelected moves it, and selection is also
 * passed to an optional IndicatorListener.
 */
package com.belvelin.common.element;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.belvelin.common.AppResources;

/**
 * 描述:TabIndicator
 */

public class IndicatorView extends View implements ViewPager.OnPageChangeListener {

    private int indicatorSize;	//Indicator大小
    private int indicatorMargin;//Indicator 间距
    private Drawable indicatorIcon;//Indicator
    private boolean smoothScroll;

    /**
     * Page count from the adapter; it stays 0 until setViewPager, so the row has no unselected
     * dots before then.
     */
    private int count;

    private int measuredWidth;
    /**
     * Written while measuring and read by onDraw to centre the row.
     */
    private int contentWidth;
    private int currentPosition;//当前位置
    /**
     * Fraction of the way toward the next page, from positionOffset; only updated when
     * smoothScroll is on.
     */
    private float mOffset; //移动百分比

    private IndicatorListener indicatorListener;

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, AppResources.Styleable.indicatorView);
        float defValue = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        // The margin defaults to 10 dp; the dot size is not read from attributes and is fixed at 6
        // dp in initIndicatorSize.
        indicatorMargin = (int) mTypedArray.getDimension(AppResources.Styleable.indicatorView_indicator_margin, defValue);
        // The drawable needs distinct looks for the default and selected states, since onDraw only
        // changes its state.
        indicatorIcon = mTypedArray.getDrawable(AppResources.Styleable.indicatorView_indicator_icon);
        smoothScroll = mTypedArray.getBoolean(AppResources.Styleable.indicatorView_indicator_smooth, false);
        mTypedArray.recycle();
        initIndicatorSize();
    }

    private void initIndicatorSize() {
        indicatorSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
        indicatorIcon.setBounds(0, 0, indicatorSize, indicatorSize);//设置Indicator的大小
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
    }

    private int measureWidth(int widthMeasureSpec) {
        int mode = MeasureSpec.getMode(widthMeasureSpec);
        int size = MeasureSpec.getSize(widthMeasureSpec);
        // Example: 3 pages with 6 dp dots and 10 dp margins give 18 + 20 = 38 dp plus the
        // horizontal padding.
        contentWidth = getPaddingLeft() + getPaddingRight() + indicatorSize * count + indicatorMargin * (count - 1);
        switch (mode) {
            case MeasureSpec.EXACTLY:
                measuredWidth = size;
                break;
            case MeasureSpec.AT_MOST:
                // AT_MOST takes the smaller of the limit and the content width; EXACTLY uses the
                // given size even when it is narrower than the dots.
                measuredWidth = Math.min(size, contentWidth);
                break;
            case MeasureSpec.UNSPECIFIED:
                measuredWidth = contentWidth;
                break;
        }
        return measuredWidth;
    }

    private int measureHeight(int HeightMeasureSpec) {
        int mode = MeasureSpec.getMode(HeightMeasureSpec);
        int size = MeasureSpec.getSize(HeightMeasureSpec);
        int desired = getPaddingTop() + getPaddingBottom() + indicatorSize;
        int height = 0;
        switch (mode) {
            case MeasureSpec.EXACTLY:
                // Unlike the width, an exact height is raised to at least one dot plus padding.
                height = Math.max(size, desired);
                break;
            case MeasureSpec.AT_MOST:
                height = Math.min(size, desired);
                break;
            case MeasureSpec.UNSPECIFIED:
                height = desired;
                break;
        }
        return height;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        //绘制未选中
        canvas.save();
        // Centres the row. Example: measured width 200 and content width 38 give 100 - 19 = 81,
        // plus paddingLeft.
        int left = measuredWidth / 2 - contentWidth / 2 + getPaddingLeft();
        canvas.translate(left, getPaddingTop());
        for (int i = 0; i < count; i++) {
            indicatorIcon.setState(EMPTY_STATE_SET); //根据当前Drawable状态绘制未选中样式
            indicatorIcon.draw(canvas);
            canvas.translate(indicatorSize + indicatorMargin, 0);
        }
        // restore undoes the per-dot translations, so the selected dot is placed from the original
        // origin.
        canvas.restore();

        //绘制选中
        float leftDraw = (indicatorSize + indicatorMargin) * (currentPosition + mOffset);
        canvas.translate(left + leftDraw, getPaddingTop());
        indicatorIcon.setState(SELECTED_STATE_SET); //根据当前Drawable状态绘制选中样式
        indicatorIcon.draw(canvas);


    }

    /**
     * 关联ViewPager
     *
     * @param viewPager
     */
    public void setViewPager(ViewPager viewPager) {
        if (null != viewPager) {
            PagerAdapter adapter = viewPager.getAdapter();
            // The count is read once here; the view does not follow later changes to the adapter.
            count = adapter.getCount();
            viewPager.addOnPageChangeListener(this);
            currentPosition = viewPager.getCurrentItem();
            // The width depends on the count, so it is measured again.
            requestLayout();
            invalidate();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (smoothScroll) {
            // Position and fraction are stored together so the highlight tracks the scroll between
            // two pages.
            currentPosition = position;
            mOffset = positionOffset;
            invalidate();
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Without smoothing this is the only place the highlight moves, so it jumps a whole step.
        currentPosition = position;
        invalidate();
        if (null != indicatorListener) {
            indicatorListener.onPositionSelected(position);
        }
    }


    /**
     * 设置ViewPager选中监听
     *
     * @param listener
     */
    public void setIndicatorChangeListener(IndicatorListener listener) {
        this.indicatorListener = listener;
    }

    public interface IndicatorListener {
        void onPositionSelected(int position);
    }
}
