/*
 * Stand-in for MPAndroidChart 3.0.x MarkerView (obfuscated member names as the app calls them):
 * a small layout drawn above the touched bar. Subclasses fill it in a(Entry, d) and place it
 * with getOffset().
 */
package com.github.mikephil.charting.components;

import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.c.d;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.g.g;

public class MarkerView extends RelativeLayout {

    private BarChart chartView;

    public MarkerView(Context context, int layoutResource) {
        super(context);
        LayoutInflater.from(context).inflate(layoutResource, this, true);
        setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        measureAndLayout();
    }

    private void measureAndLayout() {
        measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }

    /**
     * refreshContent: subclasses update their views for the entry and call this, which lays the
     * marker out again for the new content.
     */
    public void a(Entry e, d highlight) {
        measureAndLayout();
    }

    /** Offset in pixels from the touched point to the marker's top left corner */
    public g getOffset() {
        return new g(0, 0);
    }

    public void setChartView(BarChart chart) {
        this.chartView = chart;
    }

    public BarChart getChartView() {
        return chartView;
    }

    /**
     * Draws the marker with its offset applied, relative to the point (posX, posY).
     */
    public void drawAt(Canvas canvas, float posX, float posY) {
        g offset = getOffset();
        int saveId = canvas.save();
        canvas.translate(posX + offset.x, posY + offset.y);
        draw(canvas);
        canvas.restoreToCount(saveId);
    }
}
