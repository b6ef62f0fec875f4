package com.belvelin.cashier.vo;

/**
 * Payment route of a bank for an amount: the single-payment limit and the channel to pay through.
 */
public class PayModelVO {

	/** 单笔限额 */
	private String singleLimit;
	/** 关联ID */
	private String relateId;
	/** 接口ID */
	private String interfaceId;
	/** 支付渠道ID */
	private String channelId;

	public String getSingleLimit() {
		return singleLimit;
	}

	public void setSingleLimit(String singleLimit) {
		this.singleLimit = singleLimit;
	}

	public String getRelateId() {
		return relateId;
	}

	public void setRelateId(String relateId) {
		this.relateId = relateId;
	}

	public String getInterfaceId() {
		return interfaceId;
	}

	public void setInterfaceId(String interfaceId) {
		this.interfaceId = interfaceId;
	}

	public String getChannelId() {
		return channelId;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}
}
