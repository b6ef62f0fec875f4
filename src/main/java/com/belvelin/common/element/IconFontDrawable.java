package com.belvelin.common.element;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import com.belvelin.common.util.FontUtils;

/**
 * 图标字体Drawable：用图标字体绘制一个字形，缩放到宽高内居中显示
 */
public class IconFontDrawable extends Drawable {

    private final String text;
    private final Paint paint;
    private final int width;
    private final int height;

    private IconFontDrawable(String text, Typeface typeface, int color, int width, int height) {
        this.text = text;
        this.width = width;
        this.height = height;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTypeface(typeface);
        paint.setColor(color);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        if (bounds.width() <= 0 || bounds.height() <= 0) {
            return;
        }
        // 字号先取高度，字形宽度超出时按比例缩小
        paint.setTextSize(bounds.height());
        float textWidth = paint.measureText(text);
        if (textWidth > bounds.width()) {
            paint.setTextSize(bounds.height() * bounds.width() / textWidth);
        }
        Paint.FontMetrics fm = paint.getFontMetrics();
        float baseline = bounds.exactCenterY() - (fm.ascent + fm.descent) / 2;
        canvas.drawText(text, bounds.exactCenterX(), baseline, paint);
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    /**
     * 宽高以dp为单位
     */
    public static class Builder {
        private Context context;
        private String text;
        private int color = Color.BLACK;
        private int width;
        private int height;

        public Builder(Context context, int iconResId) {
            this.context = context;
            this.text = context.getString(iconResId);
        }

        public Builder setColor(int color) {
            this.color = color;
            return this;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public Drawable build() {
            float density = context.getResources().getDisplayMetrics().density;
            IconFontDrawable drawable = new IconFontDrawable(text, FontUtils.loadIconFont(context), color,
                    Math.round(width * density), Math.round(height * density));
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            return drawable;
        }
    }
}
