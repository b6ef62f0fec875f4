package com.belvelin.network;

/**
 * Makes HttpUtils parse the payload as a JSON array (a List of the requested class).
 */
public interface ListCallback<T> extends HttpCallback<T> {
}
