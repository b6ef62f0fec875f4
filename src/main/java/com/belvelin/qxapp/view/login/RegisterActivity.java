/*
 * Registration screen that reuses LoginActivity's setup and adds a verification-code field and a
 * button that requests a code message. Submitting checks the password format and that a code was
 * entered, then calls UserApi.register. On success it logs in with the same number, password and
 * binding flag through LoginController. Requesting a code starts a countdown on the button at once
 * and resets it when the server does not answer true or the request fails.
 */
package com.belvelin.qxapp.view.login;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import com.belvelin.common.controller.CountdownButton;
import com.belvelin.common.element.loading.LoadingDialog;
import com.belvelin.common.util.ClickDebouncer;
import com.belvelin.common.util.CommonUtil;
import com.belvelin.network.DialogCallback;
import com.belvelin.network.RequestError;
import com.belvelin.qxapp.R;
import com.belvelin.qxapp.controller.LoginController;
import com.belvelin.user.account.UserApi;
import com.garnovio.tools.toast.PopupUtil;

public class RegisterActivity extends LoginActivity {

    private EditText verifyCodeInput;
    private Button getVerifyCodeButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        verifyCodeInput = (EditText) findViewById(R.id.etVerifyCode);
        getVerifyCodeButton = (Button) findViewById(R.id.btnGetVerifyCode);

        getVerifyCodeButton.setOnClickListener(v -> requestVerifyCode());
    }

    @Override
    protected void submitLogin() {

        if (ClickDebouncer.isRapidClick()) {

            return;
        }

        // Unlike LoginActivity, the password is not trimmed and must pass
        // CommonUtil.isValidPassword, not just be non-empty.
        final String password = passwordInput.getText().toString();
        if (!CommonUtil.isValidPassword(password)) {
            PopupUtil.showMessage("请输入" + getString(R.string.setting_password_hint_label), this);
        } else {

            final String verifyCode = verifyCodeInput.getText().toString().trim();

            if (TextUtils.isEmpty(verifyCode)) {
                PopupUtil.showMessage("请输入验证码", this);
            } else {

                LoadingDialog loadingDialog = new LoadingDialog(this);
                loadingDialog.setContentText("注册中...");
                loadingDialog.show();

                // mPhoneNum here is the extra read in LoginActivity.onCreate, because this
                // override never reads the number view.
                UserApi.register(mPhoneNum, password,
                        verifyCode, new DialogCallback<String>(loadingDialog) {

                            @Override
                            public void onSuccess(String obj) {
                                super.onSuccess(obj);

                                new LoginController((Activity) mContext).loginWithPassword(mPhoneNum, password, wxBinding);
                            }
                        });
            }
        }
    }

    private void requestVerifyCode() {

        // The countdown starts before the request, so the button is already timing while the
        // request runs.
        final CountdownButton timeController =
                new CountdownButton.CountdownButtonBuilder(getVerifyCodeButton)
                        .setTimingColor(Color.parseColor("#405d7b"))
                        .build();
        timeController.start();


        LoadingDialog loadingDialog = new LoadingDialog(RegisterActivity.this);

        loadingDialog.show();

        UserApi.sendCaptchaMessage(mPhoneNum, new DialogCallback(loadingDialog) {
            @Override
            public void onSuccess(Object obj) {

                handleVerifyCodeResult((Boolean) obj);
            }

            public void handleVerifyCodeResult(Boolean result) {
                super.onSuccess(result);
                // Boolean.TRUE.equals treats null the same as false, so both show the message and
                // reset the countdown so the user can ask again.
                if (!Boolean.TRUE.equals(result)) {
                    PopupUtil.showMessage("获取失败,请重新获取", RegisterActivity.this);
                    timeController.reset();
                }
            }

            @Override
            public boolean onFailure(RequestError error) {

                // The countdown is reset before the default failure handling runs, and that
                // handler's return value is passed through.
                timeController.reset();
                return super.onFailure(error);
            }

        });
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.ac_register;
    }

}
