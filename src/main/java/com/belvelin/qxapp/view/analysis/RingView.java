/*
 * Draws an animated ring chart behind two centred TextViews inflated from ring_inner_text_view.
 * The caller sets the size in a constructor, sets angles, colours, widths, value and total through
 * the setters, and then calls create(). create() works out the sweep limit, the animation timing
 * and the paints, and sets ready. onDraw draws nothing until ready is set. After that, each onDraw
 * advances currentSweep by animationStep, posts an update of the percentage text and schedules the
 * next redraw until the sweep reaches arcSweepTotal. While value is -1, it draws noDataNotice
 * instead of the ring.
 */
package com.belvelin.qxapp.view.analysis;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvelin.qxapp.R;
import com.garnovio.tools.utils.DensityUtils;

import java.text.DecimalFormat;

public class RingView extends LinearLayout {
    /**
     * The XML constructor reads the raw layout_width and layout_height strings under this
     * namespace.
     */
    private final String ANDROID_NAMESPACE = "http://schemas.android.com/apk/res/android";
    // 圆环开始角度值
    private int startAngle = 0;
    // 当前扫过的角度
    private float currentSweep = 0;
    // 动画间隔
    private int animationInterval = 30;
    // 动画速度（以角度为单位）
    private int animationStep = 1;
    // 缺口角度（两边需要）
    private int gapAngle = 00;
    // 背景圆环宽度（dp）
    private int bgStrokeWidthDp = 10;
    // 圆环宽度（dp）
    private int strokeWidthDp = 10;
    private final int FULL_CIRCLE = 360;
    // 背景圆环宽度（px）
    private int bgStrokeWidth;
    // 圆环宽度（px）
    private int strokeWidth;
    // 背景圆环颜色（数组，可支持渐变）
    private int[] bgArcColors = new int[] { Color.WHITE };
    // 圆环颜色（数组，可支持渐变）
    private int[] arcColors = new int[] { Color.BLACK };
    // 圆环半径
    private int arcRadius;
    // 扇形范围
    private float arcSweepTotal;
    // 背景圆环画笔
    private Paint bgArcPaint;
    // 画笔
    private Paint arcPaint;
    // 文字画笔
    private Paint textPaint;
    // 上下文
    private Context mContext;
    //TextView显示值
    private TextView tvCurrentPercent,tvCurrentPercentTitle;
    // 中心点坐标
    private int centerX, centerY;
    // 总值
    private float totalValue = -1;
    // 当前值
    private float value = -1;
    //是否有数据的提示
    private String noDataNotice = "No chart data available.";
    //动画执行时间
    private int animationDuration;
    //动画是否完成
    private boolean animationFinished = false;
    //view是否准备好
    private boolean ready = false;
    /**
     * The width in pixels from initViews; create() takes the ring radius from this width alone,
     * not from the height.
     */
    private int viewWidth;

    /**
     * MATCH_PARENT becomes the screen width, WRAP_CONTENT becomes 250dp, and any other value is
     * taken as pixels; the height is set equal to the width, so the view is square.
     */
    public RingView(Context context,int width) {
        super(context);
        if(width == LayoutParams.MATCH_PARENT){
            width = DensityUtils.getScreenWidth(context);
        }else if(width == LayoutParams.WRAP_CONTENT){
            width = DensityUtils.dip2px(context,250);
        }
        initViews(context,width, width);
    }
    /**
     * Reads the raw layout_width/layout_height strings, where "-1" and "-2" mean match_parent and
     * wrap_content. A fixed value holds a '.', and the whole number before it is taken as dp, so
     * "200.0dip" gives 200dp. A height that is not fixed takes the width, as in RingView(Context, int).
     */
    public RingView(Context context, AttributeSet attrs) throws IllegalArgumentException{
        super(context,attrs);
        String sWidth = attrs.getAttributeValue(ANDROID_NAMESPACE, "layout_width");
        String sHeight = attrs.getAttributeValue(ANDROID_NAMESPACE, "layout_height");
        if(sWidth == null || sWidth.equals("-1") || sWidth.equals("-2")){
            throw  new IllegalArgumentException("Xml layout can not support match_parent or wrap_content, " +
                    "use RingView(Context context, int width) instead.");
        }else{
            int width = DensityUtils.dip2px(context,Integer.valueOf(sWidth.substring(0,sWidth.indexOf("."))));
            int height = !sHeight.contains(".") ? width : DensityUtils.dip2px(context,Integer.valueOf(sHeight.substring(0,sHeight.indexOf("."))));
            initViews(context,width,height);
        }

    }
    /**
     * Fixes the layout size and inflates the inner text layout into this view. It also records the
     * centre that the arcs and gradients are drawn around.
     */
    private void initViews(Context context,int width,int height) {
        this.mContext = context;
        this.viewWidth = width;
        setLayoutParams(new LayoutParams(width,height));
        setBackgroundColor(Color.TRANSPARENT);
        setGravity(Gravity.CENTER);
        setOrientation(LinearLayout.VERTICAL);
        //设置内容
        View cv = LayoutInflater.from(context).inflate(R.layout.ring_inner_text_view,this);
        tvCurrentPercent = ((TextView)cv.findViewById(R.id.tvCurrentPercent));
        tvCurrentPercentTitle = ((TextView)cv.findViewById(R.id.tvCurrentPercentTitle));
        // Half of each side, so a 500x400px view has its centre at (250, 200).
        centerX = width/2;
        centerY = height/2;

    }

