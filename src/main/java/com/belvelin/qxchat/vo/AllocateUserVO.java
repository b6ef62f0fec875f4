package com.belvelin.qxchat.vo;

/**
 * Customer-service user the server allocated for a chat.
 */
public class AllocateUserVO {

	/** 客服环信ID */
	private String imId;
	/** 客服用户名 */
	private String userName;
	/** 客服用户ID */
	private String userId;
	/** 客服方企业名称 */
	private String customerName;

	public String getImId() {
		return imId;
	}

	public void setImId(String imId) {
		this.imId = imId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getCustomerName() {
		return customerName;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}
}
