/*
 * Holds a contract to be signed: the contract content and the terms quoted in its original text.
 * These terms are the core enterprise, the institution, quota, interest rate, loan days, penalty
 * rate, return days and the full original. It also holds a fee rate, a PDF URL, the customer id
 * and name, and the loan account. toString(String) combines the original text, a caller-supplied
 * sign time and the content into one pipe-separated string.
 */
package com.belvelin.auth.vo;

import com.belvelin.auth.convert.SignConverter;
import com.belvelin.common.vo.EntityIdVO;

public class SignVO
		extends EntityIdVO<SignVO> {

	private static final long serialVersionUID = -9142721430451998022L;

	/** 合同内容 */
	private String content;

	/****** 合同原文 start ******/
	/**
	 * 核心企业名称： string
	 */
	private String coreName;

	/**
	 * 机构名称： string
	 */
	private String institutionName;


	/**
	 * 授信额度： string
	 */
	private String quota;

	/**
	 * 利率： string
	 */
	private String interestRate;

	/**
	 * 借款期限： string
	 */
	private String loanDays;

	/**
	 * 罚息利率： string
	 */
	private String loanRate;

	/**
	 * 还款期限： String
	 */
	private String returnDays;

	/**
	 * 原文总内容
	 */
	private String original;
	/****** 合同原文 end ******/


	private String feeRate;

	private String pdfURL;

	private String customerId;

	private String customerName;

	private boolean hasAccount;

	private FinancingAccountInSignVO loanAccount;


	public SignVO() {

	}

	/**
	 * Passes the content string and a new SignConverter to EntityIdVO.
	 */
	public SignVO(String content) {
		super(content, new SignConverter());
	}


	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCoreName() {
		return coreName;
	}

	public void setCoreName(String coreName) {
		this.coreName = coreName;
	}

	public String getInstitutionName() {
		return institutionName;
	}

	public void setInstitutionName(String institutionName) {
		this.institutionName = institutionName;
	}


	public String getQuota() {
		return quota;
	}

	public void setQuota(String quota) {
		this.quota = quota;
	}

	public String getInterestRate() {
		return interestRate;
	}

	public void setInterestRate(String interestRate) {
		this.interestRate = interestRate;
	}

	public String getFeeRate() {
		return feeRate;
	}

	public void setFeeRate(String feeRate) {
		this.feeRate = feeRate;
	}

	/**
	 * Unlike in AuthVO, loan days are kept as a String here.
	 */
	public String getLoanDays() {
		return loanDays;
	}

	public void setLoanDays(String loanDays) {
		this.loanDays = loanDays;
	}


	public String getLoanRate() {
		return loanRate;

	}

	public void setLoanRate(String loanRate) {
		this.loanRate = loanRate;
	}


	public String getReturnDays() {
		return returnDays;
	}

	public void setReturnDays(String returnDays) {
		this.returnDays = returnDays;
	}

	/**
	 * An overload, not an override of Object.toString. With original "O", signTime "T" and content
	 * "C" it returns "O|T|C"; a null part appears as "null".
	 */
	public String toString(String signTime) {
		return original + "|" + signTime + "|" + content;
	}

	public String getPdfURL() {
		return pdfURL;
	}

	public void setPdfURL(String pdfURL) {
		this.pdfURL = pdfURL;
	}

	public String getCustomerId() {
		return customerId;
	}

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

	public String getCustomerName() {
		return customerName;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public String getOriginal() {
		return original;
	}

	public void setOriginal(String original) {
		this.original = original;
	}


	/**
	 * Named isHasAccount for the boolean hasAccount; JavaBeans-style tools map this getter to a
	 * property called hasAccount.
	 */
	public boolean isHasAccount() {
		return hasAccount;
	}

	public void setHasAccount(boolean hasAccount) {
		this.hasAccount = hasAccount;
	}

	/**
	 * May be null until setLoanAccount is called; nothing in this class ties it to hasAccount.
	 */
	public FinancingAccountInSignVO getLoanAccount() {
		return loanAccount;
	}

	public void setLoanAccount(FinancingAccountInSignVO loanAccount) {
		this.loanAccount = loanAccount;
	}
}
