/*
 * Shows the confirmation screen after a trade-relation service is submitted. Tapping the sign
 * notice text opens a SignNoticeDialog, and the back button routes to onBack.
 */
package com.belvelin.auth.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belvelin.auth.AuthResources;
import com.belvelin.auth.element.SignNoticeDialog;
import com.belvelin.common.context.ActivityStack;
import com.belvelin.common.element.button.BlueOutlineButton;
import com.belvelin.user.context.UserBaseActivity;

public class TradeRelationCommitSuccessActivity extends UserBaseActivity {

    private TextView signNoticeView;
    private BlueOutlineButton backButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        signNoticeView = (TextView)findViewById(AuthResources.id.tvSignNotice);
        backButton = (BlueOutlineButton) findViewById(AuthResources.id.bobBack);

        signNoticeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new SignNoticeDialog(mContext).show();
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBack();
            }
        });
    }

    @Override
    protected void onBack() {
        // Closes through ActivityStack with getCallPid() instead of calling finish(); the back
        // button reuses this same path.
        ActivityStack.finishActivity(getCallPid());
    }

    @Override
    protected int getContentViewResId() {
        return AuthResources.layout.ac_trade_relation_commit_success;
    }
}
