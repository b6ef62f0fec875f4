/*
 * An order record that is Serializable. getOrderId returns trade_no, or repaymentId when trade_no
 * is null or empty. The accounts are stored as a JSON array string and are turned into AccountVO
 * objects only when getAccounts is called.
 */
package com.belvelin.cashier.vo;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OrderVO implements Serializable {

	private static final long serialVersionUID = -5209925834638036927L;
	private String trade_no;
	private String repaymentId;
	private String cashierId;
	private String url;
	/**
	 * 帐号列表，json字符串
	 */
	private String accounts;
	private String payCallbackUrl;

	public String getOrderId() {
		// TextUtils.isEmpty counts both null and "" as empty. When trade_no is either of these,
		// repaymentId is returned, even if it is null as well.
		return TextUtils.isEmpty(trade_no)?repaymentId:trade_no;
	}

	public void setTrade_no(String trade_no) {
		this.trade_no = trade_no;
	}

	public void setRepaymentId(String repaymentId) {
		this.repaymentId = repaymentId;
	}

	public String getCashierId() {
		return cashierId;
	}

	public void setCashierId(String cashierId) {
		this.cashierId = cashierId;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setAccounts(String accounts) {
		this.accounts = accounts;
	}

	public List<AccountVO> getAccounts() {
		// The string is parsed again on every call, so each call returns a new list. Editing that
		// list does not change the stored accounts string. A null or empty string gives an empty
		// list and is not parsed.
		return TextUtils.isEmpty(accounts)?
				new ArrayList<AccountVO>(0) :
					JSON.parseArray(accounts,AccountVO.class);
	}

	public String getPayCallbackUrl() {
		return payCallbackUrl;
	}

	public void setPayCallbackUrl(String payCallbackUrl) {
		this.payCallbackUrl = payCallbackUrl;
	}

}
