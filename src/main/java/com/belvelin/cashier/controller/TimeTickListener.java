package com.belvelin.cashier.controller;

/**
 * Gets the remaining milliseconds on each tick, then a single finish call.
 */
public interface TimeTickListener {
	public void onTick(Long millisUntilFinished);
	
	public void onFinish();
}
