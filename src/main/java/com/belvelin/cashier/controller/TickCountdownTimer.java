package com.belvelin.cashier.controller;

import android.os.CountDownTimer;

/**
 * A 60-second Android CountDownTimer that forwards ticks and the finish event to a listener that
 * can be swapped. The finished flag blocks ticks before startTimer and after onFinish, including
 * when onFinish is called directly.
 */
public class TickCountdownTimer extends CountDownTimer {

	private TimeTickListener listener = null;
	
	private boolean finished=true;

	public TickCountdownTimer() {
		// 60000 ms in total with a tick every 500 ms, which is about 120 ticks.
		super(60000L, 500L);
	}

	public void startTimer() {
		// Reset before starting so that ticks flow again after an earlier finish.
		finished =false;
		super.start();
	}

	@Override
	public void onTick(final long millisUntilFinished) {
		if (null != listener && !finished) {
			listener.onTick(millisUntilFinished);
		}
	}

	public TimeTickListener getListener() {
		return listener;
	}

	public void setListener(TimeTickListener onTimeTick) {
		this.listener = onTimeTick;
	}

	@Override
	public void onFinish() {
		finished = true;
		if (null != listener) {
			listener.onFinish();
		}
	}

}
