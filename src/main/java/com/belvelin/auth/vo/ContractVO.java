package com.belvelin.auth.vo;

import com.belvelin.auth.convert.ContractConverter;
import com.belvelin.common.vo.EntityIdVO;

import java.util.List;

/**
 * 授信合同
 */
public class ContractVO extends EntityIdVO<ContractVO> {

	private String contractId;

	/** 合同主键，服务的targetId与之对应 */
	private String contractPkey;

	private String institutionId;

	/** 资金机构名称 */
	private String institutionName;

	/** 买方（核心企业） */
	private String buyerId;

	private String buyerName;

	/** 卖方 */
	private String sellerId;

	private String sellerName;

	/** 合同状态：0、4无效 1正常 2暂停 3终止 */
	private int contractState;

	private long startDate;

	private long dueDate;

	/** 授信额度 */
	private double creditLine;

	private double loanRate;

	private double creditRate;

	private double parentCreditRate;

	/** 合同协议列表，由ContractListActivity查询后填入 */
	public List<ContractProtocolVO> contractProtocolVOList;

	public ContractVO() {

	}

	/**
	 * The raw content is passed to ContractConverter through the parent.
	 */
	public ContractVO(String content) {
		super(content, new ContractConverter());
	}

	/**
	 * The core customer of a receivables contract is its buyer.
	 */
	public String getCoreCustomerName() {
		return buyerName;
	}

	public String getContractId() {
		return contractId;
	}

	public void setContractId(String contractId) {
		this.contractId = contractId;
	}

	public String getContractPkey() {
		return contractPkey;
	}

	public void setContractPkey(String contractPkey) {
		this.contractPkey = contractPkey;
	}

	public String getInstitutionId() {
		return institutionId;
	}

	public void setInstitutionId(String institutionId) {
		this.institutionId = institutionId;
	}

	public String getInstitutionName() {
		return institutionName;
	}

	public void setInstitutionName(String institutionName) {
		this.institutionName = institutionName;
	}

	public String getBuyerId() {
		return buyerId;
	}

	public void setBuyerId(String buyerId) {
		this.buyerId = buyerId;
	}

	public String getBuyerName() {
		return buyerName;
	}

	public void setBuyerName(String buyerName) {
		this.buyerName = buyerName;
	}

	public String getSellerId() {
		return sellerId;
	}

	public void setSellerId(String sellerId) {
		this.sellerId = sellerId;
	}

	public String getSellerName() {
		return sellerName;
	}

	public void setSellerName(String sellerName) {
		this.sellerName = sellerName;
	}

	public int getContractState() {
		return contractState;
	}

	public void setContractState(int contractState) {
		this.contractState = contractState;
	}

	public long getStartDate() {
		return startDate;
	}

	public void setStartDate(long startDate) {
		this.startDate = startDate;
	}

	public long getDueDate() {
		return dueDate;
	}

	public void setDueDate(long dueDate) {
		this.dueDate = dueDate;
	}

	public double getCreditLine() {
		return creditLine;
	}

	public void setCreditLine(double creditLine) {
		this.creditLine = creditLine;
	}

	public double getLoanRate() {
		return loanRate;
	}

	public void setLoanRate(double loanRate) {
		this.loanRate = loanRate;
	}

	public double getCreditRate() {
		return creditRate;
	}

	public void setCreditRate(double creditRate) {
		this.creditRate = creditRate;
	}

	public double getParentCreditRate() {
		return parentCreditRate;
	}

	public void setParentCreditRate(double parentCreditRate) {
		this.parentCreditRate = parentCreditRate;
	}
}
