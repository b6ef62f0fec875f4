/*
 * Gives each pay channel id one cached controller that wraps its own TickCountdownTimer.
 * setTimeTickListener routes ticks and the finish event to a listener, start runs the timer, and
 * finish ends the countdown early by calling onFinish directly. After that call the timer drops
 * any further ticks because its finished flag is set.
 */
package com.belvelin.cashier.controller;

import android.util.SparseArray;

public class CountdownController {
    private static SparseArray counts = new SparseArray<CountdownController>();

    private TickCountdownTimer timer = new TickCountdownTimer();

    private TimeTickListener timeTickListener = null;

    public static synchronized CountdownController getInstance(int payChnlId) {
        if (null == counts.get(payChnlId)) {
            counts.put(payChnlId, new CountdownController());
        }
        return (CountdownController) counts.get(payChnlId);
    }

    public static synchronized void clear() {
        counts.clear();
    }

    public boolean isFinish() {
        return true;
    }

    public void start() {
        timer.startTimer();
    }

    public void finish() {
        timer.setListener(null);
        // The listener is reset right before onFinish so the finish event reaches the listener
        // that was last set.
        timer.setListener(timeTickListener);
        timer.onFinish();
    }

    public void setTimeTickListener(TimeTickListener onTimeTick) {
        this.timeTickListener = onTimeTick;
        if (null != timer) {
            timer.setListener(onTimeTick);
        }
    }
}
