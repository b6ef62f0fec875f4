/*
 * Stand-in for MPAndroidChart 3.0.x BarChart: a View that draws the bars it is given - plain,
 * grouped side by side or stacked - with the x labels below, the left axis labels and grid, the
 * bar values (through the data's formatter), an optional Y grow-in animation and a marker above a
 * tapped bar. It does not zoom or scroll; the legend and description are not drawn.
 */
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;
import java.util.List;

public class BarChart extends View {

    private BarData data;
    private String noDataText = "No chart data available.";
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();

    private boolean pinchZoom = false;
    private boolean scaleYEnabled = true;
    private boolean drawBarShadow = false;
    private boolean drawGridBackground = false;
    private boolean drawValueAboveBar = true;
    private boolean highlightPerDrag = true;
    private int maxVisibleValueCount = 100;

    private MarkerView marker;
    private Highlight highlight;
    private BarEntry highlightEntry;

    private float phaseY = 1f;
    private float downX, downY;

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF content = new RectF();

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setNoDataText(String text) {
        this.noDataText = text;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public ViewPortHandler getViewPortHandler() {
        return viewPortHandler;
    }

    public void setPinchZoom(boolean enabled) {
        this.pinchZoom = enabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        this.scaleYEnabled = enabled;
    }

    public void setDrawBarShadow(boolean enabled) {
        this.drawBarShadow = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        this.drawGridBackground = enabled;
    }

    public void setDrawValueAboveBar(boolean enabled) {
        this.drawValueAboveBar = enabled;
    }

    /** Bar values are drawn only while the data holds at most this many entries */
    public void setMaxVisibleValueCount(int count) {
        this.maxVisibleValueCount = count;
    }

    /** Whether dragging over the bars moves the highlight (a tap always does) */
    public void setHighlightPerDragEnabled(boolean enabled) {
        this.highlightPerDrag = enabled;
    }

    public void setMarker(MarkerView marker) {
        this.marker = marker;
    }

    public BarData getData() {
        return data;
    }

    public BarData getBarData() {
        return data;
    }

    public void setData(BarData data) {
        this.data = data;
        highlight = null;
        highlightEntry = null;
        notifyDataSetChanged();
    }

    /**
     * Recomputes the axis ranges from the data. The x range takes in half a bar on each side, so
     * the outer bars are drawn whole; the ends fixed by the caller stay.
     */
    public void notifyDataSetChanged() {
        if (data == null) {
            return;
        }
        data.notifyDataChanged();
        float halfBar = data.getBarWidth() / 2f;
        xAxis.calculate(data.getXMin() - halfBar, data.getXMax() + halfBar);
        axisLeft.calculate(data.getYMin(), data.getYMax());
        axisRight.calculate(data.getYMin(), data.getYMax());
        invalidate();
    }

    /**
     * Places the sets side by side per x value from fromX on (see the data's groupBars), then
     * recomputes the ranges.
     */
    public void groupBars(float fromX, float groupSpace, float barSpace) {
        if (data == null) {
            return;
        }
        data.groupBars(fromX, groupSpace, barSpace);
        notifyDataSetChanged();
    }

    /** The bars grow from the bottom over the given time in milliseconds */
    public void animateY(int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phaseY = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    // ----------------------------------------------------------------------- layout and mapping

    private float textSize() {
        return dp(10f);
    }

    private void computeContentRect() {
        textPaint.setTextSize(textSize());
        float left = getPaddingLeft() + dp(5f);
        float right = getWidth() - getPaddingRight() - dp(5f);
        float top = getPaddingTop() + textSize() + dp(5f);
        float bottom = getHeight() - getPaddingBottom() - dp(5f);
        if (axisLeft.isEnabled()) {
            left += maxLabelWidth(axisLeft) + dp(axisLeft.getXOffset());
        }
        if (axisRight.isEnabled()) {
            right -= maxLabelWidth(axisRight) + dp(axisRight.getXOffset());
        }
        if (xAxis.isEnabled()) {
            float labelHeight = textSize() + dp(5f);
            if (xAxis.getPosition() == XAxis.XAxisPosition.TOP) {
                top += labelHeight;
            } else {
                bottom -= labelHeight;
            }
        }
        content.set(left, top, Math.max(left + 1, right), Math.max(top + 1, bottom));
    }

    private float maxLabelWidth(YAxis axis) {
        float max = 0f;
        for (float value : axis.computeLabelValues()) {
            max = Math.max(max, textPaint.measureText(axis.getFormattedLabel(value)));
        }
        return max;
    }

    private float xToPixel(float x) {
        float min = xAxis.getAxisMinimum();
        float range = xAxis.getAxisMaximum() - min;
        if (range == 0) {
            range = 1f;
        }
        return content.left + (x - min) / range * content.width();
    }

    private float yToPixel(float y) {
        float min = axisLeft.getAxisMinimum();
        float range = axisLeft.getAxisMaximum() - min;
        if (range == 0) {
            range = 1f;
        }
        return content.bottom - (y - min) / range * content.height();
    }

    private float barWidthPixels() {
        float range = xAxis.getAxisMaximum() - xAxis.getAxisMinimum();
        if (range == 0) {
            range = 1f;
        }
        return data.getBarWidth() / range * content.width();
    }

    // ------------------------------------------------------------------------------- drawing

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || data.getEntryCount() == 0) {
            textPaint.setTextSize(dp(12f));
            textPaint.setColor(0xFF3F3F3F);
            textPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, textPaint);
            return;
        }
        computeContentRect();
        if (drawGridBackground) {
            barPaint.setStyle(Paint.Style.FILL);
            barPaint.setColor(0xFFF0F0F0);
            canvas.drawRect(content, barPaint);
        }
        drawYAxis(canvas, axisLeft, true);
        drawYAxis(canvas, axisRight, false);
        drawXAxis(canvas);
        drawBars(canvas);
        drawValues(canvas);
        drawMarker(canvas);
    }

    private void applyGridStyle(AxisBase axis) {
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(dp(1f) / 2f);
        linePaint.setColor(axis.getGridColor());
        linePaint.setPathEffect(axis.getGridDash() != null
                ? new DashPathEffect(axis.getGridDash(), axis.getGridDashPhase()) : null);
    }

    private void drawYAxis(Canvas canvas, YAxis axis, boolean left) {
        if (!axis.isEnabled()) {
            return;
        }
        List<Float> values = axis.computeLabelValues();
        if (axis.isDrawGridLinesEnabled()) {
            applyGridStyle(axis);
            for (float value : values) {
                float y = yToPixel(value);
                canvas.drawLine(content.left, y, content.right, y, linePaint);
            }
        }
        if (axis.isDrawAxisLineEnabled()) {
            linePaint.setPathEffect(null);
            linePaint.setColor(0xFF808080);
            float x = left ? content.left : content.right;
            canvas.drawLine(x, content.top, x, content.bottom, linePaint);
        }
        textPaint.setTextSize(textSize());
        textPaint.setColor(axis.getTextColor());
        textPaint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
        float x = left ? content.left - dp(axis.getXOffset()) : content.right + dp(axis.getXOffset());
        for (float value : values) {
            canvas.drawText(axis.getFormattedLabel(value), x, yToPixel(value) + textSize() / 3f, textPaint);
        }
    }

    private void drawXAxis(Canvas canvas) {
        if (!xAxis.isEnabled()) {
            return;
        }
        List<Float> values = xAxis.computeLabelValues();
        if (xAxis.isDrawGridLinesEnabled()) {
            applyGridStyle(xAxis);
            for (float value : values) {
                float x = xToPixel(value);
                canvas.drawLine(x, content.top, x, content.bottom, linePaint);
            }
        }
        boolean top = xAxis.getPosition() == XAxis.XAxisPosition.TOP;
        if (xAxis.isDrawAxisLineEnabled()) {
            linePaint.setPathEffect(null);
            linePaint.setColor(0xFF808080);
            float y = top ? content.top : content.bottom;
            canvas.drawLine(content.left, y, content.right, y, linePaint);
        }
        textPaint.setTextSize(textSize());
        textPaint.setColor(xAxis.getTextColor());
        textPaint.setTextAlign(Paint.Align.CENTER);
        float y = top ? content.top - dp(5f) : content.bottom + dp(5f) + textSize();
        for (float value : values) {
            canvas.drawText(xAxis.getFormattedLabel(value), xToPixel(value), y, textPaint);
        }
    }

    private void drawBars(Canvas canvas) {
        float halfWidth = barWidthPixels() / 2f;
        float base = yToPixel(Math.max(axisLeft.getAxisMinimum(), 0f));
        barPaint.setStyle(Paint.Style.FILL);
        for (BarDataSet set : data.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry entry = set.getEntryForIndex(i);
                float center = xToPixel(entry.getX());
                if (drawBarShadow) {
                    barPaint.setColor(0xFFD7D7D7);
                    canvas.drawRect(center - halfWidth, content.top, center + halfWidth, content.bottom, barPaint);
                }
                if (entry.isStacked()) {
                    float stackBottom = 0f;
                    float[] vals = entry.getYVals();
                    for (int k = 0; k < vals.length; k++) {
                        float stackTop = stackBottom + vals[k];
                        barPaint.setColor(set.getColor(k));
                        canvas.drawRect(center - halfWidth, yToPixel(stackTop * phaseY),
                                center + halfWidth, yToPixel(stackBottom * phaseY), barPaint);
                        stackBottom = stackTop;
                    }
                } else {
                    barPaint.setColor(set.getColor(i));
                    float top = yToPixel(entry.getY() * phaseY);
                    canvas.drawRect(center - halfWidth, Math.min(top, base), center + halfWidth, Math.max(top, base), barPaint);
                }
            }
        }
    }

    private String formatValue(float value, BarEntry entry, int dataSetIndex) {
        if (data.getValueFormatter() != null) {
            return data.getValueFormatter().getFormattedValue(value, entry, dataSetIndex, viewPortHandler);
        }
        return new DecimalFormat("#,##0.0").format(value);
    }

    private void drawValues(Canvas canvas) {
        if (data.getEntryCount() > maxVisibleValueCount) {
            return;
        }
        textPaint.setTextSize(dp(data.getValueTextSize()));
        textPaint.setColor(0xFF3F3F3F);
        textPaint.setTextAlign(Paint.Align.CENTER);
        float gap = dp(4.5f);
        List<BarDataSet> sets = data.getDataSets();
        for (int s = 0; s < sets.size(); s++) {
            BarDataSet set = sets.get(s);
            if (!set.isDrawValuesEnabled()) {
                continue;
            }
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry entry = set.getEntryForIndex(i);
                float x = xToPixel(entry.getX());
                if (entry.isStacked()) {
                    float stackTop = 0f;
                    for (float value : entry.getYVals()) {
                        stackTop += value;
                        drawValue(canvas, formatValue(value, entry, s), x, yToPixel(stackTop * phaseY), gap);
                    }
                } else {
                    drawValue(canvas, formatValue(entry.getY(), entry, s), x, yToPixel(entry.getY() * phaseY), gap);
                }
            }
        }
    }

    private void drawValue(Canvas canvas, String text, float x, float top, float gap) {
        if (text == null || text.length() == 0) {
            return;
        }
        float y = drawValueAboveBar ? top - gap : top + gap + textPaint.getTextSize();
        canvas.drawText(text, x, y, textPaint);
    }

    private void drawMarker(Canvas canvas) {
        if (marker == null || highlight == null || highlightEntry == null) {
            return;
        }
        marker.drawAt(canvas, xToPixel(highlightEntry.getX()), yToPixel(highlightEntry.getY() * phaseY));
    }

    // ------------------------------------------------------------------------------- touch

    /**
     * A tap on a bar highlights it and shows the marker; a tap on the same bar or beside the
     * bars removes it. With highlight per drag, moving the finger moves the highlight too.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data == null || data.getEntryCount() == 0) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (highlightPerDrag) {
                    highlightAt(event.getX(), false);
                }
                return true;
            case MotionEvent.ACTION_UP:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (Math.abs(event.getX() - downX) <= slop && Math.abs(event.getY() - downY) <= slop) {
                    highlightAt(event.getX(), true);
                    performClick();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void highlightAt(float touchX, boolean toggle) {
        computeContentRect();
        float halfWidth = barWidthPixels() / 2f;
        BarEntry found = null;
        int foundSet = -1;
        List<BarDataSet> sets = data.getDataSets();
        for (int s = 0; s < sets.size() && found == null; s++) {
            for (BarEntry entry : sets.get(s).getValues()) {
                if (Math.abs(xToPixel(entry.getX()) - touchX) <= halfWidth) {
                    found = entry;
                    foundSet = s;
                    break;
                }
            }
        }
        if (found == null || (toggle && found == highlightEntry)) {
            highlight = null;
            highlightEntry = null;
        } else {
            highlight = new Highlight(found.getX(), found.getY(), foundSet);
            highlightEntry = found;
            if (marker != null) {
                marker.refreshContent(found, highlight);
            }
        }
        invalidate();
    }
}
