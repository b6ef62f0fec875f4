package com.belvelin.qxapp.view.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.belvelin.common.controller.CountdownButton;
import com.belvelin.common.element.loading.LoadingDialog;
import com.belvelin.common.util.ToastUtils;
import com.belvelin.network.DialogCallback;
import com.belvelin.qxapp.R;
import com.belvelin.user.account.UserApi;
import com.belvelin.user.context.UserBaseActivity;

/**
 * 账户解锁：向锁定的手机号发送短信验证码，验证通过后解锁。<br>
 * 从启动页进入（redirect）时解锁后进入登录页，否则回到原来的登录页。
 */
public class UnlockAccountActivity extends UserBaseActivity {

    private EditText verifyCodeEdit;
    private Button getCodeButton;
    private Button nextButton;

    private String mPhoneNum;
    private boolean redirect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPhoneNum = getIntent().getStringExtra("cellphone");
        redirect = getIntent().getBooleanExtra("redirect", false);

        ((TextView) findViewById(R.id.tvPhoneNum)).setText(mPhoneNum);
        verifyCodeEdit = (EditText) findViewById(R.id.etVerifyCode);
        getCodeButton = (Button) findViewById(R.id.btnGetVerifyCode);
        nextButton = (Button) findViewById(R.id.btnNext);

        getCodeButton.setOnClickListener(v -> sendCaptcha());
        nextButton.setOnClickListener(v -> submitUnlock());
    }

    private void sendCaptcha() {
        new CountdownButton
                .CountdownButtonBuilder(getCodeButton)
                .setTimingColor(Color.parseColor("#405d7b"))
                .build()
                .start();
        UserApi.sendCaptchaMessage(mPhoneNum, null);
    }

    private void submitUnlock() {
        String captcha = verifyCodeEdit.getText().toString();
        if (TextUtils.isEmpty(captcha)) {
            ToastUtils.showToast(mContext, "请输入验证码", Toast.LENGTH_SHORT);
            return;
        }
        LoadingDialog loadingDialog = new LoadingDialog(mContext);
        loadingDialog.setContentText("处理中...");
        loadingDialog.show();
        UserApi.unlock(mPhoneNum, captcha, new DialogCallback<String>(loadingDialog) {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                ToastUtils.showToast(mContext, "账户已解锁，请重新登录", Toast.LENGTH_SHORT);
                if (redirect) {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    intent.putExtra("phoneNum", mPhoneNum);
                    startActivity(intent);
                }
                finish();
            }
        });
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.ac_unlock_account;
    }
}
