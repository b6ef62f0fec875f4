package com.belvelin.network;

/**
 * Result of a request made through HttpUtils; both methods run on the main thread.
 */
public interface HttpCallback<T> {

    void onSuccess(T result);

    /**
     * @return true when the error is handled here; false passes it on to the global RequestExecutor
     */
    boolean onFailure(RequestError error);
}
