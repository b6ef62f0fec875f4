/*
 * Callback that hands one integer state back to its implementer.
 */
package com.belvelin.qxapp.listener;

public interface ValueCallback {
    void onResult(int state);
}
