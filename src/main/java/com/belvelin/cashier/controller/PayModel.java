package com.belvelin.cashier.controller;

import com.belvelin.cashier.vo.PayVO;

/**
 * Holds one channel's PayVO and PayResult; clear sets both to null so that anyone holding this
 * instance sees the cleared state.
 */
public class PayModel {

	private PayVO payVO;

	/**
	 * 支付结果
	 */
	private PayResult payResult;

	public void clear() {
		this.payVO = null;
		this.payResult = null;
	}

	public PayVO getPayVO() {
		return payVO;
	}

	public void setPayVO(PayVO payVO) {
		this.payVO = payVO;
	}

	public PayResult getPayResult() {
		return payResult;
	}

	public void setPayResult(PayResult payResult) {
		this.payResult = payResult;
	}

}
