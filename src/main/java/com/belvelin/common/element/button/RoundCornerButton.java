/*
 * Button that builds its rounded background in code from XML attributes. A normal GradientDrawable
 * and a pressed one, whose stroke and fill are darkened by compositing a translucent black shadow
 * over them, are combined in a StateListDrawable. The text color gets the same treatment through a
 * ColorStateList, so pressing darkens the label, fill and outline together.
 */
package com.belvelin.common.element.button;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.Button;

import com.belvelin.common.AppResources;

public class RoundCornerButton extends Button {

	/**
	 * Shadow composited over each color for the pressed state; its alpha of 0x33 is 0.2 as a
	 * fraction.
	 */
	private final int shadowColor = 0x33000000;
	private final int strokeWidth = 1;
	private int strokeColor;
	private int solidColor;
	private int cornerRadius;

	public RoundCornerButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public RoundCornerButton(Context context) {
		this(context, null);
	}
	
	private void init(Context context, AttributeSet attrs) {
		TypedArray typedArray = context.obtainStyledAttributes(attrs, AppResources.Styleable.RoundCornerButton);
		// A color resource reference is resolved through Resources and replaces the value read by
		// getColor; otherwise the literal color, default 0, is kept.
		int strokeColorResId = typedArray.getResourceId(AppResources.Styleable.RoundCornerButton_stroke_color, 0);
		strokeColor = typedArray.getColor(AppResources.Styleable.RoundCornerButton_stroke_color, 0);
		if (strokeColorResId != 0) {
			strokeColor = context.getResources().getColor(strokeColorResId);
		}
		int solidColorResId = typedArray.getResourceId(AppResources.Styleable.RoundCornerButton_solid_color, 0);
		solidColor = typedArray.getColor(AppResources.Styleable.RoundCornerButton_solid_color, 0);
		if (solidColorResId != 0) {
			solidColor = context.getResources().getColor(solidColorResId);
		}
		// Truncated to whole pixels; with no attribute the corners stay square.
		cornerRadius = (int) typedArray.getDimension(AppResources.Styleable.RoundCornerButton_corner_radius, 0);
		typedArray.recycle();

		GradientDrawable gdBgNormal = new GradientDrawable();
		gdBgNormal.setShape(GradientDrawable.RECTANGLE);
		// A stroke color of 0 means no outline is drawn in either state.
		if (strokeColor != 0) {
			gdBgNormal.setStroke(strokeWidth, strokeColor);
		}
		gdBgNormal.setColor(solidColor);
		gdBgNormal.setCornerRadius(cornerRadius);

		GradientDrawable gdBgSelected = new GradientDrawable();
		gdBgSelected.setShape(GradientDrawable.RECTANGLE);
		if (strokeColor != 0) {
			gdBgSelected.setStroke(strokeWidth, blendOverShadow(strokeColor));
		}
		// Example: opaque white 0xFFFFFFFF becomes 0xFFCCCCCC when pressed, and the default fill 0
		// becomes 0x33000000.
		gdBgSelected.setColor(blendOverShadow(solidColor));
		gdBgSelected.setCornerRadius(cornerRadius);

		StateListDrawable bgDrawable = new StateListDrawable();
		// Pressed is added first because a StateListDrawable uses the first entry that matches.
		bgDrawable.addState(new int[]{android.R.attr.state_pressed}, gdBgSelected);
		bgDrawable.addState(new int[]{-android.R.attr.state_pressed}, gdBgNormal);
		setBackgroundDrawable(bgDrawable);
		
		int[][] tcStates = new int[][] { new int[] { android.R.attr.state_pressed }, // pressed
				new int[] {} };
		// Both entries come from the text color already set by the Button constructor, so a later
		// setTextColor call replaces this pressed effect.
		int[] tcColors = new int[] { blendOverShadow(getCurrentTextColor()), getCurrentTextColor() };
		ColorStateList tcColorStateList = new ColorStateList(tcStates, tcColors);
		setTextColor(tcColorStateList);
	}

	/**
	 * 
	 * 滤镜效果：<br>
	 * 当前颜色:a1 r1 g1 b1 // alpha red green blue <br>
	 * 阴影颜色:a2 r2 g2 b2 <br>
	 * 混合公式：<br>
	 * a = a1 + a2 - a1*a2 <br>
	 * r = (r1*a1*(1-a2) + r2*a2)/(a1+a2-a1*a2) <br>
	 * g = (g1*a1*(1-a2) + g2*a2)/(a1+a2-a1*a2) <br>
	 * b = (b1*a1*(1-a2) + b2*a2)/(a1+a2-a1*a2) <br>
	 * 下标1为当前颜色，2为阴影层颜色
	 */
	private int blendOverShadow(int color) {
		int a1 = Color.alpha(color);
		int r1 = Color.red(color);
		int g1 = Color.green(color);
		int b1 = Color.blue(color);

		int a2 = Color.alpha(shadowColor);
		int r2 = Color.red(shadowColor);
		int g2 = Color.green(shadowColor);
		int b2 = Color.blue(shadowColor);

		int a = combineAlpha(a1, a2);
		int r = blendChannel(r1, a1, r2, a2);
		int g = blendChannel(g1, a1, g2, a2);
		int b = blendChannel(b1, a1, b2, a2);
		return Color.argb(a, r, g, b);
	}

	private int combineAlpha(int a1, int a2) {
		double a1D = a1/255.0D;
		double a2D = a2/255.0D;
		// Source-over alpha: with a2 at 0.2, an opaque color stays at 255 and a fully transparent
		// one rises to 51.
		double aD = a1D + a2D - a1D*a2D;
		return (int) Math.round(aD*255);
	}

	private int blendChannel(int c1, int a1, int c2, int a2) {
		double a1D = a1/255.0D;
		double a2D = a2/255.0D;
		// The denominator equals the combined alpha, which the 0.2 shadow keeps at 0.2 or above,
		// so it is never zero. Example: c1 255, a1 1, c2 0, a2 0.2 gives 255 × 0.8 = 204.
		double cD = (c1*a1D*(1-a2D) + c2*a2D)/(a1D+a2D-a1D*a2D);
		return (int) Math.round(cD);
	}
}
