/*
 * Starts binding the user to one company. A verified company with no auth code yet sends the user
 * to ObtainAuthCodeActivity to get one; that screen builds a new CorpBinder with the typed code,
 * which then takes the other branch. Any other case calls the bind API under a loading dialog and,
 * on success, opens BindResultActivity with the result and the company's flags.
 */
package com.belvelin.qxapp.view.bindcorp;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.belvelin.common.element.loading.LoadingDialog;
import com.belvelin.network.DialogCallback;
import com.belvelin.qxapp.api.QxApi;
import com.belvelin.qxapp.vo.BindCustomerResultVO;
import com.belvelin.qxapp.vo.ListCustomerResultVO;

/**
 * 企业绑定辅助类
 */
public class CorpBinder {

    Context mContext;
    ListCustomerResultVO.CustomersBean customer;

    String authCode;

    public CorpBinder(Context context, ListCustomerResultVO.CustomersBean customer, String authCode) {
        mContext = context;
        this.customer = customer;
        this.authCode = authCode;
    }

    /**
     * Example: verifyStatus true with a null authCode opens the code screen, while verifyStatus
     * false with a null authCode goes straight to the bind call and passes the null code along.
     */
    public void startBinding() {
        if (customer.verifyStatus && TextUtils.isEmpty(authCode)) {
            Intent intent = new Intent(mContext, ObtainAuthCodeActivity.class);
            intent.putExtra("customer", customer);
            mContext.startActivity(intent);
        } else {
            final LoadingDialog dialog = new LoadingDialog(mContext);
            dialog.show();
            QxApi.bindCustomer(customer.customerId, authCode, new DialogCallback<BindCustomerResultVO>(dialog) {
                @Override
                public void onSuccess(BindCustomerResultVO result) {
                    super.onSuccess(result);

                    Intent intent = new Intent(mContext, BindResultActivity.class);
                    intent.putExtra("bindResultVO", result);
                    intent.putExtra("customerId", customer.customerId);
                    intent.putExtra("verifyStatus", customer.verifyStatus);
                    intent.putExtra("accessStatus", customer.admittedStatus);

                    mContext.startActivity(intent);
                }
            });
        }

    }
}
