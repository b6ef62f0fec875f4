package com.garnovio.http.callback;

import com.garnovio.http.HttpCallback;

/**
 * 请求结果回调，处理同HttpCallback
 */
public abstract class VniuHttpCallback<T> extends HttpCallback<T> {
}
