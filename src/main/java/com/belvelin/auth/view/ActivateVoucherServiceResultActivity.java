/*
 * Shows the outcome of the voucher service signing. On creation it starts an automatic login
 * through LoginController. Its back button finishes the activity identified by getCallPid() and
 * announces completion with a "com.belvelin.action.SIGN" broadcast.
 */
package com.belvelin.auth.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.belvelin.auth.AuthResources;
import com.belvelin.common.context.ActivityStack;
import com.belvelin.common.context.QXBaseActivity;
import com.belvelin.user.controller.LoginController;

/**
 * 签约电子凭证金融服务结果
 */

public class ActivateVoucherServiceResultActivity extends QXBaseActivity {

    @Override
    protected int getContentViewResId() {
        return AuthResources.layout.ac_activate_voucher_service_result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LoginController loginController = new LoginController();
        loginController.autoLogin(mContext);

        findViewById(AuthResources.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ActivityStack.finishActivity(getCallPid());
                // The same Intent is sent both as a global broadcast and through
                // LocalBroadcastManager, so receivers registered either way get it.
                Intent intent = new Intent("com.belvelin.action.SIGN");
                sendBroadcast(intent);
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
            }
        });

    }
}
