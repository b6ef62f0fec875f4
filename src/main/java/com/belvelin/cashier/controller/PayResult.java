package com.belvelin.cashier.controller;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * A return code and message pair that converts to and from a JSON object with the keys retCode and
 * retMsg.
 */
public class PayResult {
	private String retCode;
	private String retMsg;
	
	public PayResult() {
		super();
	}
	
	public PayResult(String payresult) {
		super();
		// fastjson's getString gives null for a missing key, so an absent retCode or retMsg leaves
		// that field null.
		JSONObject json=JSON.parseObject(payresult);
		this.retCode=json.getString("retCode");
		this.retMsg=json.getString("retMsg");
	}
	

	public String getRetCode() {
		return retCode;
	}
	public void setRetCode(String retCode) {
		this.retCode = retCode;
	}
	public String getRetMsg() {
		return retMsg;
	}
	public void setRetMsg(String retMsg) {
		this.retMsg = retMsg;
	}
	@Override
	public String toString() {
		JSONObject json=new JSONObject();
		json.put("retCode", retCode);
		json.put("retMsg", retMsg);
		// Example: code "false" with message "x" gives {"retCode":"false","retMsg":"x"}.
		return json.toJSONString();
	}
	
}
