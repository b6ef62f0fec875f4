/*
 * Lets the user request an auth code for a verified company and then submit it. The send button
 * starts a 60-second countdown driven by mHandler and calls QxApi.sendAuthCode. The next button
 * passes the trimmed code to a new CorpBinder, which goes straight to the bind request because the
 * code is not empty.
 */
package com.belvelin.qxapp.view.bindcorp;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belvelin.common.util.ToastUtil;
import com.belvelin.network.DialogCallback;
import com.belvelin.qxapp.R;
import com.belvelin.qxapp.api.QxApi;
import com.belvelin.qxapp.vo.ListCustomerResultVO;
import com.belvelin.qxapp.widget.BlueWithShaderButton;
import com.belvelin.user.context.UserBaseActivity;

public class ObtainAuthCodeActivity extends UserBaseActivity {

  EditText authCodeInput;
  BlueWithShaderButton btnSend;

  ListCustomerResultVO.CustomersBean customer;
  /**
   * Seconds left on the send button; it is 60 when idle and is set back to 60 when the countdown
   * ends.
   */
  int count = 60;
  private Handler mHandler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      if (count <= 0) {
        btnSend.setEnabled(true);
        btnSend.setText("重新发送");
        count = 60;
      } else {
        btnSend.setText(String.format("%ss", count--));
        mHandler.sendEmptyMessageDelayed(1, 1000);
      }

    }
  };

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    customer = getIntent().getParcelableExtra("customer");

    initViews();
  }

  private void initViews() {
    authCodeInput = (EditText) findViewById(R.id.et_auth_code);

    TextView nameText = (TextView) findViewById(R.id.tv_name);
    nameText.setText(String.format("“%s”已认证", customer.customerName));

    TextView adminText = (TextView) findViewById(R.id.tv_admin);
    adminText.setText(customer.adminName);

    TextView cellphoneText = (TextView) findViewById(R.id.tv_cellphone);
    cellphoneText.setText(String.format("手机尾号：%s", customer.adminPhoneTailNumber));

    TextView tipText = (TextView) findViewById(R.id.tv_tip);
    tipText.setText(String.format("*授权码会发送至尾号为%s的管理员的手机上，两小时有效", customer.adminPhoneTailNumber));

    btnSend = (BlueWithShaderButton) findViewById(R.id.btn_send);

    btnSend.setOnClickListener(view -> {
      btnSend.setEnabled(false);

      btnSend.setText(String.format("%ss", count--));

      mHandler.sendEmptyMessageDelayed(1, 1000);

      // The countdown starts before the request returns and does not depend on its result; the
      // callback is given no dialog.
      QxApi.sendAuthCode(customer.customerId, new DialogCallback<String>(null) {
        @Override
        public void onSuccess(String o) {
          super.onSuccess(o);
          ToastUtil.showToast(ObtainAuthCodeActivity.this, "授权码已发送");
        }
      });
    });

    findViewById(R.id.btn_next).setOnClickListener(view -> {
      String authCode = authCodeInput.getText().toString().trim();

      if (TextUtils.isEmpty(authCode)) {
        ToastUtil.showToast(this, "请输入授权码");
        authCodeInput.requestFocus();
      } else {
        new CorpBinder(this, customer, authCode).startBinding();
      }

    });
  }

  public void goExplainPage(View view) {
    Intent intent = new Intent(this, ComplainCorpActivity.class);
    intent.putExtra("customerName", customer.customerName);
    startActivity(intent);
  }

  @Override
  protected int getContentViewResId() {
    return R.layout.ac_obtain_auth_code;
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Drops pending ticks so the handler stops touching the button once the activity is gone.
    mHandler.removeCallbacksAndMessages(null);
  }
}
