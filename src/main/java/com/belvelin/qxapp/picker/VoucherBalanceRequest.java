/*
 * Queries the available voucher balance through QxApi, optionally behind a LoadingDialog. It hands
 * the caller's ResultCallback the VoucherBalanceVO on success, or no argument on failure.
 */
package com.belvelin.qxapp.picker;

import android.content.Context;

import com.belvelin.common.callback.ResultCallback;
import com.belvelin.common.element.loading.LoadingDialog;
import com.belvelin.network.DialogCallback;
import com.belvelin.network.RequestError;
import com.belvelin.qxapp.api.QxApi;
import com.belvelin.qxapp.vo.VoucherBalanceVO;

/**
 * 查询凭证余额
 */
public class VoucherBalanceRequest {

    private Context mContext;

    public VoucherBalanceRequest(Context context) {
        this.mContext = context;
    }

    public void queryBalance(final ResultCallback callback) {
        // queryBalance always shows the loading dialog.
        this.loadBalance(true, callback);
    }

    public void loadBalance(boolean isShowLoading, final ResultCallback callback) {
        LoadingDialog dialog = null;
        // When isShowLoading is false, dialog stays null and is still passed to DialogCallback.
        if (isShowLoading) {
            dialog = new LoadingDialog(mContext);
            dialog.setContentText("加载中...");
            dialog.show();
        }
        QxApi.queryAvailableBalance(new DialogCallback(dialog) {

            @Override
            public void onSuccess(Object result) {
                onBalanceSuccess((VoucherBalanceVO) result);
            }

            public void onBalanceSuccess(VoucherBalanceVO balance) {
                // DialogCallback's own success handling runs before the caller receives the
                // balance.
                super.onSuccess(balance);
                callback.execute(balance);
            }

            @Override
            public boolean onFailure(RequestError e) {
                super.onFailure(e);
                // On failure the callback is invoked with no arguments, so callers must handle a
                // missing balance.
                callback.execute();
                return false;
            }
        });
    }

}
