package com.belvelin.network;

/**
 * Download callback; onProgress runs on the network thread.
 */
public interface ProgressCallback<T> extends HttpCallback<T> {

    void onProgress(long total, long current);
}
