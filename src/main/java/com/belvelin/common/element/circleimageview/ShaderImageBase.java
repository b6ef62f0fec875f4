/*
 * Draws a Drawable's bitmap clipped to a shape with an optional border, using a BitmapShader whose
 * matrix center-crops the bitmap into the view minus the border. Callers pass the size through
 * onSizeChanged and the image through setImageDrawable, then call draw. The shader is built lazily
 * on the first draw after an image change, and subclasses supply the shape through
 * setBitmapMetrics, drawContent and reset. Only BitmapDrawable images produce a bitmap; with
 * anything else, draw returns false.
 */
package com.belvelin.common.element.circleimageview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import com.belvelin.common.AppResources;

public abstract class ShaderImageBase {

    private static final int maxAlpha = 255;
    protected int borderColor = 0xff000000;
    protected int borderWidth = 0;
    /**
     * A fraction from 0 to 1, multiplied by maxAlpha when applied to the border paint.
     */
    protected float borderAlpha = 1.0f;
    protected Drawable drawable;
    protected BitmapShader bitmapShader;
    protected final Matrix shaderMatrix;
    protected final Paint borderPaint;
    protected final Paint imagePaint;
    protected int dimen;
    protected int viewWidth;
    protected int viewHeight;
    /**
     * When true, onSizeChanged shrinks both sides to the smaller one.
     */
    protected boolean square = false;

    public ShaderImageBase() {
        this.shaderMatrix = new Matrix();

        this.borderPaint = new Paint();
        this.borderPaint.setStyle(Paint.Style.STROKE);
        this.borderPaint.setAntiAlias(true);

        this.imagePaint = new Paint();
        this.imagePaint.setAntiAlias(true);
    }

    public void setDimen(int dimen) {
        this.dimen = dimen;
    }
    
    protected final int dpToPx(DisplayMetrics displayMetrics, int dp) {
        // Scales by the display's horizontal physical density over 160; an xdpi of 320 gives 2 px
        // per dp.
        return Math.round(dp * (displayMetrics.xdpi / 160.0F));
    }

    public boolean isSquare() {
        return square;
    }

    public void loadAttributes(Context context, AttributeSet attrs, int defStyle) {
        // Without attributes the field defaults above are kept, but the border paint is still
        // configured below.
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, AppResources.Styleable.ShaderImageView, defStyle, 0);
            this.borderColor = typedArray.getColor(AppResources.Styleable.ShaderImageView_siBorderColor, this.borderColor);
            this.borderWidth = typedArray.getDimensionPixelSize(AppResources.Styleable.ShaderImageView_siBorderWidth, this.borderWidth);
            this.borderAlpha = typedArray.getFloat(AppResources.Styleable.ShaderImageView_siBorderAlpha, this.borderAlpha);
            this.square = typedArray.getBoolean(AppResources.Styleable.ShaderImageView_siSquare, this.square);
            typedArray.recycle();
        }

        // Border strokes are shaded by a diagonal gradient from opaque to translucent white
        // between (0,80) and (80,0) in canvas pixels, clamped beyond that. With a shader set, only
        // the paint color's alpha still applies, so a borderAlpha of 0.5 gives alpha 127.
        LinearGradient lg = new LinearGradient(
                0, 80, 80, 0,
                Color.WHITE, Color.argb (50, 0xff, 0xff, 0xff), Shader.TileMode.CLAMP);
        borderPaint.setShader(lg);
        borderPaint.setColor(this.borderColor);
        borderPaint.setAlpha((int) (this.borderAlpha * maxAlpha));
        this.borderPaint.setStrokeWidth(this.borderWidth);
    }

    public boolean draw(Canvas canvas) {
        // Rebuilds the shader after setImageDrawable has cleared it. If no size is known yet, the
        // matrix is computed from zero dimensions and later recomputed by onSizeChanged.
        if (this.bitmapShader == null) {
            setupShader();
        }
        boolean drawn;
        // Reports false when there is no bitmap or no size, so callers can tell that nothing was
        // drawn.
        if (this.bitmapShader == null || this.viewWidth <= 0 || this.viewHeight <= 0) {
            drawn = false;
        } else {
            drawContent(canvas, this.imagePaint, this.borderPaint);
            drawn = true;
        }
        return drawn;
    }

    public void onSizeChanged(int width, int height) {
        this.viewWidth = width;
        this.viewHeight = height;
        if (isSquare()) {
            this.viewHeight = Math.min(width, height);
            this.viewWidth = this.viewHeight;
        }
        // Only an existing shader needs its matrix refreshed; without one, the next draw computes
        // it.
        if (this.bitmapShader != null) {
            updateMatrix();
        }
    }

    public Bitmap updateMatrix() {
        Bitmap bitmap = getBitmap();
        if (bitmap != null) {
            int bitmapWidth = bitmap.getWidth();
            int bitmapHeight = bitmap.getHeight();
            if (bitmapWidth > 0 && bitmapHeight > 0) {
                float width = (float) Math.round(((float) this.viewWidth) - (((float) this.borderWidth) * 2.0F));
                float height = (float) Math.round(((float) this.viewHeight) - (((float) this.borderWidth) * 2.0F));
                float x = 0.0F;
                float y = 0.0F;
                float scale;
                // Center-crop: a bitmap that is relatively wider than the inner area is scaled to
                // fill the height and shifted left by half the overflow; otherwise it fills the
                // width and is shifted up. Example: a 200x300 bitmap in a 92x92 area takes the
                // else branch with scale 0.46 and y of -50.
                if (((float) bitmapWidth) * height > ((float) bitmapHeight) * width) {
                    scale = height / ((float) bitmapHeight);
                    x = ((float) Math.round(((width / scale) - ((float) bitmapWidth)) / 2.0F));
                } else {
                    scale = width / ((float) bitmapWidth);
                    y = ((float) Math.round(((height / scale) - ((float) bitmapHeight)) / 2.0F));
                }

                // Order matters: the pre-translation is applied in bitmap pixels before scaling,
                // and the border offset in view pixels after it.
                this.shaderMatrix.setScale(scale, scale);
                this.shaderMatrix.preTranslate(x, y);
                this.shaderMatrix.postTranslate(((float) this.borderWidth), ((float) this.borderWidth));
                setBitmapMetrics(bitmapWidth, bitmapHeight, width, height, scale, x, y);
                return bitmap;
            }
        }
        // Reached when there is no usable bitmap, so subclasses clear their metrics.
        reset();
        return null;
    }

    public final void setImageDrawable(Drawable drawable) {
        this.drawable = drawable;
        // Dropping the shader forces setupShader on the next draw, which recomputes the matrix for
        // the new bitmap.
        this.bitmapShader = null;
        this.imagePaint.setShader(null);
    }

    protected void setupShader() {
        Bitmap bitmap = updateMatrix();
        if (bitmap != null) {
            if (bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
                this.bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                this.imagePaint.setShader(this.bitmapShader);
            }
        }
    }

    protected Bitmap getBitmap() {
        Bitmap b = null;
        if (this.drawable != null) {
            // Only a BitmapDrawable yields a bitmap; any other drawable is treated as no image.
            if (this.drawable instanceof BitmapDrawable) {
                b = ((BitmapDrawable) this.drawable).getBitmap();
            }
        }
        return b;
    }

    public abstract void setBitmapMetrics(int bitmapWidth, int bitmapHeight,
            float width, float height, float scale, float translateX, float translateY);

    public abstract void drawContent(Canvas canvas, Paint imagePaint, Paint borderPaint);

    public abstract void reset();
}
