/*
 * Second step of password reset: sends an SMS code to the phone passed from step one, then submits
 * the new password with that code. On success it opens the success screen with the new password as
 * an extra. It then finishes the activity that ActivityStack finds for getCallPid().
 */
package com.belvelin.user.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.belvelin.common.context.ActivityStack;
import com.belvelin.common.controller.CountdownButton;
import com.belvelin.common.element.loading.LoadingDialog;
import com.belvelin.common.util.CommonUtil;
import com.belvelin.network.DialogCallback;
import com.belvelin.user.ResourceIds;
import com.belvelin.user.account.UserApi;
import com.belvelin.user.context.UserBaseActivity;
import com.belvelin.user.support.Keys;
import com.garnovio.tools.toast.PopupUtil;

/**
 * 找回密码第二页
 */
public class ResetPasswordStep2Activity extends UserBaseActivity {

    private EditText passwordEdit;
    private EditText verifyCodeEdit;
    private Button getCodeButton;
    private Button nextButton;

    //手机号码
    private String mPhoneNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPhoneNum = getIntent().getStringExtra(Keys.PHONE_NUM);
        passwordEdit = (EditText) findViewById(ResourceIds.Id.etPassword);
        verifyCodeEdit = (EditText) findViewById(ResourceIds.Id.etVerifyCode);
        getCodeButton = (Button) findViewById(ResourceIds.Id.btnGetVerifyCode);
        nextButton = (Button) findViewById(ResourceIds.Id.btnNext);

        getCodeButton.setOnClickListener(v -> startCountdown());
        nextButton.setOnClickListener(v -> submitReset());

    }

    @Override
    protected int getContentViewResId() {
        return ResourceIds.Layout.ac_reset_password_step2;
    }

    //倒计时控件
    private void startCountdown() {

        // A new countdown is built on each tap and starts before the send, whatever the send's
        // result.
        new CountdownButton
                .CountdownButtonBuilder(getCodeButton)
                .setTimingColor(Color.parseColor("#405d7b"))
                .build()
                .start();
        // With a null callback, nothing here handles the send's outcome.
        UserApi.sendCaptchaMessage(mPhoneNum, null);
    }

    //设置密码
    private void submitReset() {
        String password = passwordEdit.getText().toString();
        String inputCode = verifyCodeEdit.getText().toString();
        // CommonUtil.isValidPassword decides which passwords are accepted; the hint text is reused
        // in the message.
        if (!CommonUtil.isValidPassword(password)) {
            PopupUtil.showMessage("请输入" +  getString(ResourceIds.String.setting_password_hint_label), this);
        } else if (inputCode.equals("")) {
            PopupUtil.showMessage("请输入验证码", this);
        } else {
            LoadingDialog loadingDialog = new LoadingDialog(this);
            loadingDialog.show();
            // Sends the phone from step one with the new password and the code.
            UserApi.resetPassword(mPhoneNum, password, inputCode, new DialogCallback<String>(loadingDialog) {
                @Override
                public void onSuccess(String data) {
                    super.onSuccess(data);
                    Intent intent = new Intent(mContext, ResetPasswordSuccessActivity.class);
                    // Passes the plain new password under the literal key "password" so the
                    // success screen can log in again.
                    intent.putExtra("password", password);
                    startActivity(intent);
                    ActivityStack.finishActivity(getCallPid());
                }
            });
        }
    }
}
