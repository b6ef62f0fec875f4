/*
 * Shows the signing screen for the electronic voucher financial service. On creation it queries
 * the service and account data using the "customerId" and "serviceCode" intent extras, then shows
 * the first account and loads the agreement PDF. The action button stays unclickable until that
 * query returns at least one account. A tap uploads keys through TransactionController, and only
 * when that reports true does it submit the signing request and open
 * ActivateVoucherServiceResultActivity. voucherServiceInfo carries the loaded data from the query
 * to the submission.
 */
package com.belvelin.auth.view;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvelin.auth.AuthResources;
import com.belvelin.auth.api.CertVerifyApi;
import com.belvelin.auth.vo.ActivateVoucherServiceInfo;
import com.belvelin.common.callback.ResultCallback;
import com.belvelin.common.context.QXBaseApplication;
import com.belvelin.common.element.button.BlueButton;
import com.belvelin.common.element.loading.LoadingDialog;
import com.belvelin.common.util.ToastUtils;
import com.belvelin.network.DialogCallback;
import com.belvelin.service.element.PdfShowControl;
import com.belvelin.user.context.UserBaseActivity;
import com.belvelin.user.controller.TransactionController;
import com.belvelin.user.session.UserSession;

import java.util.HashMap;
import java.util.Map;

/**
 * 签约电子凭证金融服务
 */

public class ActivateVoucherServiceActivity extends UserBaseActivity {

    /**
     * Set only when the query returns a non-empty account list. submitAccountInfo reads its first
     * account, customerId and serviceCode.
     */
    private ActivateVoucherServiceInfo voucherServiceInfo;

    private BlueButton actionButton;

    @Override
    protected int getContentViewResId() {
        return AuthResources.layout.ac_activate_voucher_service;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initViews();

        loadServiceInfo();

    }

    private void initViews() {

        // The introduction dialog uses one shared listener for both its confirm and close buttons,
        // and that listener only dismisses the dialog.
        findViewById(AuthResources.id.view_introduction).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog mDialog = new Dialog(mContext, AuthResources.style.transparent_dialog);
                mDialog.setContentView(AuthResources.layout.dialog_account_introduction);
                View.OnClickListener clickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDialog.dismiss();
                    }
                };
                mDialog.findViewById(AuthResources.id.btn_confirm).setOnClickListener(clickListener);
                mDialog.findViewById(AuthResources.id.close).setOnClickListener(clickListener);
                mDialog.show();
            }
        });

        actionButton = (BlueButton) findViewById(AuthResources.id.btn_action);
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                openBlockChainAccount();
            }
        });
        // Must come after setOnClickListener, because setting a listener makes the view clickable
        // again. This keeps taps inert until loadServiceInfo enables the button.
        actionButton.setClickable(false);
    }

    private void loadServiceInfo() {

        // The loading dialog is shown before the request and handed to DialogCallback together
        // with the success handling.
        final LoadingDialog dialog = new LoadingDialog(mContext);
        dialog.show();
        // The capacity of two matches the two parameters. An extra missing from the intent is put
        // as null.
        Map<String, Object> params = new HashMap<>(2);
        Intent intent = getIntent();
        params.put("customerId", intent.getStringExtra("customerId"));
        params.put("serviceCode", intent.getStringExtra("serviceCode"));
        CertVerifyApi.queryBlockServiceAndAccount(params, new DialogCallback(dialog) {
            @Override
            public void onSuccess(Object o) {
                // Casts the untyped result and routes it through showServiceInfo, which runs the
                // base success handling with the typed object.
                showServiceInfo((ActivateVoucherServiceInfo) o);
            }

            public void showServiceInfo(ActivateVoucherServiceInfo o) {
                super.onSuccess(o);

                // A null or empty account list leaves the button unclickable and the fields
                // unfilled. Only the first account is shown here and later signed.
                if (o.accontInfos != null && o.accontInfos.size() > 0) {
                    actionButton.setClickable(true);
                    voucherServiceInfo = o;
                    // This first account supplies the name, number and branch shown below. The PDF
                    // address is QXBaseApplication.httpUrl concatenated directly with
                    // agreementUrl.
                    ActivateVoucherServiceInfo.AccontInfosBean accountInfoBean = o.accontInfos.get(0);

                    ((TextView) findViewById(AuthResources.id.tv_corp_name)).setText(accountInfoBean.accountName);
                    ((TextView) findViewById(AuthResources.id.tv_account)).setText(accountInfoBean.accountNo);
                    ((TextView) findViewById(AuthResources.id.tv_bank)).setText(accountInfoBean.branchName);

                    ((PdfShowControl) findViewById(AuthResources.id.pdfShowView)).loadPdfFromUrl(QXBaseApplication.httpUrl + o.agreementUrl);
                }
            }
        });
    }

    /**
     * 开通区块链账户
     */
    private void openBlockChainAccount() {

        final LoadingDialog dialog = new LoadingDialog(mContext);
        dialog.show();
        TransactionController controller = new TransactionController(mContext);
        controller.uploadKeys(new ResultCallback() {
            @Override
            public void execute(Object... objects) {
                // Proceeds only when the first callback argument is a non-null Boolean true. A
                // missing, empty, null or false result shows a failure toast instead.
                if (objects != null && objects.length > 0 && objects[0] != null && (boolean) objects[0]) {
                    submitAccountInfo();
                } else {
                    ToastUtils.showToast(mContext, "区块链开户失败，请稍后再试", 0);
                }
                // Dismissed in both branches, after submitAccountInfo has already shown its own
                // loading dialog.
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * 提交账户信息签约
     */
    private void submitAccountInfo() {

        final LoadingDialog dialog = new LoadingDialog(mContext);
        dialog.show();
        JSONObject jsonObject = new JSONObject();
        // Round-trips the first account bean through a JSON string so it is embedded as a nested
        // JSON object. This needs voucherServiceInfo to hold at least one account, which the
        // button gating provides.
        jsonObject.put("account", JSON.parseObject(JSON.toJSONString(voucherServiceInfo.accontInfos.get(0))));
        jsonObject.put("customerId", voucherServiceInfo.customerId);
        jsonObject.put("serviceCode", voucherServiceInfo.serviceCode);
        // Reads the blockchain address from the session after uploadKeys has reported success.
        jsonObject.put("blockChainUaddr", UserSession.getInstance().getBlockingAddress(mContext));
        CertVerifyApi.signBlockChainService(jsonObject.toJSONString(), new DialogCallback<String>(dialog) {
            @Override
            public void onSuccess(String o) {
                super.onSuccess(o);

                // On success the result screen opens on top. This activity is not finished here.
                startActivity(new Intent(mContext, ActivateVoucherServiceResultActivity.class));
            }
        });
    }


}
