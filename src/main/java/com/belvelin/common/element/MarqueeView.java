package com.belvelin.common.element;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.belvelin.common.AppResources;

import java.util.List;

/**
 * 跑马灯：逐条轮播给定的文字
 */
public class MarqueeView extends ViewFlipper {

    private int interval = 3000;
    private int animDuration = 1000;
    private float textSize;
    private int textColor = Color.WHITE;
    private boolean singleLine = false;
    private int gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, AppResources.StyleableRes.MarqueeViewStyle);
        interval = typedArray.getInteger(AppResources.StyleableRes.MarqueeViewStyle_mvInterval, interval);
        animDuration = typedArray.getInteger(AppResources.StyleableRes.MarqueeViewStyle_mvAnimDuration, animDuration);
        singleLine = typedArray.getBoolean(AppResources.StyleableRes.MarqueeViewStyle_mvSingleLine, singleLine);
        textSize = typedArray.getDimension(AppResources.StyleableRes.MarqueeViewStyle_mvTextSize,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
        textColor = typedArray.getColor(AppResources.StyleableRes.MarqueeViewStyle_mvTextColor, textColor);
        // mvGravity: 0 左, 1 居中, 2 右
        switch (typedArray.getInt(AppResources.StyleableRes.MarqueeViewStyle_mvGravity, 0)) {
            case 1:
                gravity = Gravity.CENTER;
                break;
            case 2:
                gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
                break;
        }
        typedArray.recycle();
        setFlipInterval(interval);
    }

    /**
     * 根据文字列表开始轮播，inAnimResId/outAnimResId为进入、退出动画
     */
    public void startWithList(List<String> notices, int inAnimResId, int outAnimResId) {
        stopFlipping();
        removeAllViews();
        clearAnimation();
        for (String notice : notices) {
            addView(createTextView(notice));
        }
        // 多于一条时才轮播
        if (notices.size() > 1) {
            Animation inAnim = AnimationUtils.loadAnimation(getContext(), inAnimResId);
            inAnim.setDuration(animDuration);
            setInAnimation(inAnim);
            Animation outAnim = AnimationUtils.loadAnimation(getContext(), outAnimResId);
            outAnim.setDuration(animDuration);
            setOutAnimation(outAnim);
            startFlipping();
        }
    }

    private TextView createTextView(String text) {
        TextView textView = new TextView(getContext());
        textView.setGravity(gravity);
        textView.setText(text);
        textView.setTextColor(textColor);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        textView.setSingleLine(singleLine);
        if (singleLine) {
            textView.setEllipsize(TextUtils.TruncateAt.END);
        }
        return textView;
    }
}
