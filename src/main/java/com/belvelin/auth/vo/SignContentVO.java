package com.belvelin.auth.vo;

import com.belvelin.auth.convert.SignContentConverter;
import com.belvelin.common.vo.EntityIdVO;

import java.util.List;

/**
 * 签署内容：协议列表与签名原文
 */
public class SignContentVO extends EntityIdVO<SignContentVO> {

	/** 需签署的协议 */
	private List<AgreementVO> agreementList;

	/** 签名原文 */
	private String original;

	private String signCustomerId;

	private String signCustomerName;

	private String coreCustomerName;

	/** 资金机构名称 */
	private String orgName;

	public SignContentVO() {

	}

	/**
	 * The raw content is passed to SignContentConverter through the parent.
	 */
	public SignContentVO(String content) {
		super(content, new SignContentConverter());
	}

	public List<AgreementVO> getAgreementList() {
		return agreementList;
	}

	public void setAgreementList(List<AgreementVO> agreementList) {
		this.agreementList = agreementList;
	}

	public String getOriginal() {
		return original;
	}

	public void setOriginal(String original) {
		this.original = original;
	}

	public String getSignCustomerId() {
		return signCustomerId;
	}

	public void setSignCustomerId(String signCustomerId) {
		this.signCustomerId = signCustomerId;
	}

	public String getSignCustomerName() {
		return signCustomerName;
	}

	public void setSignCustomerName(String signCustomerName) {
		this.signCustomerName = signCustomerName;
	}

	public String getCoreCustomerName() {
		return coreCustomerName;
	}

	public void setCoreCustomerName(String coreCustomerName) {
		this.coreCustomerName = coreCustomerName;
	}

	public String getOrgName() {
		return orgName;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}
}
