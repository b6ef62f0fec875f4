/*
 * Shows an account-activation screen: the corporation name, account and bank name come from the
 * launching intent's string extras, and tapping the introduction area opens an explanatory dialog.
 */
package com.belvelin.qxapp.view.credit;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belvelin.qxapp.R;
import com.belvelin.user.context.UserBaseActivity;

public class ActivateAccountActivity extends UserBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are filled only after super.onCreate returns, because initViews reads them with
        // findViewById.
        initViews();
    }

    private void initViews() {
        ((TextView) findViewById(R.id.tv_corp_name)).setText(getIntent().getStringExtra("corpName"));
        ((TextView) findViewById(R.id.tv_account)).setText(getIntent().getStringExtra("account"));
        ((TextView) findViewById(R.id.tv_bank)).setText(getIntent().getStringExtra("bankName"));
        findViewById(R.id.view_introduction).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // A new dialog is built on every tap, and the one shared listener below lets both
                // the confirm button and the close control dismiss it.
                final Dialog mDialog = new Dialog(mContext, R.style.transparent_dialog);
                mDialog.setContentView(R.layout.dialog_account_introduction);
                View.OnClickListener clickListener = new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        mDialog.dismiss();
                    }
                };
                mDialog.findViewById(R.id.btn_confirm).setOnClickListener(clickListener);
                mDialog.findViewById(R.id.close).setOnClickListener(clickListener);
                mDialog.show();
            }
        });
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.ac_activate_account;
    }

}
