/*
 * Password login for a number passed in as the "phoneNum" extra and shown in a text view.
 * Submitting trims the password, rejects an empty one and hands the number, password and
 * "WxBinding" flag to LoginController. Non-release builds fill in the password that
 * AccountConfigStore holds for the number. The screen also opens the service terms page and
 * password reset. RegisterActivity extends it and reuses its fields and setup.
 */
package com.belvelin.qxapp.view.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.belvelin.common.util.ClickDebouncer;
import com.belvelin.qxapp.R;
import com.belvelin.qxapp.context.QXApplication;
import com.belvelin.qxapp.controller.LoginController;
import com.belvelin.service.navigation.WebPageLauncher;
import com.belvelin.service.urls.UrlConfig;
import com.belvelin.service.view.ServiceProtocolActivity;
import com.belvelin.user.context.UserBaseActivity;
import com.belvelin.user.view.ResetPasswordStep1Activity;
import com.garnovio.tools.toast.PopupUtil;

/**
 * 登陆
 */
public class LoginActivity extends UserBaseActivity {

    protected TextView phoneNumView;
    protected EditText passwordInput;
    protected Button nextButton;
    protected String mPhoneNum;
    protected TextView serviceAgreementView;
    private View forgetPasswordView;

    /**
     * When true the screen is part of binding a WeChat account. The title changes and the flag is
     * passed on to the login call.
     */
    protected boolean wxBinding = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mPhoneNum = getIntent().getStringExtra("phoneNum");
        wxBinding = getIntent().getBooleanExtra("WxBinding", false);
        phoneNumView = (TextView) findViewById(R.id.tvPhoneNum);
        passwordInput = (EditText) findViewById(R.id.etPassword);
        nextButton = (Button) findViewById(R.id.btnNext);
        serviceAgreementView = (TextView) findViewById(R.id.tvServiceAgreement);
        forgetPasswordView = findViewById(R.id.viewForgetPassword);

        // Without the extra, the view keeps its layout text. submitLogin reads the number back
        // from this view.
        if (!TextUtils.isEmpty(mPhoneNum)) {
            phoneNumView.setText(mPhoneNum);
        }

        if (!QXApplication.appRelease) {
            String password = AccountConfigStore.getInstance(mContext).getPassword(mPhoneNum);
            if (!TextUtils.isEmpty(password)) {
                passwordInput.setText(password);
            }
        }

        if (wxBinding) {
            titlebar.setText("绑定微信");
        }

        // Both back paths finish without a transition animation.
        titlebar.setOnLeftClickListener(v -> {
            finish();
            overridePendingTransition(0, 0);
        });

        nextButton.setOnClickListener(v -> submitLogin());

        serviceAgreementView.setOnClickListener(v -> openServiceAgreement());

        // Null-checked because a subclass may supply a layout through getContentViewResId that has
        // no forgot-password view.
        if (forgetPasswordView != null) {
            forgetPasswordView.setOnClickListener(v -> openResetPassword());
        }
    }

    @Override
    protected void onBack() {
        super.onBack();
        overridePendingTransition(0, 0);
    }

    protected void submitLogin() {

        if (ClickDebouncer.isRapidClick()) {

            return;
        }

        // The number comes from the text view, not from the intent extra.
        mPhoneNum = phoneNumView.getText().toString().trim();

        String password = passwordInput.getText().toString().trim();
        if (password.equals("")) {
            PopupUtil.showMessage("密码不能为空！", this);
        } else {
            new LoginController(mContext).loginWithPassword(mPhoneNum, password, wxBinding);
        }
    }

    private void openServiceAgreement() {
        WebPageLauncher.getInstance().startWebActivity(this, "云帆钱包服务协议", UrlConfig.getInstance().termsServiceUrl, ServiceProtocolActivity.class, null);
    }

    public void openResetPassword() {
        Intent intent = new Intent(mContext, ResetPasswordStep1Activity.class);
        // The reset screen receives whatever number the view shows, which may be empty.
        intent.putExtra("phoneNum", phoneNumView.getText().toString());
        startActivity(intent);
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.ac_login;
    }
}
