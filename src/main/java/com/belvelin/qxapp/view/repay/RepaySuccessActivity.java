/*
 * Shows the repayment count and amount stored in QxModel and lowers the model's total count by the
 * number just repaid. It also sends two broadcasts on creation so other screens can react. The
 * continue button is offered only while repayments remain, and back returns to QXAppActivity.
 */
package com.belvelin.qxapp.view.repay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belvelin.common.context.ActivityStack;
import com.belvelin.common.element.button.BlueButton;
import com.belvelin.common.element.button.BlueOutlineButton;
import com.belvelin.common.util.AppConstants;
import com.belvelin.common.util.MoneyTextUtil;
import com.belvelin.qxapp.R;
import com.belvelin.qxapp.data.QxModel;
import com.belvelin.qxapp.view.QXAppActivity;
import com.belvelin.user.context.UserBaseActivity;

/**
 * 还款操作成功
 */
public class RepaySuccessActivity extends UserBaseActivity {
	
	private TextView tvNumber;
	private TextView tvMoney;
	private BlueButton btnContinue;
	private BlueOutlineButton btnBack;
	/**
	 * True when recreated from saved state; it keeps the total count from being lowered a second
	 * time.
	 */
	private boolean restored;
		
	@Override
	protected int getContentViewResId() {
		return R.layout.ac_repay_success;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		restored = savedInstanceState != null;
		initView();
		sendSuccessBroadcasts();
	}

	private void initView() {
		int size = QxModel.getInstance().getRepayDocNum();
		double amount = QxModel.getInstance().getRepayTotal();
		// On first creation, a total of 5 with 2 repaid gives 3. After recreation the stored total
		// is already 3 and stays 3.
		int leaveNum = QxModel.getInstance().getTotalNum() - (restored ? 0 : size);
		
		QxModel.getInstance().setTotalNum(leaveNum);
		
		tvMoney = (TextView) findViewById(R.id.tv_money);
		tvNumber = (TextView) findViewById(R.id.tv_number);
		MoneyTextUtil.setMoneyText(this, tvMoney, amount);
		tvNumber.setText(String.format("笔数 %d 笔", size));
		
		// The continue button stays hidden when nothing is left to repay.
		if (leaveNum > 0) {
			btnContinue = (BlueButton) findViewById(R.id.btn_continue_repay);
			btnContinue.setVisibility(View.VISIBLE);
			btnContinue.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Finishes the activity identified by getCallPid and then this one, so the
					// user lands on the screen below them.
					ActivityStack.finishActivity(getCallPid());
					RepaySuccessActivity.this.finish();
				}
			});
		}
		
		btnBack = (BlueOutlineButton) findViewById(R.id.btn_back);
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBack();
			}
		});
	}
	
	
	@Override
	protected void onBack() {
		Intent i = new Intent(mContext, QXAppActivity.class);
		// CLEAR_TOP finishes the activities above an existing QXAppActivity in the task and
		// delivers the intent to it.
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
	}
	
	/**
	 * 发送广播：还款成功&其他页面数据刷新
	 */
	protected void sendSuccessBroadcasts() {
		// Two broadcasts are sent: a repay-success action, then the shared refresh action carrying
		// the message code 30007.
		sendBroadcast(new Intent("com.belvelin.repay.SUCCESS.ACTION"));
		
		Intent intent = new Intent(AppConstants.REFRESH_ACTION);
	    intent.putExtra("message", 30007);
	    sendBroadcast(intent);
	}
}
