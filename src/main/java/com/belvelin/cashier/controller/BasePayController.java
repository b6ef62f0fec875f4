/*
 * Shared base for payment channel controllers. It holds the activity plus the current PayOrder and
 * BankCardVO that subclasses set in pay, and it polls the redirect-status endpoint to settle the
 * outcome. startPayCheck must be called only after payOrder is set, since each query reads its
 * cashier id. A status of 80 or 100 opens the order's callback URL with the card, the amount and a
 * true result. A status of 101 shows a failure toast. Any other status schedules the next query
 * through waitAndRetry.
 */
package com.belvelin.cashier.controller;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.widget.Toast;

import com.belvelin.cashier.api.CashierApi;
import com.belvelin.cashier.pay.lianlianpay.utils.PayOrder;
import com.belvelin.cashier.vo.BankCardVO;
import com.belvelin.cashier.vo.CashierPayStatusVO;
import com.belvelin.common.element.loading.LoadingDialog;
import com.belvelin.common.storage.PreferenceStore;
import com.belvelin.network.DialogCallback;

public abstract class BasePayController implements PayChannelController {

    protected Activity activity;
    protected String playModel;
    protected PayOrder payOrder;
    protected BankCardVO bankCard;

    public BasePayController(Activity activity) {
        this.activity = activity;
        this.playModel = PreferenceStore.getCachedInstance().getString("playModel");
    }

    protected void startPayCheck() {
        queryPayStatus();
    }

    private void queryPayStatus() {
        // A fresh dialog is created for every query, so each retry shows its own progress dialog.
        final LoadingDialog loadingDialog = new LoadingDialog(activity);
        loadingDialog.setContentText("支付结果确认中...");
        loadingDialog.show();
        CashierApi.getRedirectStatus(payOrder.getCashier_id(), new DialogCallback(loadingDialog) {

            @Override
            public void onSuccess(Object result) {
                CashierPayStatusVO vo = (CashierPayStatusVO) result;
                handleStatus(vo);
            }

            public void handleStatus(CashierPayStatusVO vo) {
                super.onSuccess(vo);

                switch (vo.getStatus()) {
                    case "80":
                    case "100":
                        if (loadingDialog != null)
                            loadingDialog.dismiss();
                        // On success the result goes out as an ACTION_VIEW intent to the callback
                        // URL, carrying the card under cardVOKey, the total under amountKey and
                        // true under resultKey. Without a callback URL, only the dialog is closed.
                        if (payOrder != null && payOrder.getPayCallbackUrl() != null) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(payOrder.getPayCallbackUrl()));
                            intent.putExtra("cardVOKey", bankCard);
                            intent.putExtra("amountKey", payOrder.getOrderTotalAmount());
                            intent.putExtra("resultKey", true);
                            activity.startActivity(intent);
                        }

                        break;

                    case "101":
                        if (loadingDialog != null)
                            loadingDialog.dismiss();
                        String message = "支付失败";
                        // A null or empty server message falls back to the default failure text.
                        if (vo.getMessage() != null && !vo.getMessage().equals("")) {
                            message = vo.getMessage();
                        }

                        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();

                        break;

                    default:
                        // Any other status leads to another query. The explicit dismiss calls
                        // appear only in the two final branches.
                        waitAndRetry();
                }
            }
        });
    }

    /**
     * Queries again 5 seconds later, posted so the UI thread is not held meanwhile. There is no
     * retry limit, so polling continues until the status is 80, 100 or 101.
     */
    private void waitAndRetry() {
        // The no-argument Handler binds to the current thread's Looper, so this must be reached on
        // a thread that has one, such as the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                queryPayStatus();
            }
        }, 5000);
    }
}
