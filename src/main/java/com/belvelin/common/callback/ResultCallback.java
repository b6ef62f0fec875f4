package com.belvelin.common.callback;

/**
 * Callback taking a variable list of arguments
 *
 */
public interface ResultCallback {

    /**
     * Each caller sets the number and types of the arguments; AlertEventPopup passes one Boolean.
     */
    void execute(Object ...args);
}
