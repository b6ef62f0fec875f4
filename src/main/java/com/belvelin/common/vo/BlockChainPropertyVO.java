/*
 * Holds two timeout values, a list of refusal reasons and a service code as public fields.
 */
package com.belvelin.common.vo;

import java.util.List;

public class BlockChainPropertyVO {

	/**
	 * 处理中超时时间
	 */
	public int loanTimeout;

	/**
	 * 转账待确认超时时间
	 */
	public int transferTimeout;
	
	/**
	 * 拒绝原因列表
	 */
	public List<String> refuseCause;
	
	/**
	 * 服务代码
	 */
	public String serviceCode;
	
}
