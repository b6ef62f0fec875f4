/*
 * Abstract base for payment result screens. onCreate fills protected fields for subclasses from
 * the launch intent: card from "cardVOKey", amount from "amountKey" (0 by default) and the success
 * flag from "resultKey" (false by default).
 */
package com.belvelin.cashier.view;

import android.os.Bundle;

import com.belvelin.cashier.vo.BankCardVO;
import com.belvelin.user.context.UserBaseActivity;

public abstract  class CashierPaySuccessActivity extends UserBaseActivity {

	protected double amount;
	protected BankCardVO bankCard;
	protected boolean resultSuccess;
	 @Override
	 protected void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
		 bankCard = (BankCardVO) this.getIntent().getSerializableExtra("cardVOKey");
		 amount = this.getIntent().getDoubleExtra("amountKey", 0);
		 resultSuccess = this.getIntent().getBooleanExtra("resultKey", false);
	 }
}
