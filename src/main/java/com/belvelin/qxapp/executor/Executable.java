/*
 * Contract for one asynchronous step that reports completion through next or stop.
 */
package com.belvelin.qxapp.executor;

public interface Executable {

    void execute(Callback callback);

    interface Callback {
        void next();

        void stop();
    }
}
