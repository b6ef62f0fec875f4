/*
 * Holds repayment mode labels as constants in a nested interface.
 */
package com.belvelin.cashier.constants;

public class RepayModes {
	public static interface RepayModeConstants {
		public static final String ONLINE_REPAY_MODE = "在线还款模式";
	}
}
