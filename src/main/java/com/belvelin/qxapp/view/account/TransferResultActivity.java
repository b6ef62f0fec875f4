/*
 * Result page for both transfer-in and transfer-out, built on the cashier's pay-success screen.
 * Success comes from the TRANSFER_RESULT_KEY extra, falling back to the base class's
 * resultSuccess. The transfer type is "转入" when the intent carries any data URI, and otherwise
 * comes from TRANSFER_TYPE_KEY. On success it shows the check icon, the amount and, for anything
 * other than transfer-in, the bank name and card tail; the title and headline are built from the
 * type in every case. Leaving the page sends an account-refresh broadcast and finishes the
 * activity recorded by getCallPid.
 */
package com.belvelin.qxapp.view.account;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.TextView;

import com.belvelin.cashier.view.CashierPaySuccessActivity;
import com.belvelin.common.context.ActivityStack;
import com.belvelin.common.element.button.BlueButton;
import com.belvelin.common.element.iconfont.IconFontTextView;
import com.belvelin.common.util.CommonUtil;
import com.belvelin.common.util.MoneyTextUtil;
import com.belvelin.qxapp.R;

/**
 * 转出/转入的结果页面
 */
public class TransferResultActivity extends CashierPaySuccessActivity {
	private TextView resultText, resultMessageText, bankTypeText, accountTailText, transferAmountLabelText, transferAmountText;
	private IconFontTextView resultIcon;
	private View detailView, bankCardLayout;
	private BlueButton finishButton;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		resultText = (TextView) findViewById(R.id.result_txt);
		resultIcon = (IconFontTextView) findViewById(R.id.result_icon);
		resultMessageText = (TextView) findViewById(R.id.result_message_txt);
		bankTypeText = (TextView) findViewById(R.id.bank_type_txt);
		accountTailText = (TextView) findViewById(R.id.account_tail_txt);
		transferAmountLabelText = (TextView) findViewById(R.id.transfer_amount_label_txt);
		transferAmountText = (TextView) findViewById(R.id.transfer_amount_txt);
		finishButton = (BlueButton) findViewById(R.id.finish_btn);
		detailView = findViewById(R.id.detail_view);
		bankCardLayout = findViewById(R.id.layoutBankCard);
		// Without the extra (qxpay://recharge from the cashier) the pay result of the base class decides.
		boolean transferResult = getIntent().getBooleanExtra("TRANSFER_RESULT_KEY", resultSuccess);
		// 初始化页面数据
		String result = getResources().getString(R.string.failed);
		// Any data URI counts as a transfer-in; only without one is the TRANSFER_TYPE_KEY extra
		// consulted.
		String transferType = getIntent().getData() != null ? "转入" : getIntent().getStringExtra("TRANSFER_TYPE_KEY");
		if (transferResult) {
			// The icon, its colour and the headline colour change only on success; otherwise the
			// layout's own styling stays.
			resultIcon.setText(getResources().getString(R.string.icon_checkmark_filled));
			// 设置字体颜色
			resultIcon.setTextColor(getResources().getColor(R.color.status_color_6fc196));
			resultText.setTextColor(getResources().getColor(R.color.text_color_32373f));
			// 转入转出的详细页样式不同，通过进入时的参数来进行区分。
			if (transferType !=null && transferType.equals("转入")) {
				// 转入操作的交易成功详细页不显示下部的银行卡信息。
				bankCardLayout.setVisibility(View.GONE);
			} else {
				// Any type other than "转入", including a missing one, shows the bank section.
				bankCardLayout.setVisibility(View.VISIBLE);
				// 转出相关信息
				String bankType = getIntent().getStringExtra("TRANSFER_RESULT_BANK_KEY");
				String bankAccountId = getIntent().getStringExtra("TRANSFER_RESULT_BANK_CARD_NUM_KEY");
				// A missing or empty bank extra blanks the field instead of being formatted.
				if (bankType == null || bankType.equals("")) {
					bankTypeText.setText("");
				} else {
					bankTypeText.setText(CommonUtil.getBankName(bankType));
				}
				if (bankAccountId == null || bankAccountId.equals("")) {
					accountTailText.setText("");
				} else {
					// The card tail is put into the tail_number_tip format, the same string the
					// transfer screens use.
					String tailNum = CommonUtil.getFormattedString(mContext, R.string.tail_number_tip, CommonUtil.getBankAcctTail(bankAccountId));
					accountTailText.setText(tailNum);
				}
			}
			// 展示交易金额
			String moneyLabel = getResources().getString(R.string.input_money_label);
			// The label is prefixed with the type, for example "转入" followed by the
			// input_money_label text.
			transferAmountLabelText.setText(transferType + moneyLabel);
			// The amount is read as a double and defaults to the paid amount of the base class when the
			// extra is absent or of another type.
			MoneyTextUtil.setMoneyText(mContext, transferAmountText, getIntent().getDoubleExtra("AMOUNT_VO_KEY", amount));
			// 成功图标和文字的展示
			result = getResources().getString(R.string.success);
			// The detail section is made visible only here; this code never shows it on failure.
			detailView.setVisibility(View.VISIBLE);
		}
		// 标题
		titlebar.setText(transferType);
		// The headline is the type, then the success or preset failure string, then "!".
		resultText.setText(transferType + result + "!");

		// 结果信息展示
		resultMessageText.setText(getIntent().getStringExtra("TRANSFER_RESULT_MESSAGE_KEY"));
		finishButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBack();
			}
		});
	}

	/**
	 * 返回按钮监听
	 */
	@Override
	protected void onBack() {
		// Sent through LocalBroadcastManager, so only receivers registered in this app process
		// receive the refresh action.
		LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("com.belvelin.qxapp.REFRESH_ACCOUNT_ACTION"));
		// Finishes the activity found through getCallPid; the transfer screens call
		// setCallPid(true) before they leave.
		ActivityStack.finishActivity(getCallPid());
		finish();
	}

	@Override
	protected int getContentViewResId() {
		return R.layout.ac_transfer_result;
	}

}
