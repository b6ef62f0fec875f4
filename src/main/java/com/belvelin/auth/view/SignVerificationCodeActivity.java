/*
 * Collects the six-digit code that confirms a contract signature. onCreate reads contractId and
 * financingAccountId, wires the code field to the next button's clickability, and requests a code
 * right away; tapping the timer view requests another. requestVerificationCode starts a fresh
 * countdown each time and resets it if sending fails. submitVerificationCode validates the code
 * and opens SignProtocolActivity. Going back asks for confirmation before the activity stack is
 * finished.
 */
package com.belvelin.auth.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.belvelin.auth.R;
import com.belvelin.auth.api.ContractServiceApi;
import com.belvelin.common.callback.ResultCallback;
import com.belvelin.common.controller.CountdownButton;
import com.belvelin.common.context.ActivityStack;
import com.belvelin.common.element.AlertEventPopup;
import com.belvelin.common.element.button.BlueButton;
import com.belvelin.common.element.loading.LoadingDialog;
import com.belvelin.common.net.LoadingCallback;
import com.belvelin.common.util.CommonUtil;
import com.belvelin.user.context.UserBaseActivity;
import com.belvelin.user.session.UserSession;

/**
 * 签约验证码
 */
public class SignVerificationCodeActivity extends UserBaseActivity {

    private TextView countdownView;
    /**
     * Replaced with a new instance on every code request; the response handler reads this field
     * when the response arrives, so it acts on whichever instance is current at that moment.
     */
    private CountdownButton countDownTimer;
    private TextView noticeView;
    private EditText codeInput;
    private BlueButton nextButton;
    /**
     * Sent with both the send-code and validate-code requests and forwarded to the next screen.
     */
    private String contractId;
    /**
     * Never used by this screen except to forward it unchanged to SignProtocolActivity.
     */
    private String financingAccountId;


    @Override
    protected int getContentViewResId() {
        return R.layout.ac_sign_verification_code;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        financingAccountId = getIntent().getStringExtra("financingAccountId");
        contractId = getIntent().getStringExtra("contractId");
        noticeView = (TextView) findViewById(R.id.tvNotice);
        codeInput = ((EditText) findViewById(R.id.etCode));
        countdownView = (TextView) findViewById(R.id.tvTimer);
        nextButton = ((BlueButton) findViewById(R.id.bbNext));
        codeInput.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
                String code = codeInput.getText().toString();

                // The button is clickable only at exactly six characters; the length test already
                // covers the empty case. For example, "12345" disables it and "123456" enables it.
                if ((code.equals("")) || (code.length() != 6)) {
                    nextButton.setClickable(false);
                } else {
                    nextButton.setClickable(true);
                }
            }
        });


        //计时器
        countdownView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestVerificationCode();
            }
        });

        //获取验证码
        requestVerificationCode();

        //下一步事件
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitVerificationCode();
            }
        });
        // setOnClickListener marks a view clickable, so the initial state must be set after the
        // listener is attached. afterTextChanged only runs on edits, so without this line the
        // button would start clickable whatever the field holds.
        nextButton.setClickable(codeInput.getText().toString().length() == 6);
    }

    /**
     * 获取验证码
     */
    private void requestVerificationCode() {

        // A new CountdownButton wraps countdownView on every request, and it is started before the
        // request is sent.
        countDownTimer = new CountdownButton.CountdownButtonBuilder(countdownView).build();
        countDownTimer.start();

        //发送验证码请求数据
        final LoadingDialog loadingDialog = new LoadingDialog(mContext);
        loadingDialog.show();
        // Stays shown until the response replaces it with either the masked-phone notice or an
        // error message.
        noticeView.setText("处理中...");
        ContractServiceApi.getInstance().sendCode(contractId, new LoadingCallback<String>(loadingDialog) {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                JSONObject object = CommonUtil.parseRetResponse(data, mContext);
                String errMsg = "获取失败，请重试";
                if (object != null) {
                    JSONObject jo = object.getJSONObject("result");
                    if (jo != null) {
                        // Only a nested result.result of true counts as sent, and the early return
                        // keeps the countdown running. Every other path falls through to reset the
                        // timer and show errMsg, which is the server's errorMsg when present and
                        // the generic retry text otherwise.
                        if (jo.getBooleanValue("result")) {
                            // The phone number comes from the current session user and is masked
                            // by CommonUtil before it is shown.
                            noticeView.setText(getString(R.string.sign_verification_code_notice, CommonUtil.maskPhoneDigits(UserSession.getInstance().getCurrentUser().getCellphone())));
                            return;
                        } else if (jo.getString("errorMsg") != null) {
                            errMsg = jo.getString("errorMsg");
                        }
                    }
                }
                countDownTimer.reset();
                noticeView.setText(errMsg);

            }
        });
    }

    /**
     * 下一步
     */
    private void submitVerificationCode() {
        final LoadingDialog loadingDialog = new LoadingDialog(mContext);
        loadingDialog.show();
        // The code is read from the field at click time; because the button is clickable only at
        // six characters, this is the six-character value.
        ContractServiceApi.getInstance().validateCode(contractId, codeInput.getText().toString(), new LoadingCallback<String>(loadingDialog) {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                JSONObject object = CommonUtil.parseRetResponse(data, mContext);
                // Any non-null parsed response counts as a valid code. Both ids and SignMode 1 are
                // forwarded, and this screen is not finished, so it stays on the stack beneath the
                // protocol screen.
                if (null != object) {
                    Intent intent = new Intent(mContext, SignProtocolActivity.class);
                    intent.putExtra("financingAccountId", financingAccountId);
                    intent.putExtra("contractId", contractId);
                    intent.putExtra("SignMode", 1);
                    startActivity(intent);
                }
            }
        });

    }


    @Override
    protected void onBack() {
        AlertEventPopup eventPopup = new AlertEventPopup(mContext, "签约完成之前不能融资哦，\n您确定中止签约吗？",
                new ResultCallback() {
                    @Override
                    public void execute(Object... params) {
                        // params[0] must be a Boolean. Only false finishes the activity stack for
                        // getCallPid; true leaves this screen in place.
                        boolean b = (Boolean) params[0];
                        if (!b) {
                            ActivityStack.finishActivity(getCallPid());
                        }
                    }
                });
        eventPopup.setButtonTexts("中止", "继续签约");
        eventPopup.show();
    }
}
