/*
 * Holds a customer's security deposit state: available, frozen and payment amounts as doubles, a
 * platform account id, two Boolean flags and the bank account details used for booking. It is a
 * plain data holder on EntityIdVO with one no-argument constructor and a getter and setter per
 * field.
 */
package com.belvelin.qxapp.vo;

import com.belvelin.common.vo.EntityIdVO;

/**
 * 保障金VO
 */
public class SecurityDepositeVO extends EntityIdVO<SecurityDepositeVO> {

	private static final long serialVersionUID = 3927099014485674865L;
	
	/**
	 * 保证金（可用）
	 */
	private double securityDepositAvailable;
	
	/**
	 * 保证金（冻结）
	 */
	private double securityDepositFrozen;
	
	/**
	 * 保证金（转入、转出、余额）
	 */
	private double securityDepositPayment;

	/**
	 * 平台标记
	 */
	private String platformAccountId;

	/**
	 * 保证金是否需要缴纳
	 */
	private Boolean securityDepositRequired;

	/**
	 * 保证金转入转出业务是否有效
	 */
	private Boolean securityDepositPaymentRequired;

	/**
	 * 挂账 - 所属金融机构银行对公账号
	 */
	private String accountNo;

	/**
	 * 挂账 - 所属金融机构银行对公账号名称
	 */
	private String accountName;

	/**
	 * 挂账 - 所属金融机构银行对公账号支行名称
	 */
	private String branchName;
	
	
	/**
	 * Leaves the amounts at zero and both Boolean flags and all strings at null.
	 */
	public SecurityDepositeVO() {}
	
	public double getSecurityDepositAvailable() {
		return securityDepositAvailable;
	}

	public void setSecurityDepositAvailable(double securityDepositAvailable) {
		this.securityDepositAvailable = securityDepositAvailable;
	}

	public double getSecurityDepositFrozen() {
		return securityDepositFrozen;
	}

	public void setSecurityDepositFrozen(double securityDepositFrozen) {
		this.securityDepositFrozen = securityDepositFrozen;
	}

	public double getSecurityDepositPayment() {
		return securityDepositPayment;
	}

	public void setSecurityDepositPayment(double securityDepositPayment) {
		this.securityDepositPayment = securityDepositPayment;
	}

	public String getPlatformAccountId() {
		return platformAccountId;
	}

	public void setPlatformAccountId(String platformAccountId) {
		this.platformAccountId = platformAccountId;
	}

	/**
	 * Returns the boxed Boolean, which stays null until set; null means no value is known and is
	 * distinct from false, and unboxing a null result, for example in an if condition, throws
	 * NullPointerException.
	 */
	public Boolean getSecurityDepositRequired() {
		return securityDepositRequired;
	}

	public void setSecurityDepositRequired(Boolean securityDepositRequired) {
		this.securityDepositRequired = securityDepositRequired;
	}

	/**
	 * Same null rule as getSecurityDepositRequired: a null result must be checked before unboxing.
	 */
	public Boolean getSecurityDepositPaymentRequired() {
		return securityDepositPaymentRequired;
	}

	public void setSecurityDepositPaymentRequired(Boolean securityDepositPaymentRequired) {
		this.securityDepositPaymentRequired = securityDepositPaymentRequired;
	}

	public String getAccountNo() {
		return accountNo;
	}

	public void setAccountNo(String accountNo) {
		this.accountNo = accountNo;
	}

	public String getAccountName() {
		return accountName;
	}

	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}

	public String getBranchName() {
		return branchName;
	}

	public void setBranchName(String branchName) {
		this.branchName = branchName;
	}
}
