package com.garnovio.net.http;

import com.garnovio.http.HttpCallback;

/**
 * 请求结果回调，处理同HttpCallback
 */
public abstract class RequestCallback<T> extends HttpCallback<T> {
}
