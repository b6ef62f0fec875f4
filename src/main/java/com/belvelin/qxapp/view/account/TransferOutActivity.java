/*
 * Transfer-out screen. It shows the available balance from the intent in the input hint, loads the
 * user's bank accounts through LoanApi, appends a "new account" entry and selects the default. The
 * next button compares the typed amount with that balance: an amount above it shows a popup tip.
 * Otherwise it opens AccountBankActivity for the new-account entry, or GetVerifyCodeActivity with
 * the selected account, and passes on the amount text and the accountId. A balance of zero or less
 * disables the button and makes the amount watcher do nothing.
 */
package com.belvelin.qxapp.view.account;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.belvelin.common.net.LoadingCallback;
import com.belvelin.common.element.button.BlueButton;
import com.belvelin.common.element.loading.LoadingDialog;
import com.belvelin.common.util.CommonUtil;
import com.belvelin.common.util.ToastUtils;
import com.belvelin.qxapp.R;
import com.belvelin.qxapp.api.LoanApi;
import com.belvelin.qxapp.view.element.BottomDialog;
import com.belvelin.qxapp.view.element.timepicker.BankCardPicker;
import com.belvelin.qxapp.vo.BankAccountInfoVO;
import com.belvelin.user.context.UserBaseActivity;
import com.belvelin.user.support.PermissionHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 转出页面类
 * 
 */
