/*
 * Confirms a completed password reset. If a session is logged in, it relabels the button and logs
 * in again with the new password from the intent. Going back then clears the activity stack and
 * starts the launch activity; without a session it just finishes.
 */
package com.belvelin.user.view;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import com.belvelin.common.context.ActivityStack;
import com.belvelin.common.context.QXBaseApplication;
import com.belvelin.user.ResourceIds;
import com.belvelin.user.context.UserBaseActivity;
import com.belvelin.user.controller.LoginController;
import com.belvelin.user.session.UserSession;

/**
 * 重置密码 成功
 */
public class ResetPasswordSuccessActivity extends UserBaseActivity {

    private Button nextButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        nextButton = (Button) findViewById(ResourceIds.Id.btnNext);

        if (UserSession.getInstance().isLoggedIn()) {
            nextButton.setText(ResourceIds.String.back_to_home_view);
            // Reads the literal key "password" set by step two; the login uses mContext and this
            // password only.
            String password = getIntent().getStringExtra("password");
            LoginController loginController = new LoginController();
            loginController.loginWithPassword(mContext, password);
        }

        nextButton.setOnClickListener(v -> onBack());
    }

    @Override
    public void onBack() {
        if (UserSession.getInstance().isLoggedIn()) {
            ActivityStack.removeActivityFromAll(this);
            ActivityStack.clear();
            startActivity(new Intent(this, QXBaseApplication.getInstance().getLaunchActivityClass()));
        }
        // Runs in both cases, so a logged-out user returns to whatever screen lies below.
        finish();
    }

    @Override
    protected int getContentViewResId() {
        return ResourceIds.Layout.ac_reset_password_success;
    }
}
