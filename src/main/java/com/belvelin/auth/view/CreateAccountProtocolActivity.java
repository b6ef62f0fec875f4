/*
 * Shows the account-opening protocol in a web-view screen. It reads a financing account id and a
 * contract id from the intent and finishes early if either is empty. The Next button sends
 * createReturnAccountToContract for the contract. When the reply parses, it opens
 * FinancingSignInfoActivity with both ids.
 */
package com.belvelin.auth.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.belvelin.auth.AuthResources;
import com.belvelin.auth.api.ContractServiceApi;
import com.belvelin.common.element.loading.LoadingDialog;
import com.belvelin.common.net.LoadingCallback;
import com.belvelin.common.util.CommonUtil;
import com.belvelin.user.context.UserWebViewActivity;

/**
 * 开户协议
 */

public class CreateAccountProtocolActivity extends UserWebViewActivity {

    private String accountId;
    private String contractId;

    @Override protected void onCreate(Bundle savedInstanceState) {
        // Both ids are read before super.onCreate so that the check runs first.
        this.accountId = getIntent().getStringExtra("financingAccountId");
        this.contractId = getIntent().getStringExtra("contractId");

        if (TextUtils.isEmpty(accountId) || TextUtils.isEmpty(contractId)) {
            Toast.makeText(this, "参数传递错误", Toast.LENGTH_SHORT).show();
            // finish() does not return from onCreate, so super.onCreate and the button setup below
            // still run.
            finish();
        }
        super.onCreate(savedInstanceState);
        findViewById(AuthResources.id.btn_next).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                startCreateAccount();
            }
        });
        // Marks the container to be measured and laid out again on the next layout pass.
        findViewById(AuthResources.id.container).forceLayout();

    }

    private void startCreateAccount() {
        LoadingDialog loadingDialog = new LoadingDialog(this.mContext);
        loadingDialog.show();
        ContractServiceApi.getInstance()
                .createReturnAccountToContract(contractId, new LoadingCallback<String>(loadingDialog) {
                    @Override public void onSuccess(String result) {
                        super.onSuccess(result);
                        JSONObject object = CommonUtil.parseRetResponse(result, mContext);
                        // A null parse result leaves the user on this screen, and the loading
                        // dialog was handed to the callback.
                        if(object != null){
                            Intent intent = new Intent(mContext, FinancingSignInfoActivity.class);
                            // The account id is not part of the request and is only passed on to
                            // the next screen.
                            intent.putExtra("financingAccountId", accountId);
                            intent.putExtra("contractId", contractId);
                            startActivity(intent);
                        }
                    }
                });
    }

    @Override protected int getContentViewResId() {
        return AuthResources.layout.activity_create_account;
    }
}
