/*
 * Transfer-in screen that tops up the account from a bank card. On create it shows a loading
 * dialog, fetches the user's quick-pay cards, keeps those with channel type "1", appends a
 * synthetic "new card" entry and selects the card flagged as default, or else the first. Selecting
 * a saved card at once queries its payment route with a nominal 1.00 to show the
 * single-transaction limit. Pressing next repeats that query with the typed amount and, if it is
 * within the limit, caches the amount and creates a recharge order. The clickLocked flag makes
 * both buttons ignore clicks while a route query is in flight.
 */
package com.belvelin.qxapp.view.account;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvelin.cashier.api.CashierApi;
import com.belvelin.cashier.controller.OrderCreator;
import com.belvelin.cashier.vo.BankCardVO;
import com.belvelin.cashier.vo.PayModelVO;
import com.belvelin.common.element.button.BlueButton;
import com.belvelin.common.element.loading.LoadingDialog;
import com.belvelin.common.storage.PreferenceStore;
import com.belvelin.common.util.CommonUtil;
import com.belvelin.common.util.ToastUtils;
import com.belvelin.network.DialogCallback;
import com.belvelin.network.RequestError;
import com.belvelin.qxapp.R;
import com.belvelin.qxapp.view.element.BottomDialog;
import com.belvelin.qxapp.view.element.timepicker.BankCardPicker;
import com.belvelin.user.context.UserBaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 转入页面类
 */
