/*
 * Shows the outcome of a financing submission from intent extras. On success it starts a
 * credit-info query, shows the expected lending time and, when asked for and a frozen deposit
 * exists, the deposit amounts; on failure it switches the title, icon and text to the failure
 * cause. The credit query matches QxModel.sharedValue, which FinancingListActivity sets before
 * applying, and may send an upload reminder. onBack broadcasts two refresh actions and returns to
 * QXAppActivity with CLEAR_TOP.
 */
package com.belvelin.qxapp.view.financing;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belvelin.common.element.iconfont.IconFontTextView;
import com.belvelin.common.element.loading.LoadingDialog;
import com.belvelin.common.util.AppConstants;
import com.belvelin.common.util.MoneyTextUtil;
import com.belvelin.common.util.NumberFormatUtils;
import com.belvelin.network.DialogCallback;
import com.belvelin.qxapp.R;
import com.belvelin.qxapp.api.QxApi;
import com.belvelin.qxapp.data.QxModel;
import com.belvelin.qxapp.view.QXAppActivity;
import com.belvelin.qxapp.vo.CreditInfoVO;
import com.belvelin.tracking.events.LoanEvents;
import com.belvelin.user.context.UserBaseActivity;
import com.belvelin.user.session.UserSession;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 提交结果
 *
 */
public class FinancingSubmitResultActivity extends UserBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showResult();
	}

	/**
	 * 展示下单结果信息
	 */
	private void showResult() {
		if (getIntent().getBooleanExtra("isSuccess", false)) {
			// 查询是否需要显示上传征信信息
			queryCreditInfo();

			// 提交成功, 打开融资下单结果界面
			LoanEvents.trackLoanResultSuccess(this);
			int lendingDays = getIntent().getIntExtra("lendingDays", 0);
			// A missing or non-positive value shows lending expected today; for example 3 shows
			// within 3 working days.
			if(lendingDays <= 0) {
				((TextView)findViewById(R.id.tv_describe)).setText("审核中，预计今日放款");
			} else {
				((TextView)findViewById(R.id.tv_describe)).setText(String.format("审核中，预计%d个工作日内放款", lendingDays));
			}

			// 是否展示保证金提示信息
			if (getIntent().getBooleanExtra("showDepositPrompt", false)) {

				// 冻结的保证金金额
				double depositFrozen = getIntent().getDoubleExtra("depositFrozen", 0D);

				// The deposit section appears only when showDepositPrompt is true and
				// depositFrozen is above 0; otherwise the container keeps its layout visibility.
				if (depositFrozen > 0D) {

					// 显示容器
					findViewById(R.id.view_cash_report_container).setVisibility(View.VISIBLE);

					// 显示冻结的保证金金额
					MoneyTextUtil.setMoneyText(this, (TextView) findViewById(R.id.tv_cash_report), depositFrozen);

					// 需扣款的保证金金额
					double depositPayment = getIntent().getDoubleExtra("depositPayment", 0D);
					// A positive payment means the deposit balance is short and the text names the
					// amount to pay; otherwise the deposit is said to be deducted after financing
					// succeeds.
					if (depositPayment > 0) {
						((TextView) findViewById(R.id.tv_cash_report_tip)).setText(String.format("保证金账户余额不足，需缴纳%s\n尽快备足，确保正常放款", NumberFormatUtils.formatMoneyWithUnit(depositPayment)));
					} else {
						((TextView) findViewById(R.id.tv_cash_report_tip)).setText("融资成功后从保证金账户扣除");
					}
				}
			}
		} else {
			// The cause is tracked and shown as received, including when the extra is absent.
			String cause = getIntent().getStringExtra("cause");

			// 融资下单失败, 打开融资下单失败界面
			LoanEvents.trackLoanResultFailure(this, cause);
			titlebar.setText("提交失败");

			IconFontTextView icon = (IconFontTextView) findViewById(R.id.icon);
			icon.setTextColor(Color.parseColor("#ff8160"));
			icon.setText(R.string.icon_fail);

			((TextView) findViewById(R.id.tv_result)).setText("融资申请提交失败！");
			((TextView) findViewById(R.id.tv_describe)).setText(cause);
		}

		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBack();
			}
		});
	}


	/**
	 * 查询是否需要上传征信信息
	 */
	private void queryCreditInfo() {
		LoadingDialog loadingDialog = new LoadingDialog(mContext);
		loadingDialog.setContentText("加载中...");
		loadingDialog.show();

		// onSuccess casts the response to CreditInfoVO and passes it to applyCreditInfo, which
		// first calls the base onSuccess with it.
		QxApi.getCreditList(new DialogCallback(loadingDialog) {
			@Override
			public void onSuccess(Object response) {
				applyCreditInfo((CreditInfoVO) response);
			}

			public void applyCreditInfo(CreditInfoVO info) {
				super.onSuccess(info);

				// 查询当前合同上传征信的信息
				if (info != null && info.creditInfoList != null && info.creditInfoList.size() > 0) {
					Iterator<CreditInfoVO.ContractInfoBo> iterator = info.creditInfoList.iterator();
					while (iterator.hasNext()) {
						CreditInfoVO.ContractInfoBo item = iterator.next();
						// Only the first entry whose contractId equals QxModel.sharedValue is
						// used; the loop breaks on it whatever its state, and only creditState 0
						// or 10 shows the panel and sends a reminder.
						if (item.contractId != null && item.contractId.equals(QxModel.sharedValue)) {
							if (item.creditState == 0 || item.creditState == 10) {
								FinancingSubmitResultActivity.this.findViewById(R.id.view_credit_container).setVisibility(View.VISIBLE);
								((TextView) FinancingSubmitResultActivity.this.findViewById(R.id.tv_funding_party)).setText("您的资金方" + item.institutionName);

								// The reminder uses the REMIND_UPLOAD_CREDIT_INFO template for the
								// current user over SMS and site message, with the institution
								// name as customerName.
								Map<String, Object> messageMap = new HashMap<>(4);
								messageMap.put("templateCode", "REMIND_UPLOAD_CREDIT_INFO");
								messageMap.put("userId", UserSession.getInstance().getCurrentUser().getUserId());
								messageMap.put("channel", "SMS,SITE_MSG");

								Map<String, String> map = new HashMap<>(1);
								map.put("customerName", item.institutionName);
								messageMap.put("props", map);
								submitCreditReminder(messageMap);
							}
							break;
						}
					}
				}
			}
		});
	}

	/**
	 * 提交征信上传提醒信息（提交短信信息）
	 */
	private void submitCreditReminder(Map<String, Object> params) {
		// 调用提交征信提醒信息的接口
		QxApi.sendMessageByType(params);
	}

	@Override
	protected int getContentViewResId() {
		return R.layout.ac_financing_submit_result;
	}

	/**
	 * The first broadcast uses the action FinancingListActivity registers for, so an open list
	 * reloads; the second goes out on AppConstants.REFRESH_ACTION with message 30007; only then is
	 * QXAppActivity brought to the top.
	 */
	@Override
	protected void onBack() {

		// 刷新融资列表
		sendBroadcast(new Intent("com.belvelin.financing.ACCESSACTION"));

		// 同时发送消息刷新通知
		Intent intent = new Intent(AppConstants.REFRESH_ACTION);
		intent.putExtra("message", 30007);
		sendBroadcast(intent);

		Intent intentS = new Intent(mContext, QXAppActivity.class);
		intentS.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intentS);
	}

}
