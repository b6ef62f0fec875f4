/*
 * Animates numeric TextViews in two ways. Value animations interpolate linearly between two
 * doubles and render each frame through MoneyTextUtil.setMoneyText. springScale pops the view from
 * half size to full size with a Rebound spring. Below API 11, where ValueAnimator and view scale
 * setters are missing, the value animation shows only the final amount and the spring does
 * nothing.
 */
package com.belvelin.common.controller;

import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.animation.ValueAnimator.AnimatorUpdateListener;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.widget.TextView;

import com.belvelin.common.util.MoneyTextUtil;
import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;

/**
 * 
 * 金额或数字动画
 * 
 */
public class NumberTextAnimator {

	private Context context;

	public NumberTextAnimator(Context context) {
		this.context = context;
	}

	/**
	 * 执行数字变化动画
	 */
	@SuppressLint("NewApi")
	public void animateValueWithDuration(final TextView valueTxt, long duration, double start, double end) {
		if (Build.VERSION.SDK_INT < 11) {
			MoneyTextUtil.setMoneyText(context, valueTxt, end);
			return;
		}

		// A custom evaluator is needed because the Double start and end are passed as objects; for
		// 80 to 100 at fraction 0.5 it gives 80 + 0.5 * 20 = 90.
		ValueAnimator valueAnimator = ValueAnimator.ofObject(new TypeEvaluator() {
			public Object evaluate(float fraction, Object startValue, Object endValue) {
				return interpolate(fraction, (Double) startValue, (Double) endValue);
			}

			public Double interpolate(float t, Double start, Double end) {
				return start + t * (end - start);
			}

		}, start, end);

		valueAnimator.setDuration(duration);
		valueAnimator.addUpdateListener(new AnimatorUpdateListener() {
			public void onAnimationUpdate(ValueAnimator animation) {
				double animatedValue = (Double) animation.getAnimatedValue();
				MoneyTextUtil.setMoneyText(context, valueTxt, animatedValue);
			}
		});
		valueAnimator.setupEndValues();
		valueAnimator.start();
	}

	/**
	 * 数字动画 1s变化完成
	 */
	public void animateValue(final TextView valueTxt, double start, double end) {
		animateValueWithDuration(valueTxt, 1000, start, end);
	}

	/**
	 * 从80%的值变化到100%值动画
	 */
	public void animateFromEightyPercent(final TextView valueTxt, double end) {
		// 0.8f is a float widened to double, so start is end times about 0.800000012; for example,
		// 100 starts near 80.0000012.
		double start = end * 0.8f;
		animateValue(valueTxt, start, end);
	}

	@SuppressLint("NewApi")
	public void springScale(final TextView valueTxt) {
		if (Build.VERSION.SDK_INT < 11) {
			return;
		}

		// Each call creates its own spring system; the new spring starts at 0 and heads to 1.
		SpringSystem mSpringSystem = SpringSystem.create();
		Spring mSpring = mSpringSystem.createSpring();

		SpringConfig config = new SpringConfig(73.0f, 2.0f);
		mSpring.setSpringConfig(config);

		mSpring.addListener(new SimpleSpringListener() {
			@Override
			public void onSpringUpdate(Spring spring) {
				float mappedValue = (float) spring.getCurrentValue();
				// Maps spring values 0 to 1 onto scale 0.5 to 1. With friction of only 2 the
				// spring overshoots, so the scale briefly exceeds 1 while it settles.
				float scale = 0.5f + mappedValue * 0.5f;
				valueTxt.setScaleX(scale);
				valueTxt.setScaleY(scale);
			}
		});

		mSpring.setEndValue(1.0f);
	}

}
