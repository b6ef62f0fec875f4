/*
 * Recharge screen: shows the balance passed in by the starting intent and enables the pay button
 * while the amount field has text. On click it parses the amount and hands it to
 * OrderCreator.recharge with the account id from the intent. Before the order is created it calls
 * setCallPid(true) and caches a play-model code and the amount string in PreferenceStore, the same
 * sequence TransferInActivity runs before its own recharge.
 */
package com.belvelin.qxapp.view.account;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.belvelin.cashier.controller.OrderCreator;
import com.belvelin.common.storage.PreferenceStore;
import com.belvelin.qxapp.R;
import com.belvelin.user.context.UserBaseActivity;
import com.belvelin.user.support.PermissionHelper;

import java.util.List;

/**
 * 账户充值页面类
 */
public class RechargeActivity extends UserBaseActivity {
	private Button payActionButton;
	private TextView availableBalanceText;
	private double availableBalance;
	private EditText payMoneyText;
	private String accountId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The extra is read under the key "availabelBalance" exactly as spelled; a missing extra
		// gives 0.0.
		availableBalance = getIntent().getDoubleExtra("availabelBalance", 0.0);
		accountId = getIntent().getStringExtra("accountId");
		availableBalanceText = (TextView) findViewById(R.id.available_balance_text);
		payMoneyText = (EditText) findViewById(R.id.pay_money_text);
		payActionButton = (Button) findViewById(R.id.pay_action_btn);
		payActionButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				payHandler(v);
			}
		});
		// Concatenating with "" yields the Double.toString form, so 12.5 shows as "12.5" and 100
		// shows as "100.0".
		availableBalanceText.setText("" + availableBalance);
		payMoneyText.addTextChangedListener(new PayAmountWatcher());
	}

	/**
	 * 充值
	 * 
	 * @param v
	 */
	public void payHandler(View v) {
		// 充值金额
		String payAmount = payMoneyText.getText().toString();
		if (payAmount.equals("")) {
			return;
		}
		// Grouping commas are stripped so "1,000.50" parses as 1000.5; this stripped string, not
		// the parsed double, is what gets cached below.
		payAmount = payAmount.replace(",", "");
		double amount;
		try {
			amount = Double.valueOf(payAmount);
		} catch (NumberFormatException e) {
			// Unparseable text such as "." ends the click silently, with no toast.
			return;
		}
		// Anything below one cent, including 0 and negative values, stops here with a toast;
		// exactly 0.01 passes.
		if (amount < 0.01) {
			Toast.makeText(mContext, "充值金额不能小于0.01元", Toast.LENGTH_SHORT).show();
		} else {
			setCallPid(true);
			PreferenceStore.getCachedInstance().putString("playModel", "1003");
			PreferenceStore.getCachedInstance().putString("payAmountKey", payAmount);
			OrderCreator<Object> controller = new OrderCreator<Object>(mContext);
			controller.recharge(accountId, amount, "qxpay://recharge");
		}
	}

	class PayAmountWatcher implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// The button is enabled only while the field is non-empty; the text is not checked
			// here, so payHandler still has to parse it.
			payActionButton.setEnabled(!s.toString().equals(""));
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	}

	@Override
	protected int getContentViewResId() {
		return R.layout.ac_recharge;
	}

	@Override
	protected void setRequirePermission(List<String> requirePermission) {
		super.setRequirePermission(requirePermission);
		// Adds the account-manage permission to those the base class already put in the list.
		requirePermission.add(PermissionHelper.PermissionCodes.ACCOUNT_MANAGE_OPERATE);
	}
}
