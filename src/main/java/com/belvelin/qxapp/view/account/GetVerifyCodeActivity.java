/*
 * Final step of moving money out to a bank card: it gets an SMS verification code and submits the
 * withdrawal order. onCreate reads the card and amount from the intent and wires the views.
 * loadUserInfo then fetches the operator's cellphone, and only after that requests the first code,
 * so the tip can show the masked number. The next button can be clicked only while the input holds
 * six characters. Submitting opens TransferResultActivity with success or failure details, except
 * that code-related errors stay on this screen as a popup.
 */
package com.belvelin.qxapp.view.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.belvelin.common.controller.CountdownButton;
import com.belvelin.common.element.button.BlueButton;
import com.belvelin.common.element.loading.LoadingDialog;
import com.belvelin.common.net.LoadingCallback;
import com.belvelin.common.util.CommonUtil;
import com.belvelin.network.DialogCallback;
import com.belvelin.qxapp.R;
import com.belvelin.qxapp.api.LoanApi;
import com.belvelin.qxapp.api.QxApi;
import com.belvelin.qxapp.vo.BankAccountInfoVO;
import com.belvelin.qxapp.vo.LoginUserVO;
import com.belvelin.user.context.UserBaseActivity;
import com.garnovio.tools.toast.PopupUtil;

/**
 * 资金账户 获取验证码<br>
 *
 */
public class GetVerifyCodeActivity extends UserBaseActivity {

    /**
     * One dialog is shared by the user-info, code and withdrawal requests.
     */
    private LoadingDialog loadingDialog;

    private Button fetchCaptchaButton;
    private BlueButton nextButton;
    private TextView sendToPhoneTip;
    private EditText captchaInput;

    private String amount;
    private String bankCardNo;
    private String cellphone;
    private BankAccountInfoVO bankAccountInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCanceledOnTouchOutside(false);

        // The card must be in the intent; its number is read at once.
        bankAccountInfo = (BankAccountInfoVO) getIntent().getSerializableExtra("BANK_CARD_VO_KEY");
        bankCardNo = bankAccountInfo.getBankCardNo();
        amount = getIntent().getStringExtra("AMOUNT_VO_KEY");

        initView();
        loadUserInfo();
        bindCaptchaWatcher();
        bindNextButton();
    }

    private void initView() {
        fetchCaptchaButton = (Button) findViewById(R.id.fetch_captcha_btn);
        nextButton = (BlueButton) findViewById(R.id.next_btn);
        sendToPhoneTip = (TextView) findViewById(R.id.send_to_phone_tip);
        captchaInput = (EditText) findViewById(R.id.input_captcha_text);

        fetchCaptchaButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fetchCaptchaHandler(v);
            }
        });
    }

    private void bindNextButton(){
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitTransfer();
            }
        });
        // The initial state follows the same six-character rule as the watcher.
        nextButton.setClickable(captchaInput.getText().length() == 6);
    }

    private void submitTransfer(){
        loadingDialog.show();
        // Sends the card id, the amount string as received, the typed code and the accountId from
        // the launching intent.
        LoanApi.getInstance().createWithdrawOrder(bankAccountInfo.getId(), amount, captchaInput.getText().toString(),
                getIntent().getStringExtra("accountId"), new LoadingCallback<String>(loadingDialog) {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);

                JSONObject objRes = CommonUtil.parseRetResponse(result, mContext);
                if(objRes != null){
                    Intent startResult = new Intent(mContext, TransferResultActivity.class);
                    startResult.putExtra("TRANSFER_TYPE_KEY","转出");

                    // A ret of 1 means success; commas are removed from the amount before parsing,
                    // e.g. "1,234.50" becomes 1234.5 on the result screen.
                    if (objRes.getIntValue("ret") == 1 ) {
                        startResult.putExtra("TRANSFER_RESULT_KEY",true);
                        startResult.putExtra("TRANSFER_RESULT_MESSAGE_KEY","2小时内到账");
                        startResult.putExtra("TRANSFER_RESULT_BANK_KEY",bankAccountInfo.getBankName());
                        startResult.putExtra("TRANSFER_RESULT_BANK_CARD_NUM_KEY",bankAccountInfo.getBankCardNo());
                        startResult.putExtra("AMOUNT_VO_KEY",Double.valueOf(amount.replace(",", "")));
                        startActivity(startResult);
                    } else if(objRes.containsKey("message")) {
                        // A message containing 验证码 is treated as a code error and shown here so
                        // the user can retry; any other message goes to the result screen as a
                        // failure, and a reply without ret 1 or a message does nothing.
                        if(objRes.getString("message").contains("验证码")){
                            PopupUtil.showError(objRes.getString("message"),GetVerifyCodeActivity.this);
                        }else{
                            startResult.putExtra("TRANSFER_RESULT_KEY",false);
                            startResult.putExtra("TRANSFER_RESULT_MESSAGE_KEY",objRes.getString("message"));
                            startActivity(startResult);
                        }
                    }
                }

            }
        });
    }

    private void bindCaptchaWatcher(){
        captchaInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any length other than exactly six disables the next button.
                if(s.toString().equals("") || s.length() != 6){
                    nextButton.setClickable(false);
                }else{
                    nextButton.setClickable(true);
                }
            }
        });
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.ac_get_verify_code;
    }

    public void fetchCaptchaHandler(View view) {
        requestCaptcha();
    }

    private void requestCaptcha() {
        // The countdown starts before the request is sent, whatever its outcome.
        new CountdownButton.CountdownButtonBuilder(fetchCaptchaButton).build().start();

        // The current time in milliseconds is sent as a string with every code request.
        LoanApi.getInstance().sendVerifyCode(String.valueOf(System.currentTimeMillis()),
                "SC0015", new LoadingCallback<String>(loadingDialog) {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                sendToPhoneTip.setVisibility(View.VISIBLE);

                // A null or unparseable reply shows the retry text; otherwise the {0} placeholder
                // in send_to_phone_tip is replaced with the masked cellphone.
                if(result == null){
                    sendToPhoneTip.setText("获取失败,请重新获取");
                }else{
                    JSONObject objRes = CommonUtil.parseRetResponse(result, mContext);
                    if(objRes == null){
                        sendToPhoneTip.setText("获取失败,请重新获取");
                    }else{
                        String tip = getResources().getString(R.string.send_to_phone_tip).replace("{0}",
                                CommonUtil.maskPhoneNumber(GetVerifyCodeActivity.this.cellphone));
                        sendToPhoneTip.setText(tip);
                    }
                }
            }
        });
    }

    public void loadUserInfo() {
        loadingDialog.show();
        QxApi.getOperatorInfo(new DialogCallback(loadingDialog) {
            @Override
            public void onSuccess(Object result) {
                // The result is cast to LoginUserVO and handled below.
                handleLoginUser((LoginUserVO)result);
            }

            public void handleLoginUser(LoginUserVO operator) {
                // The base success handling runs here, with the operator as its argument.
                super.onSuccess(operator);
                if (operator != null) {
                    cellphone = operator.getCellphone();
                    // The first code is requested automatically only when an operator came back.
                    requestCaptcha();
                }
            }
        });
    }

}
