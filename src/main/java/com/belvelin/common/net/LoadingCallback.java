/*
 * Closes a LoadingDialog when a request finishes, catching any exception that a repeated dismiss
 * throws.
 */
package com.belvelin.common.net;

import com.belvelin.common.element.loading.LoadingDialog;
import com.garnovio.http.HttpCallback;

/**
 * 封装在使用LoadingDialog时，加载数据无论成功还是失败都会关闭LoadingDialog
 *
 */
public class LoadingCallback<T> extends HttpCallback<T>{
    private LoadingDialog loadingDialog;

    public LoadingCallback(LoadingDialog loadingDialog){
        this.loadingDialog = loadingDialog;
    }

    @Override
    public void onSuccess(T t) {
        // On success the dialog is dismissed only while it is showing.
        if(loadingDialog!=null && loadingDialog.isShowing()) {
            try {
                loadingDialog.dismiss();// 加载数据成功，关闭LoadingDialog
            } catch (Exception e){
                //重复关闭可导致崩溃，捕获异常
            }
        }
    }

    @Override
    public void handleFailure(Throwable t, int errorNo, String strMsg) {
        // Failure dismisses the dialog whether or not it is showing, except for code 401, which
        // leaves it open.
        if(loadingDialog!=null && errorNo!=401) {
            try {
                loadingDialog.dismiss();// 加载数据失败，关闭LoadingDialog
            } catch (Exception e) {
                //重复关闭可导致崩溃，捕获异常
            }
        }
        // The parent's failure handling runs in every case, including 401.
        super.handleFailure(t, errorNo, strMsg);
    }

}
