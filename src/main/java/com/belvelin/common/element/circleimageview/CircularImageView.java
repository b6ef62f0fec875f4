package com.belvelin.common.element.circleimageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形图片，由CircleShaderImage绘制圆形图片与边框
 */
public class CircularImageView extends ImageView {

    private CircleShaderImage shaderImage;

    public CircularImageView(Context context) {
        this(context, null);
    }

    public CircularImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircularImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        shaderImage = new CircleShaderImage();
        shaderImage.loadAttributes(context, attrs, defStyle);
        // 父类构造时设置的src此时才交给shaderImage
        shaderImage.setImageDrawable(getDrawable());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (shaderImage.isSquare()) {
            int size = Math.min(getMeasuredWidth(), getMeasuredHeight());
            setMeasuredDimension(size, size);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        shaderImage.onSizeChanged(w, h);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (shaderImage != null) {
            shaderImage.setImageDrawable(getDrawable());
        }
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        shaderImage.setImageDrawable(getDrawable());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 无位图时按普通ImageView绘制
        if (!shaderImage.draw(canvas)) {
            super.onDraw(canvas);
        }
    }
}