public class TransferInActivity extends UserBaseActivity {
	private LinearLayout bankBtn;
	private TextView tailNumberText;
	private TextView bankNameText;
	/**
	 * Set when getBankRoute is sent and cleared in both its success and failure callbacks;
	 * BankAndNextClickListener drops every click while it is true.
	 */
	private boolean clickLocked;
	private BlueButton nextButton;
	private EditText inputMoneyEdit;
	private TextView intoAccountTip;
	private LoadingDialog loadingDialog;
	private String accountId;
	/**
	 * Stays null until the card list has loaded; the next button treats null like the new-card
	 * entry.
	 */
	private BankCardVO selectedBankCard;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		accountId = getIntent().getStringExtra("accountId");
		bankBtn = (LinearLayout) findViewById(R.id.bank_btn);
		nextButton = (BlueButton) findViewById(R.id.next_btn);
		tailNumberText = (TextView) findViewById(R.id.tail_number_txt);
		bankNameText = (TextView) findViewById(R.id.bank_name_txt);
		intoAccountTip = (TextView) findViewById(R.id.into_account_tip);
		inputMoneyEdit = (EditText) findViewById(R.id.input_money_edit);
		// The watcher toggles clickability, not the enabled state, of the next button.
		listenAmountInput(inputMoneyEdit);
		BankAndNextClickListener listener = new BankAndNextClickListener();
		bankBtn.setOnClickListener(listener);
		nextButton.setOnClickListener(listener);
		loadingDialog = new LoadingDialog(TransferInActivity.this);
		showLoading(TransferInActivity.this, loadingDialog);
		// The load is asynchronous, so bankCards stays empty and selectedBankCard null until the
		// callback runs.
		loadBankCards();
	}

	/**
	 * 加载快捷支付银行卡，末尾加上“使用新卡”一项
	 */
	private void loadBankCards() {
		CashierApi.getBankList(1.00, new DialogCallback<String>(loadingDialog) {
			@Override
			public void onSuccess(String result) {
				super.onSuccess(result);
				JSONObject jo = JSON.parseObject(result);
				// A "result" wrapper is unwrapped when present; otherwise "personUsedBanks" is
				// looked up on the top-level object.
				if (jo != null && jo.containsKey("result")) {
					jo = jo.getJSONObject("result");
				}
				// The list is cleared before refilling so a repeated load does not duplicate
				// entries. The new-card entry is always appended last, so the list is never empty
				// afterwards and selectDefaultBank always selects something.
				bankCards.clear();
				if (jo != null && jo.containsKey("personUsedBanks")) {
					bankCards.addAll(filterBankCards(JSON.parseArray(jo.getString("personUsedBanks"), BankCardVO.class)));
				}
				bankCards.add(createNewBankCard());
				selectDefaultBank(bankCards);
			}
		});
	}

	/**
	 * 监听输入事件
	 * 
	 * @param editText
	 */
	public void listenAmountInput(EditText editText) {
		// The watcher is attached to inputMoneyEdit whatever EditText is passed in.
		inputMoneyEdit.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Any non-empty text makes the button clickable; the amount is parsed later, in
				// the click listener.
				if (s == null || s.toString().equals("")) {
					nextButton.setClickable(false);
				} else {
					nextButton.setClickable(true);
				}
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void afterTextChanged(Editable s) {
			}
		});
	}

	/**
	 * 展示加载进度层
	 * 
	 * @param context
	 * @param loadingDialog
	 */
	public void showLoading(final Context context, final LoadingDialog loadingDialog) {
		loadingDialog.show();
	}

	/**
	 * 从原始数据中过滤出渠道类型为"1"的卡
	 * 
	 * @param sourceVOs
	 * @return
	 */
	private ArrayList<BankCardVO> filterBankCards(List<BankCardVO> sourceVOs) {
		ArrayList<BankCardVO> bankCardVOs = new ArrayList<BankCardVO>();
		for (BankCardVO bankCardVO : sourceVOs) {
			// Only cards whose channel type is exactly "1" are kept, in their original order; for
			// types "1", "2", "1" two cards remain.
			if (bankCardVO.getChannelType().equals("1")) {
				bankCardVOs.add(bankCardVO);
			}
		}
		return bankCardVOs;
	}

	/**
	 * The picker model. Indexes returned by the picker go straight into this list, so it must stay
	 * in the order that was given to setDefaultValues.
	 */
	private List<BankCardVO> bankCards = new ArrayList<BankCardVO>();

	/**
	 * 提交转入：查询所选卡的支付路由并显示单笔限额；需要跳转时金额不超过限额则创建充值订单并打开收银台
	 * 
	 * @param payAmount
	 *            转账金额
	 * @param bankId
	 *            银行卡标识
	 * @param bankType
	 *            银行卡类型
	 * @param isRoute
	 *            是否跳转
	 */
	private void submitTransferIn(final double payAmount,String bankId, String bankType, final boolean isRoute) {
		// String form used for the cache, so a typed "150" is stored as "150.0".
		final String payAmountStr = String.valueOf(payAmount);
		// Locked before the request so a second tap cannot start a parallel query or order.
		clickLocked = true;
		loadingDialog.show();
		CashierApi.getBankRoute(bankId, payAmount, new DialogCallback<PayModelVO>(loadingDialog) {
			@Override
			public void onSuccess(PayModelVO payModel) {
				super.onSuccess(payModel);
				clickLocked = false;
				intoAccountTip.setVisibility(View.VISIBLE);
				// The limit tip is shown for both the 1.00 probe (isRoute false) and the real
				// submit.
				intoAccountTip.setText(CommonUtil.getFormattedString(mContext, R.string.limit_money_label, payModel.getSingleLimit()));
				if (isRoute) {
					double singleLimit = Double.valueOf(payModel.getSingleLimit());
					// With a limit of "5000" and an amount of 6000.0 this shows the over-limit tip
					// with "1000.0", the difference turned into text by concatenation, and no
					// order is created.
					if (payAmount > singleLimit) {
						ToastUtils.showPopupTip(mContext, CommonUtil.getFormattedString(mContext, R.string.over_money_tip_label,
								(payAmount - singleLimit) + ""), null);
						return;
					}
					// Within the limit, the same call-pid, cache and order sequence as
					// RechargeActivity runs, using this card's account id and amount.
					setCallPid(true);
					PreferenceStore.getCachedInstance().putString("playModel", "1003");
					PreferenceStore.getCachedInstance().putString("payAmountKey", payAmountStr);
					new OrderCreator<Object>(mContext).recharge(accountId, payAmount, "qxpay://recharge");
				}
			}

			@Override
			public boolean onFailure(RequestError error) {
				// Unlocks on failure as well, so the buttons respond again after an error.
				clickLocked = false;
				return super.onFailure(error);
			}
		});
	}

	/**
	 * 显示银行选择弹框
	 */
	public void showBankPicker() {
		final Dialog dialog = new BottomDialog(mContext, R.layout.bank_select_layout);
		// The cast relies on the bank_picker view in bank_select_layout being a BankCardPicker.
		final BankCardPicker<BankCardVO> bankCardPicker = (BankCardPicker<BankCardVO>) dialog.findViewById(R.id.bank_picker);
		TextView tvOk = (TextView) dialog.findViewById(R.id.finish_btn);
		TextView tvCancel = (TextView) dialog.findViewById(R.id.cancel_btn);

		bankCardPicker.setDefaultValues(bankCards);
		tvOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// getCurrentValue is used as an index into bankCards.
				showSelectedBank(bankCards.get(bankCardPicker.getCurrentValue()));
			}
		});
		tvCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * 选择默认卡
	 * 
	 * @param bankList
	 */
	private void selectDefaultBank(List<BankCardVO> bankList) {
		// The first card with default flag 1 wins, so flags [0, 1, 1] select index 1. Otherwise
		// index 0 is used, which is the new-card entry when no saved card passed the filter.
		for (int i = 0; i < bankList.size(); i++) {
			if (bankList.get(i).getDefaultFlag() == 1) {
				showSelectedBank(bankList.get(i));
				return;
			}
		}
		if (bankList.size() > 0) {
			showSelectedBank(bankList.get(0));
		}
	}

	/**
	 * 创建“使用新绑定卡”的入口
	 * 
	 * @return
	 */
	private BankCardVO createNewBankCard() {
		// 使用新绑定
		BankCardVO vo = new BankCardVO();
		// The entry carries no bank id or card number; showSelectedBank checks isNewBankCard
		// before it reads those fields.
		vo.setNewBankCard(true);
		return vo;
	}

	@Override
	protected int getContentViewResId() {
		return R.layout.ac_transfer_in;
	}

	/**
	 * 显示选择的银行卡
	 * 
	 * @param selectedBank
	 */
	public void showSelectedBank(BankCardVO selectedBank) {
		this.selectedBankCard = selectedBank;
		// The new-card entry hides the limit tip and skips the route query.
		if (selectedBank.isNewBankCard()) {
			bankNameText.setText(mContext.getResources().getString(R.string.bank_name));
			tailNumberText.setText(mContext.getResources().getString(R.string.transfer_in_with_new_card));
			intoAccountTip.setVisibility(View.GONE);
		} else {
			String shortBankType = CommonUtil.getBankName(selectedBank.getBankName());
			String bankAcctId = selectedBank.getBankCardNo();
			String shortBankAcctId = CommonUtil.getBankAcctTail(bankAcctId);
			bankNameText.setText(shortBankType);
			String tailNumber = getResources().getString(R.string.tail_number_tip);
			// The "{0}" placeholder in tail_number_tip is replaced with the tail returned by
			// getBankAcctTail.
			tailNumberText.setText(tailNumber.replace("{0}", shortBankAcctId));
			// The probe uses 1.00 with isRoute false, so it only fetches and shows the limit, but
			// it still locks clicks until the reply arrives.
			submitTransferIn(1.00, selectedBank.getBankId(), selectedBank.getBankName(), false);
		}
	}

	/**
	 * 切换银行卡和下一步按钮的监听
	 */
	class BankAndNextClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// While locked, taps on both the card row and the next button are dropped without
			// feedback.
			if (!clickLocked) {
				if (v == bankBtn) {
					showBankPicker();
				} else if (v == nextButton) {
					String payAmount = inputMoneyEdit.getText().toString();
					if (payAmount == null || payAmount.equals("")) {
						return;
					}
					// Commas are stripped here as in RechargeActivity before the amount is cached
					// or parsed.
					payAmount = payAmount.replace(",", "");
					// 未选择卡或选择新卡时，先将数据放入缓存中
					if (selectedBankCard == null || selectedBankCard.isNewBankCard()) {
						// With no card selected or the new-card entry chosen, this branch only
						// writes the play model and amount to PreferenceStore.
						PreferenceStore.getCachedInstance().putString("playModel", "1003");
						PreferenceStore.getCachedInstance().putString("payAmountKey", payAmount);
					} else {
						// 已选择绑定的卡，提交转入
						double amount;
						try {
							amount = Double.valueOf(payAmount);
						} catch (NumberFormatException e) {
							// Unparseable text ends the click silently.
							return;
						}
						// The card's bank name is passed as the bankType argument, and isRoute
						// true lets the route reply create the order.
						submitTransferIn(amount, selectedBankCard.getBankId(), selectedBankCard.getBankName(), true);
					}
				}
			}
		}
	}
}