public class TransferOutActivity extends UserBaseActivity {
	private LinearLayout bankBtn;
	private TextView tailNumberText;
	private TextView bankNameText;
	private BlueButton nextButton;
	private EditText inputMoneyEdit;
	private TextView intoAccountTip;
	private BankAccountInfoVO selectedAccount;
	private LoadingDialog loadingDialog;
	private double availableBalance;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Read under the same "availabelBalance" key as RechargeActivity; 0.0 if the extra is
		// absent.
		availableBalance = getIntent().getDoubleExtra("availabelBalance", 0.0);
		bankBtn = (LinearLayout) findViewById(R.id.bank_btn);
		nextButton = (BlueButton) findViewById(R.id.next_btn);
		tailNumberText = (TextView) findViewById(R.id.tail_number_txt);
		bankNameText = (TextView) findViewById(R.id.bank_name_txt);
		intoAccountTip = (TextView) findViewById(R.id.into_account_tip);
		inputMoneyEdit = (EditText) findViewById(R.id.input_money_edit);
		// The input_money_hint string is formatted with the balance as a double argument.
		inputMoneyEdit.setHint(getString(R.string.input_money_hint, availableBalance));
		listenAmountInput(inputMoneyEdit);
		NextClickListener listener = new NextClickListener();
		bankBtn.setOnClickListener(listener);
		nextButton.setOnClickListener(listener);
		loadingDialog = new LoadingDialog(TransferOutActivity.this);
		// The account request starts, and shows the loading dialog, before the balance check
		// below.
		loadBankAccounts(TransferOutActivity.this, loadingDialog);
		if (availableBalance <= 0) {
			// This disable is permanent for the screen, because the watcher returns early whenever
			// the balance is not positive.
			nextButton.setEnabled(false);
		}
	}

	/**
	 * 监听输入事件
	 * 
	 * @param editText
	 */
	public void listenAmountInput(EditText editText) {
		inputMoneyEdit.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (availableBalance <= 0)
					return;
				// Empty text and "." are tested before parseDouble, which would reject them. The
				// button becomes clickable only for a positive value: "0" and "0.00" leave it
				// unclickable, "0.5" makes it clickable.
				if (s == null || s.toString().equals("") || s.toString().equals(".") || Double.parseDouble(s.toString()) <= 0) {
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
	 * 加载银行账号
	 * 
	 * @param context
	 * @param loadingDialog
	 */
	public void loadBankAccounts(final Context context, final LoadingDialog loadingDialog) {
		loadingDialog.show();
		LoanApi.getInstance().listBankAccounts(new LoadingCallback<String>(loadingDialog) {
			@Override
			public void onSuccess(String result) {
				super.onSuccess(result);
				// 解析列表数据
				JSONObject object = CommonUtil.parseRetResponseWithTip(result, context, false);
				if (object == null) {
					BankAccountInfoVO newAccount = TransferOutActivity.createNewAccount();
					bankAccounts.clear();
					bankAccounts.add(newAccount);
					selectDefaultAccount(bankAccounts);
				} else {
					String jsonStr = object.getString("result");
					// The "result" JSON string is handed to a BankAccountInfoVO, whose getList
					// supplies the saved accounts.
					BankAccountInfoVO bvo = new BankAccountInfoVO(jsonStr);
					List<BankAccountInfoVO> accountInfoVOs = bvo.getList();
					BankAccountInfoVO newAccount = TransferOutActivity.createNewAccount();
					bankAccounts.clear();
					bankAccounts.addAll(accountInfoVOs);
					// The new-account entry is appended last in both branches, so the list is
					// never empty after a successful load.
					bankAccounts.add(newAccount);
					selectDefaultAccount(bankAccounts);
				}
			}

			@Override
			public void handleFailure(Throwable t, int errorNo, String strMsg) {
				// Only delegates to the base callback; the account list keeps whatever it held
				// before.
				super.handleFailure(t, errorNo, strMsg);
			}
		});
	}

	/**
	 * The picker model; picker indexes go directly into this list.
	 */
	private List<BankAccountInfoVO> bankAccounts = new ArrayList<BankAccountInfoVO>();

	/**
	 * 显示银行选择对话框
	 */
	public void showBankPicker() {
		final Dialog dialog = new BottomDialog(mContext, R.layout.bank_select_layout);
		final BankCardPicker<BankAccountInfoVO> bankCardPicker = (BankCardPicker<BankAccountInfoVO>) dialog.findViewById(R.id.bank_picker);
		TextView tvOk = (TextView) dialog.findViewById(R.id.finish_btn);
		TextView tvCancel = (TextView) dialog.findViewById(R.id.cancel_btn);

		bankCardPicker.setDefaultValues(bankAccounts);
		tvOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// getCurrentValue is used as an index into bankAccounts.
				showSelectedAccount(bankAccounts.get(bankCardPicker.getCurrentValue()));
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
	 * 选择默认账户
	 * 
	 * @param bankList
	 */
	private void selectDefaultAccount(List<BankAccountInfoVO> bankList) {
		for (int i = 0; i < bankList.size(); i++) {
			// The first account with default flag 1 wins; otherwise index 0 is used, which is the
			// new-account entry when the server returned none.
			if (bankList.get(i).getDefaultFlag() == 1) {
				showSelectedAccount(bankList.get(i));
				return;
			}
		}
		if (bankList.size() > 0) {
			showSelectedAccount(bankList.get(0));
		}
	}

	/**
	 * 为BankPicker准备一个空的选项
	 * 
	 * @return
	 */
	private static BankAccountInfoVO createNewAccount() {
		// 使用新绑定
		BankAccountInfoVO vo = new BankAccountInfoVO();
		// The entry has no card data; showSelectedAccount checks isNewBankCard before reading bank
		// fields.
		vo.setNewBankCard(true);
		return vo;
	}

	@Override
	protected int getContentViewResId() {
		return R.layout.ac_transfer_out;
	}

	/**
	 * 显示选择的银行账号
	 * 
	 * @param selectedBank
	 */
	public void showSelectedAccount(BankAccountInfoVO selectedBank) {
		this.selectedAccount = selectedBank;
		// The new-account entry hides the tip. A saved account shows it, though no code in this
		// activity sets its text.
		if (selectedBank.isNewBankCard()) {
			// 展示特殊的页面样式
			bankNameText.setText(mContext.getResources().getString(R.string.bank_name));
			tailNumberText.setText(mContext.getResources().getString(R.string.transfer_funds_with_new_account));
			intoAccountTip.setVisibility(View.GONE);
		} else {
			String shortBankType = CommonUtil.getBankName(selectedBank.getBankName());
			intoAccountTip.setVisibility(View.VISIBLE);
			String bankAcctId = selectedBank.getBankCardNo();
			String shortBankAcctId = CommonUtil.getBankAcctTail(bankAcctId);
			bankNameText.setText(shortBankType);
			String tailNumber = getResources().getString(R.string.tail_number_tip);
			// The "{0}" placeholder in tail_number_tip is replaced with the tail from
			// getBankAcctTail.
			tailNumberText.setText(tailNumber.replace("{0}", shortBankAcctId));
		}
	}

	/**
	 * 下一步和银行选择按钮点击监听接口<br>
	 * 用以处理转出时的跳转
	 */
	class NextClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			if (v == bankBtn) {
				showBankPicker();
			} else if (v == nextButton) {
				// The raw text is parsed without stripping commas, and an amount equal to the
				// balance is allowed: with a balance of 100.0, "100" proceeds and "100.01" shows
				// the tip.
				if (Double.parseDouble(inputMoneyEdit.getText().toString()) > availableBalance) {
					// 金额大于可转出余额时，显示提示浮层
					ToastUtils.showPopupTip(mContext, getString(R.string.transfer_out_unaviable_notice), null);
				} else {
					// TransferResultActivity.onBack later passes getCallPid() to
					// ActivityStack.finishActivity.
					setCallPid(true);
					Intent intent = new Intent();
					// The amount goes on as the typed string, not as a double.
					intent.putExtra("AMOUNT_VO_KEY", inputMoneyEdit.getText().toString());
					if (selectedAccount == null || selectedAccount.isNewBankCard()) {
						// 跳到输入银行卡界面
						intent.setClass(mContext, AccountBankActivity.class);
					} else {
						// 跳到验证码界面
						intent.setClass(mContext, GetVerifyCodeActivity.class);
						// putExtra takes the account object only because BankAccountInfoVO is
						// Serializable or Parcelable.
						intent.putExtra("BANK_CARD_VO_KEY", selectedAccount);
					}
					// Forwards the accountId this activity itself received.
					intent.putExtra("accountId",getIntent().getStringExtra("accountId"));
					startActivity(intent);
				}
			}
		}
	}

	@Override
	protected void setRequirePermission(List<String> requirePermission) {
		super.setRequirePermission(requirePermission);
		// Adds the account-manage permission to the base class's list.
		requirePermission.add(PermissionHelper.PermissionCodes.ACCOUNT_MANAGE_OPERATE);
	}
}
