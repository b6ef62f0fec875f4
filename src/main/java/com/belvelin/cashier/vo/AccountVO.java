package com.belvelin.cashier.vo;

import java.io.Serializable;

/**
 * Account offered by the cashier for balance deduction, parsed by fastjson from the order's
 * account list or the settlement account list.
 */
public class AccountVO implements Serializable {

	private static final long serialVersionUID = 2803542861907124375L;

	/** 账户ID */
	private String accountId;
	/** 账户类型，"1"为平台自有账户 */
	private String accountType;
	/** 可用余额 */
	private double availableBalance;
	/** 银行账号缩写 */
	private String abbrBankAcctId;
	/** 银行icon图片URL */
	private String bankLogoUrl;
	/** 银行名称 */
	private String bankType;

	public String getAccountId() {
		return accountId;
	}

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public String getAccountType() {
		return accountType;
	}

	public void setAccountType(String accountType) {
		this.accountType = accountType;
	}

	public double getAvailableBalance() {
		return availableBalance;
	}

	public void setAvailableBalance(double availableBalance) {
		this.availableBalance = availableBalance;
	}

	public String getAbbrBankAcctId() {
		return abbrBankAcctId;
	}

	public void setAbbrBankAcctId(String abbrBankAcctId) {
		this.abbrBankAcctId = abbrBankAcctId;
	}

	public String getBankLogoUrl() {
		return bankLogoUrl;
	}

	public void setBankLogoUrl(String bankLogoUrl) {
		this.bankLogoUrl = bankLogoUrl;
	}

	public String getBankType() {
		return bankType;
	}

	public void setBankType(String bankType) {
		this.bankType = bankType;
	}
}
