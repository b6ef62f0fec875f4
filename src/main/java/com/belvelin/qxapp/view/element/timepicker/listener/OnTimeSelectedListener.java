package com.belvelin.qxapp.view.element.timepicker.listener;

/**
 * Receives the chosen time as separate hour, minute and second values.
 */
public interface OnTimeSelectedListener {
    /**
     * @param hr  hour
     * @param min minute
     * @param sec second
     */
    void onTimeSelected(int hr, int min, int sec);
}
