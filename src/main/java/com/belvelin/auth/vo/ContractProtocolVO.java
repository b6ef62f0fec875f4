/*
 * A plain holder of an agreement's id and name as public fields.
 */
package com.belvelin.auth.vo;

public class ContractProtocolVO {
	/** 协议ID */
	public String id;
	/** 协议名称 */
	public String agreementName;
}
