package com.garnovio.tools.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

/**
 * 改变颜色对比度，饱和度等
 * 
 *
 */ 
public class ColorAdjuster { 

	private static final int MAX_VALUE = 255; 
	private static final int HALF_RANGE = 127; 

	/**
	 * 调整亮度 
	 */ 
	public final static int FLAG_LUM = 1; 
	/**
	 * 调整色调 
	 */ 
	public final static int FLAG_HUE = 2; 
	/**
	 * 调整饱和度 
	 */ 
	public final static int FLAG_SATURATION = 0; 

	/**
	 * 饱和度 
	 */ 
	private float saturation = 1F; 
	/**
	 * 亮度 
	 */ 
	private float lum = 1F;
	/**
	 * 对比度 
	 */ 
	private float contrast; 
	/**
	 * 色调 
	 */ 
	private float hue = 0F; 
	private ColorMatrix saturationMatrix; 
	private ColorMatrix lumMatrix; 
	private ColorMatrix hueMatrix; 
	private ColorMatrix resultMatrix; 

	/**
	 * 设置饱和度 
	 *
	 * @param sat 
	 *            -127~127
	 */ 
	public void setSaturation(int sat) { 
		// Maps -127..127 to about 0..2. ColorMatrix.setSaturation treats 0 as grayscale and 1 as
		// unchanged.
		saturation = sat * 1F / HALF_RANGE + 1; 
	} 

	/**
	 * 设置色调 
	 *
	 * @param hue 
	 *            -127~127 
	 */ 
	public void setHue(int hue) { 
		this.hue = hue * 1F / HALF_RANGE * 180; 
	} 

	/**
	 * 设置亮度 
	 *
	 * @param lum 
	 *            亮度值
	 */ 
	public void setLum(int lum) { 
		// The result is a scale factor for applyFilter: 127 gives 1, 254 gives 2,
		// and 0 gives 0.
		this.lum = lum * 1F / HALF_RANGE; 
	} 

	/**
	 * 应用效果 
	 *
	 * @param bm 
	 *            要改变颜色的图片
	 * @param flag 
	 *            调整类型标志
	 * @return 处理后的图片 
	 */ 
	public Bitmap applyFilter(Bitmap bm, int flag) { 
		Bitmap bmp = Bitmap.createBitmap(bm.getWidth(), bm.getHeight(),
				Bitmap.Config.ARGB_8888);

		Canvas canvas = new Canvas(bmp); 

		Paint paint = new Paint(); 
		paint.setAntiAlias(true); 

		// 合成矩阵 
		if (resultMatrix == null) { 
			resultMatrix = new ColorMatrix(); 
		} 

		// 亮度 
		if (lumMatrix == null) { 
			lumMatrix = new ColorMatrix(); 
		} 

		// 饱和度 
		if (saturationMatrix == null) { 
			saturationMatrix = new ColorMatrix(); 
		} 
		// 色调 
		if (hueMatrix == null) { 
			hueMatrix = new ColorMatrix(); 
		}
		// Only the matrix for flag is rebuilt. The other two keep what earlier calls set, so
		// adjustments accumulate across calls on the same instance. An unknown flag rebuilds none.
		switch (flag) { 
		// 饱和度
		case FLAG_SATURATION: 
			saturationMatrix.reset(); 
			saturationMatrix.setSaturation(saturation); 
			break; 

		// 亮度
		case FLAG_LUM: 
			lumMatrix.reset(); 
			lumMatrix.setScale(lum, lum, lum, 1); 
			break; 

		// 色调
		case FLAG_HUE:
			hueMatrix.reset(); 
			hueMatrix.setRotate(0, hue); 
			hueMatrix.setRotate(1, hue); 
			hueMatrix.setRotate(2, hue); 
			break; 
		} 

		// This concatenation order applies the hue matrix first, then saturation, then lum.
		resultMatrix.reset(); 
		resultMatrix.postConcat(hueMatrix); 
		resultMatrix.postConcat(saturationMatrix); 
		resultMatrix.postConcat(lumMatrix); 
		paint.setColorFilter(new ColorMatrixColorFilter(resultMatrix)); 

		canvas.drawBitmap(bm, 0, 0, paint); 

		return bmp; 
	} 
}
