/*
 * Draws a viewfinder overlay: without a result bitmap it fills the area outside a frame rectangle
 * with the mask colour, draws a centre cross whose opacity pulses, and requests a redraw of the
 * frame area every 100 ms to animate it. With a result bitmap it covers the whole view and
 * requests no further redraws. Touching the overlay asks the camera view to refocus.
 */
package com.garnovio.view.camera;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

/**
 * 取景框
 * 
 */
public final class ViewfinderView extends View {
	/**
	 * Alpha values stepped through on successive draws, rising to fully opaque and falling back,
	 * so the cross pulses over eight frames, 0.8 seconds at 100 ms each.
	 */
	private static final int[] ALPHA_TABLE = { 0, 64, 128, 192, 255, 192, 128,
			64 };
	private static final long FRAME_DELAY_MS = 100L;
	private static final int CORNER_MARGIN = 15;

	private final Paint paint;
	private Bitmap resultBitmap;
	private final int maskColor;
	private final int resultColor;
	// 中心十字的颜色
	private final int crossColor = 0x33CC33;
	// 手机拍照提示框四个角的颜色
	private int cornerColor = 0x9933;
	private int pulseIndex;

	/**
	 * 触摸时重新聚焦
	 */
	public ViewfinderView(Context context, final CaptureCameraView cameraView) {
		super(context);
		Resources resources = getResources();
		paint = new Paint();
		maskColor = 0;
		resultColor = 0xFFFFFFFF;
		cornerColor = 0xFF009933;
		pulseIndex = 0;
		setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				cameraView.restartAutoFocus();
				// Returning false leaves the touch unconsumed so other handling still receives it.
				return false;
			}
		});

	}

	@Override
	public void onDraw(Canvas canvas) {
		// Built from getLeft, getTop, getRight and getBottom, that is, the view's position within
		// its parent.
		Rect frame = new Rect(this.getLeft(), this.getTop(), this.getRight(),
				this.getBottom());
		int width = getWidth();
		int height = getHeight();
		// Draw the exterior (i.e. outside the framing rect)
		paint.setColor(resultBitmap != null ? resultColor : maskColor);
		if (resultBitmap != null) {
			// Cover the whole view
			paint.setAlpha(1);
			canvas.drawRect(0, 0, width, height, paint);
		} else {
			canvas.drawRect(0, 0, width, frame.top, paint);
			// The four bands cover above, left of, right of and below the frame, with right and
			// bottom edges one pixel out.
			canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
			canvas.drawRect(frame.right + 1, frame.top, width,
					frame.bottom + 1, paint);
			canvas.drawRect(0, frame.bottom + 1, width, height, paint);
			paint.setColor(crossColor);
			paint.setAlpha(ALPHA_TABLE[pulseIndex]);
			// Wraps modulo the table length, so the ninth draw uses entry 0 again.
			pulseIndex = (pulseIndex + 1) % ALPHA_TABLE.length;
			// Each bar of the cross is 40 pixels long and 3 thick, spanning middle1 - 20 to
			// middle1 + 20 and middle - 1 to middle + 2 for the horizontal one.
			int middle = frame.height() / 2 + frame.top;
			int middle1 = frame.width() / 2 + frame.left;
			// 中心线横向
			canvas.drawRect(middle1 - 20, middle - 1, middle1 + 20, middle + 2,
					paint);
			// 中心线
			canvas.drawRect(middle1 - 1, middle - 20, middle1 + 2, middle + 20,
					paint);
			// Request another update at the animation interval, only within
			// the frame.
			postInvalidateDelayed(FRAME_DELAY_MS, frame.left, frame.top,
					frame.right, frame.bottom);
		}
	}

	/**
	 * 绘制四个角
	 */
	@SuppressWarnings("unused")
	private void drawCorners(Canvas canvas, Rect frame, int lineSize) {
		// Each corner gets an L of two bars, one lineSize thick and one 50 long, inset by
		// CORNER_MARGIN; the last bar's bottom works out to frame.bottom + 1 - CORNER_MARGIN.
		paint.setColor(cornerColor);
		canvas.drawRect(frame.left + CORNER_MARGIN, frame.top + CORNER_MARGIN,
				frame.left + lineSize + CORNER_MARGIN, frame.top + 50
						+ CORNER_MARGIN, paint);
		canvas.drawRect(frame.left + CORNER_MARGIN, frame.top + CORNER_MARGIN,
				frame.left + 50 + CORNER_MARGIN, frame.top + lineSize
						+ CORNER_MARGIN, paint);
		canvas.drawRect(0 - lineSize + frame.right - CORNER_MARGIN, frame.top
				+ CORNER_MARGIN, frame.right + 1 - CORNER_MARGIN, frame.top
				+ 50 + CORNER_MARGIN, paint);
		canvas.drawRect(frame.right - 50 - CORNER_MARGIN, frame.top
				+ CORNER_MARGIN, frame.right - CORNER_MARGIN, frame.top
				+ lineSize + CORNER_MARGIN, paint);
		canvas.drawRect(frame.left + CORNER_MARGIN, frame.bottom - 49
				- CORNER_MARGIN, frame.left + lineSize + CORNER_MARGIN,
				frame.bottom + 1 - CORNER_MARGIN, paint);
		canvas.drawRect(frame.left + CORNER_MARGIN, 0 - lineSize
				+ frame.bottom - CORNER_MARGIN, frame.left + 50
				+ CORNER_MARGIN, frame.bottom + 1 - CORNER_MARGIN, paint);
		canvas.drawRect(0 - lineSize + frame.right - CORNER_MARGIN,
				frame.bottom - 49 - CORNER_MARGIN, frame.right + 1
						- CORNER_MARGIN, frame.bottom + 1 - CORNER_MARGIN,
				paint);
		canvas.drawRect(frame.right - 50 - CORNER_MARGIN, 0 - lineSize
				+ frame.bottom - CORNER_MARGIN, frame.right - CORNER_MARGIN,
				lineSize - (lineSize - 1) + frame.bottom - CORNER_MARGIN,
				paint);
	}

	public void refreshView() {
		// Redraws the whole view, unlike the frame-only invalidation that onDraw schedules.
		invalidate();
	}
}