    /**
     * Call this after setValue, setTotalValue and the style setters. It is the only place that
     * computes arcSweepTotal, the stroke widths, the radius and the paints, and it sets ready
     * last.
     */
    public void create(){
        // The share of the total as degrees: value 30 with total 120 gives 30/120*360 = 90.
        arcSweepTotal = value/totalValue*360;
        //如果超过可用角度，限制为最大角度
        if(arcSweepTotal > 360 - (gapAngle * 2) - 1){
            arcSweepTotal = FULL_CIRCLE - (gapAngle * 2) - 1;
        }
        //设置动画间隔和速度（尽量让动画流畅）
        if(animationDuration != 0){
            // Picks the milliseconds per degree, then doubles the interval and the step together
            // until a frame is longer than 20ms. With a duration of 1000 and a sweep of 90, the
            // interval is 11, which becomes 22ms per 2 degrees: 45 frames, about 990ms. With no
            // duration set, the existing interval and step are kept.
            animationInterval = Math.max(1, (int) (animationDuration /arcSweepTotal));
            animationStep = 1;
            while (animationInterval <= 20){
                animationInterval = animationInterval * 2;
                animationStep = animationStep * 2;
            }

        }
        //转换像素值
        bgStrokeWidth = DensityUtils.dip2px(mContext,bgStrokeWidthDp);
        strokeWidth = DensityUtils.dip2px(mContext,strokeWidthDp);
        //计算圆环半径
        arcRadius = viewWidth / 2 - (strokeWidth / 2);

        // 前景圆环画笔
        arcPaint = new Paint();
        arcPaint.setAntiAlias(true);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(strokeWidth);
        // 盖帽的样式：无 、平角、尖角
        arcPaint.setStrokeCap(Paint.Cap.BUTT);
        arcPaint.setStrokeJoin(Paint.Join.MITER);
        // A SweepGradient with null positions spreads the colours evenly around the circle,
        // starting at 0 degrees (three o'clock). The matrix turns that start to startAngle, so the
        // first colour begins where the arc begins.
        if (arcColors.length > 1) {
            SweepGradient gradientSweep = new SweepGradient(centerX, centerY, arcColors, null);
            Matrix matrix = new Matrix();
            int rotateAngle = startAngle;
            if (arcPaint.getStrokeCap() == Paint.Cap.ROUND) {
                rotateAngle = rotateAngle - 5;
            }
            matrix.setRotate(rotateAngle, centerX, centerY);
            gradientSweep.setLocalMatrix(matrix);
            arcPaint.setShader(gradientSweep);
        } else {
            arcPaint.setColor(arcColors[0]);
        }

        // 背景圆环画笔
        bgArcPaint = new Paint();
        bgArcPaint.setAntiAlias(true);
        bgArcPaint.setStyle(Paint.Style.STROKE);
        bgArcPaint.setStrokeWidth(bgStrokeWidth);
        // The background gradient is not rotated, so its first colour always starts at 0 degrees.
        if (bgArcColors.length > 1) {
            SweepGradient gradientSweep = new SweepGradient(centerX, centerY, bgArcColors, null);
            bgArcPaint.setShader(gradientSweep);
        } else {
            bgArcPaint.setColor(bgArcColors[0]);
        }

        // Used only to draw the no-data notice.
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.rgb(0xf7, 0xbd, 0x33));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(DensityUtils.dip2px(mContext, 12f));

