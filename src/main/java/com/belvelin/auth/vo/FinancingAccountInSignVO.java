/*
 * Describes the bank account shown during signing: account name and number, bank type, branch
 * name, province and city, a bank logo URL and cnaps. It extends EntityIdVO but declares no
 * constructor, so only the implicit no-argument constructor exists and every value arrives through
 * the setters.
 */
package com.belvelin.auth.vo;

import com.belvelin.common.vo.EntityIdVO;

public class FinancingAccountInSignVO extends EntityIdVO<FinancingAccountInSignVO> {


	/**
	 * 开户城市
	 */
	private String branchCity;
	/**
	 * 开户省市简称
	 */
	private String branchProvince;

	/**
	 * 账户名 string
	 */
	private String accountName;

	/**
	 * bankType string
	 */
	private String bankType;


	/**
	 * 账号 string
	 */
	private String accountNo;


	/**
	 * 开户行 string
	 */
	private String branchName;

	/**
	 * 银行图片地址 string
	 */
	private String logoURL;

	/**
	 * Stored as a String like the other values; none of the setters here check or change their
	 * input.
	 */
	private String cnaps;

	public void setBranchCity(String branchCity) {
		this.branchCity = branchCity;
	}

	public String getBranchCity() {
		return branchCity;
	}

	public void setBranchProvince(String branchProvince) {
		this.branchProvince = branchProvince;
	}

	public String getBranchProvince() {
		return branchProvince;
	}

	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}

	public String getAccountName() {
		return accountName;
	}

	public void setBankType(String bankType) {
		this.bankType = bankType;
	}

	public String getBankType() {
		return bankType;
	}

	public void setAccountNo(String accountNo) {
		this.accountNo = accountNo;
	}

	public String getAccountNo() {
		return accountNo;
	}

	public void setBranchName(String branchName) {
		this.branchName = branchName;
	}

	public String getBranchName() {
		return branchName;
	}

	public void setLogoURL(String logoURL) {
		this.logoURL = logoURL;
	}

	public String getLogoURL() {
		return logoURL;
	}

	public void setCnaps(String cnaps) {
		this.cnaps = cnaps;
	}

	public String getCnaps() {
		return cnaps;
	}
}
