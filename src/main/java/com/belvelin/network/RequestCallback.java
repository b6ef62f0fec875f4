package com.belvelin.network;

import android.app.Dialog;

/**
 * 请求结束（成功或失败）时关闭传入的对话框；onFailure 返回 false，错误继续交给全局处理。
 */
public class RequestCallback<T> implements HttpCallback<T> {

    private Dialog dialog;

    public RequestCallback() {
    }

    public RequestCallback(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(T result) {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                //重复关闭可导致崩溃，捕获异常
            }
        }
    }

    @Override
    public boolean onFailure(RequestError error) {
        return onFailure((NetworkFailure) error);
    }

    public boolean onFailure(NetworkFailure failure) {
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                //重复关闭可导致崩溃，捕获异常
            }
        }
        return false;
    }
}
