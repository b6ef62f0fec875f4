/*
 * Routes failed HTTP requests: a 401 status goes to the onAuthRetry hook, and every other failure
 * is shown as a short toast. The hook gets the original Call, the callback and whichever parse
 * type the request used.
 */
package com.belvelin.common.callback;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.TypeReference;
import com.belvelin.common.util.ToastUtils;
import com.belvelin.network.HttpCallback;
import com.belvelin.network.RequestError;
import com.belvelin.network.RequestExecutor;

import okhttp3.Call;

public class NetworkErrorHandler implements RequestExecutor {

    protected Context mContext;

    public NetworkErrorHandler(Context context) {
        mContext = context;
    }

    @Override
    public <T> void requestClass(RequestError exception, Call call, HttpCallback<T> callback, Class<T> tClass) {
        // Only a 401 takes the retry path; the Class is passed with a null TypeReference, so an
        // override can tell which parse form the call used.
        if(exception.httpCode == 401){
            onAuthRetry(call,callback,tClass,null);
        }else {
            handleError(exception);
        }
    }

    @Override
    public <T> void requestTyped(RequestError exception, Call call, HttpCallback<T> callback, TypeReference<T> typeReference) {
        if(exception.httpCode == 401){
            // Mirror of requestClass for generic responses: the Class slot is null here.
            onAuthRetry(call,callback,null,typeReference);
        }else {
            handleError(exception);
        }
    }

    @Override
    public void handleError(RequestError exception) {
        // TextUtils.isEmpty covers both null and empty messages, so the user still sees the fixed
        // fallback text.
        if(TextUtils.isEmpty(exception.message)){
            ToastUtils.showToast(mContext, "服务暂不可用，请稍后再试", Toast.LENGTH_SHORT);
        }else{
            ToastUtils.showToast(mContext, exception.message, Toast.LENGTH_SHORT);
        }

    }

    // Called on a 401 response; does nothing unless a subclass overrides it
    protected <T> void onAuthRetry(Call call, HttpCallback<T> callback, Class<T> tClass, TypeReference<T> typeReference){
    }
}
