/*
 * Appeal form for a company account. It shows the company name from the intent and the signed-in
 * user's phone number. The send button starts a 60-second countdown on mHandler and requests an
 * SMS captcha for that number. The event row opens a picker over complainEvents and writes the
 * choice into tv_event. The next button requires both a captcha and an event, then submits the
 * appeal and opens SubmitComplainSuccessActivity on success. onDestroy removes pending countdown
 * messages.
 */
package com.belvelin.qxapp.view.bindcorp;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.belvelin.common.util.ToastUtil;
import com.belvelin.network.DialogCallback;
import com.belvelin.qxapp.R;
import com.belvelin.qxapp.api.QxApi;
import com.belvelin.qxapp.widget.BlueWithShaderButton;
import com.belvelin.user.account.UserApi;
import com.belvelin.user.context.UserBaseActivity;
import com.belvelin.user.session.UserSession;

public class ComplainCorpActivity extends UserBaseActivity {
    String customerName;
    String cellphone;
    BlueWithShaderButton btnSend;
    /**
     * The options offered by the event picker.
     */
    private final String[] complainEvents = {"账号涉及的人已经离职", "冒充公司的员工账号", "账号被锁定", "账号绑定失败","其他"};
    @Override
    protected int getContentViewResId() {
        return R.layout.ac_complain_corp;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCallPid(true);
        loadUserInfo();
        initViews();
    }

    private void loadUserInfo() {
        customerName = getIntent().getStringExtra("customerName");
        // Assumes a user is signed in, since the session's current user is read directly.
        cellphone = UserSession.getInstance().getCurrentUser().getCellphone();
    }

    private void initViews() {
        ((TextView)findViewById(R.id.et_name)).setText(customerName);
        ((TextView)findViewById(R.id.et_cellphone)).setText(cellphone);
        btnSend = (BlueWithShaderButton) findViewById(R.id.btn_send);
        btnSend.setOnClickListener(view -> {
            // The button is disabled and shows "60s" before the request is sent. The
            // post-decrement leaves count at 59 for the first handler tick one second later.
            btnSend.setEnabled(false);
            btnSend.setText(String.format("%ss",count--));
            mHandler.sendEmptyMessageDelayed(1,1000);
            UserApi.sendCaptchaMessage(cellphone,new DialogCallback(null){
                @Override
                public void onSuccess(Object o) {
                    onCodeSent((Boolean) o);
                }
                public void onCodeSent(Boolean o) {
                    super.onSuccess(o);
                    // A toast appears only for a literal TRUE result. Any other result leaves the
                    // countdown running silently.
                    if(Boolean.TRUE.equals(o)){
                        ToastUtil.showToast(ComplainCorpActivity.this,"验证码已发送，请注意查收");
                    }
                }
            });
        });
        findViewById(R.id.container_select_event).setOnClickListener(view ->
                OptionPickerDialog.showOptionDialog(this, complainEvents, "申诉事件",
                object -> ((TextView)findViewById(R.id.tv_event)).setText(object.id)));
        findViewById(R.id.btn_next).setOnClickListener(view -> {
            String captcha = ((EditText)findViewById(R.id.et_auth_code)).getText().toString().trim();
            if(TextUtils.isEmpty(captcha)){
                ToastUtil.showToast(this, "请输入验证码");
                return;
            }

            String event = ((TextView)findViewById(R.id.tv_event)).getText().toString();
            // Empty until an option has been picked.
            if(TextUtils.isEmpty(event)){
                ToastUtil.showToast(this, "请选择申诉事件");
                return;
            }
            QxApi.submitAppeal(cellphone, customerName, captcha, event, new DialogCallback<String>(null){
                @Override
                public void onSuccess(String o) {
                    super.onSuccess(o);
                    startActivity(new Intent(ComplainCorpActivity.this,SubmitComplainSuccessActivity.class));
                }
            });
        });
    }
    /**
     * Seconds left on the resend countdown. It is shared by the click handler and mHandler and
     * reset to 60 when it runs out.
     */
    int count = 60;
    private Handler mHandler = new Handler(){
        public void handleMessage(Message msg) {
            // Each tick shows and decrements count, from 59 down to 1 over the following seconds.
            // The tick that finds 0 re-enables the button as "重新发送" and resets count, so the wait
            // is about 60 seconds in all.
            if(count <= 0){
                btnSend.setEnabled(true);
                btnSend.setText("重新发送");
                count = 60;
            }else {
                btnSend.setText(String.format("%ss",count--));
                mHandler.sendEmptyMessageDelayed(1, 1000);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the queued countdown message, so no tick touches the button after the activity is
        // destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }
}