        // Set after every paint exists, because onDraw uses them as soon as this is true.
        ready = true;
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Before create() runs, the paints and sweep limit are still unset.
        if(!ready){
            return;
        }
        // -1 is the initial value and means there is no data. The title is hidden, and the notice
        // is centred horizontally with its baseline on centerY.
        if(value == -1){
            if(tvCurrentPercentTitle.getVisibility() != View.GONE)tvCurrentPercentTitle.setVisibility(View.GONE);
            canvas.drawText(noDataNotice,centerX,centerY,textPaint);
            return;
        }else{
            if(tvCurrentPercentTitle.getVisibility() != View.VISIBLE)tvCurrentPercentTitle.setVisibility(View.VISIBLE);
        }
        // Each frame adds one step until the limit is reached. currentSweep can start above 0
        // through setSweepAngleBegin.
        if (currentSweep < arcSweepTotal) {
            currentSweep = currentSweep + animationStep;
            // Snaps to the limit when it is within one step. With a limit of 90 and a step of 2, a
            // sweep of 86 becomes 88, which is at least 88, so it is set to 90 and never
            // overshoots.
            if (currentSweep >= arcSweepTotal - animationStep) {
                currentSweep = arcSweepTotal;
            }
            // The delayed invalidate calls onDraw again, which keeps the animation going until the
            // sweep reaches the limit and no further redraw is scheduled.
            postDelayed(new Runnable() {

                @Override
                public void run() {
                    postInvalidate();
                }
            }, animationInterval);
            animationFinished = false;
        }else {
            animationFinished = true;
        }
        // The text update is posted, so the TextView is changed outside the draw pass. It runs
        // after animationFinished has been set for this frame.
        post(new Runnable() {
            @Override
            public void run() {
                double percent;
                if(!animationFinished){
                    // Both formulas give the ratio of value to the rest of the circle, so they
                    // agree at the end. At 90 of 360 degrees, 90/270 = 0.3333, which is the same
                    // as 30/(120-30), shown as 33.33%.
                    percent = currentSweep /(360-currentSweep);
                }else{
                    percent = (double) (value) /(totalValue-value);
                }
                DecimalFormat decimalFormat = new DecimalFormat("0.00%");//构造方法的字符格式这里如果小数不足2位,会以0补足.
                tvCurrentPercent.setText(decimalFormat.format(percent));
            }
        });
        RectF f = new RectF(centerX - arcRadius, centerY - arcRadius, centerX + arcRadius, centerY + arcRadius);
        float curr = startAngle + currentSweep;
        //背景圆画
        canvas.drawArc(f, gapAngle + curr, 360 - currentSweep - (gapAngle * 2), false, bgArcPaint);
        //前景圆画
        canvas.drawArc(new RectF(centerX - arcRadius, centerY - arcRadius, centerX + arcRadius, centerY + arcRadius),startAngle, currentSweep, false, arcPaint);

    }

    public void setTotalValue(float totalValue) {
        setTotalValue(totalValue,false);

    }
    /**
     * With isResetValue set, the sweep restarts from 0 and the animation replays. arcSweepTotal is
     * not recomputed until create() runs again.
     */
    public void setTotalValue(float totalValue,boolean isResetValue) {
        this.totalValue = totalValue;
        if(isResetValue)currentSweep =0;
        postInvalidate();

    }
    /**
     * Always restarts the animation from 0. The new value affects the percentage text at once, but
     * the arc limit only changes on the next create().
     */
    public void setValue(float value) {
        this.value = value;
        this.currentSweep =0;
        postInvalidate();
    }
    /**
     * The arcs read this on every draw, but the foreground gradient is only rotated to it inside
     * create().
     */
    public void setStartAngle(int mStartAngle) {
        this.startAngle = mStartAngle;
    }
    public void setSweepAngleBegin(float mSweepAngleBegin) {
        this.currentSweep = mSweepAngleBegin;
    }
    /**
     * Used only when no animation duration is set, because create() otherwise recalculates the
     * interval.
     */
    public void setAnimationInterval(int mAnimationInterval) {
        this.animationInterval = mAnimationInterval;
    }
    public void setAnimationDuration(int mAnimationDuration) {
        this.animationDuration = mAnimationDuration;
    }
    public void setGapAngle(int mGapAngle) {
        this.gapAngle = mGapAngle;
    }
    public void setBgStrokeWidthDp(int mBgStrokeWidthDp) {
        this.bgStrokeWidthDp = mBgStrokeWidthDp;
    }
    public void setStrokeWidthDp(int mStrokeWidthDp) {
        this.strokeWidthDp = mStrokeWidthDp;
    }
    public void setBgArcColors(int... mBgArcColors) {
        this.bgArcColors = mBgArcColors;
    }
    public void setArcColors(int... mArcColors) {
        this.arcColors = mArcColors;
    }
    public void setNoDataNotice(String mNoDataNotice) {
        this.noDataNotice = mNoDataNotice;
    }
}
