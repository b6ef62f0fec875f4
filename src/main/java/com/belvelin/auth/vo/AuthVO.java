/*
 * Carries the result of a credit application: quota, interest rate, loan days, state, and title
 * and refusal-reason text. It also holds a signed-contract count and file records for the business
 * licence, the organisation code and the contract photos. It is a plain bean over EntityIdVO,
 * built empty or from a content string.
 */
package com.belvelin.auth.vo;

import com.belvelin.auth.convert.AuthConverter;
import com.belvelin.common.vo.EntityIdVO;

import java.util.List;

/**
 * 类描述：授信申请结果
 */
public class AuthVO extends EntityIdVO<AuthVO> {

	/**
	 * 授信金额
	 */
	private String quota;

	/**
	 * 借贷利率
	 */
	private String interestRate;

	/**
	 * 借贷天数
	 */
	private int loanDays;

	/**
	 * 授信状态
	 */
	private int state;

	/**
	 * 授信标题 string
	 */
	private String titles;

	/**
	 * 授信拒绝原因 string
	 */
	private String reasons;


	/** 已经签署的合同个数 */
	private String contractCount;


	/** 营业执照 */
	private AuthFileVO businessLicenseVO;

	/** 组织机构代码证 */
	private AuthFileVO orgCodeVO;

	/** 合同照片集 */
	private List<AuthFileVO> contractVOs;


	public AuthVO() {

	}

	/**
	 * The content string and a new AuthConverter go straight to EntityIdVO; nothing else is set
	 * here.
	 */
	public AuthVO(String content) {
		super(content, new AuthConverter());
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

	public int getLoanDays() {
		return loanDays;
	}

	public void setLoanDays(int loanDays) {
		this.loanDays = loanDays;
	}


	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public String getTitles() {
		return titles;
	}

	public void setTitles(String titles) {
		this.titles = titles;
	}

	public String getReasons() {
		return reasons;
	}

	public void setReasons(String reasons) {
		this.reasons = reasons;
	}

    /**
     * Kept as a String, like quota and interestRate, while loanDays and state are ints.
     */
    public String getContractCount() {
        return contractCount;
    }

    public void setContractCount(String contractCount) {
        this.contractCount = contractCount;
    }

    public AuthFileVO getBusinessLicenseVO() {
        return businessLicenseVO;
    }

    public void setBusinessLicenseVO(AuthFileVO businessLicenseVO) {
        this.businessLicenseVO = businessLicenseVO;
    }

    public AuthFileVO getOrgCodeVO() {
        return orgCodeVO;
    }

    public void setOrgCodeVO(AuthFileVO orgCodeVO) {
        this.orgCodeVO = orgCodeVO;
    }


    /**
     * The list is not initialised in this class, so it stays null until setContractVOs is called.
     */
    public List<AuthFileVO> getContractVOs() {
        return contractVOs;
    }

    public void setContractVOs(List<AuthFileVO> contractVOs) {
        this.contractVOs = contractVOs;
    }
}
