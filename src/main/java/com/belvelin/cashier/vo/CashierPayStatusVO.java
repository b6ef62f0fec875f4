package com.belvelin.cashier.vo;

/**
 * Status of a cashier order after the payment: "80" and "100" paid, "101" failed, any other
 * value still processing.
 */
public class CashierPayStatusVO {

	/** 支付状态 */
	private String status;
	/** 状态说明 */
	private String message;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
