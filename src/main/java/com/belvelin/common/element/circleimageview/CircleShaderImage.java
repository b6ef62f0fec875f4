/*
 * Circular variant of ShaderImageBase. It forces a square area, draws the border as a stroked
 * circle in view coordinates, and draws the image as a circle in bitmap coordinates under the
 * shared shaderMatrix. The image circle's center and radius are recomputed whenever updateMatrix
 * reports new bitmap metrics.
 */
package com.belvelin.common.element.circleimageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

public class CircleShaderImage extends ShaderImageBase {

    private float borderRadius;
    private float centerX;
    private float imageCenterX;
    private float imageCenterY;
    private int imageRadius;

    @Override
    public void loadAttributes(Context context, AttributeSet attrs, int defStyle) {
        super.loadAttributes(context, attrs, defStyle);
        // Set after the attributes are read, so a siSquare value of false has no effect.
        this.square = true;
    }

    @Override
    public void drawContent(Canvas canvas, Paint imagePaint, Paint borderPaint) {
        // centerX serves as both coordinates because the area is square.
        canvas.drawCircle(this.centerX, this.centerX, this.borderRadius,
                borderPaint);
        canvas.save();
        canvas.concat(this.shaderMatrix);
        canvas.drawCircle(this.imageCenterX, this.imageCenterY,
                this.imageRadius, imagePaint);
        canvas.restore();
    }

    @Override
    public void onSizeChanged(int width, int height) {
        super.onSizeChanged(width, height);
        this.centerX = Math.round((( float)this.viewWidth) / 2.0F);
        // Subtracting half the stroke keeps the border inside the view: width 100 and border 4
        // give center 50 and radius 48, so the stroke spans 46 to 50.
        this.borderRadius = Math.round((( float)(this.viewWidth - this.borderWidth)) / 2.0F);
    }

    @Override
    public void setBitmapMetrics(int bitmapWidth, int bitmapHeight,
            float width, float height, float scale, float translateX,
            float translateY) {
        this.imageCenterX = Math.round((( float)bitmapWidth) / 2.0F);
        this.imageCenterY = Math.round((( float)bitmapHeight) / 2.0F);
        // Converts the inner width to bitmap pixels: view 100, border 4 and bitmap 200x300 give
        // scale 0.46 and radius round(100.5) = 101, and the matrix maps the center (100,150) to
        // (50,50).
        this.imageRadius = Math.round((width / scale / 2.0F) + 0.5F);
    }

    @Override
    public void reset() {
        this.imageRadius = 0;
        this.imageCenterX = 0.0F;
        this.imageCenterY = 0.0F;
    }
}
