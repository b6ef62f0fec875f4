package com.belvelin.auth.vo;

import java.io.Serializable;

/**
 * 融资账户（放款账户、还款账户）
 */
public class FinancingAccountVO implements Serializable {

	/** 账户名 */
	private String accountName;

	/** 账号 */
	private String accountNo;

	/** 开户行 */
	private String branchBank;

	/** 银行类型 */
	private String bankType;

	public String getAccountName() {
		return accountName;
	}

	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}

	public String getAccountNo() {
		return accountNo;
	}

	public void setAccountNo(String accountNo) {
		this.accountNo = accountNo;
	}

	public String getBranchBank() {
		return branchBank;
	}

	public void setBranchBank(String branchBank) {
		this.branchBank = branchBank;
	}

	public String getBankType() {
		return bankType;
	}

	public void setBankType(String bankType) {
		this.bankType = bankType;
	}
}
