package com.belvelin.network;

import com.alibaba.fastjson.TypeReference;

import okhttp3.Call;

/**
 * Global handler of the errors a callback's onFailure leaves unhandled (see HttpUtils.setGlobalListener).
 */
public interface RequestExecutor {

    <T> void requestClass(RequestError exception, Call call, HttpCallback<T> callback, Class<T> tClass);

    <T> void requestTyped(RequestError exception, Call call, HttpCallback<T> callback, TypeReference<T> typeReference);

    void handleError(RequestError exception);
}
