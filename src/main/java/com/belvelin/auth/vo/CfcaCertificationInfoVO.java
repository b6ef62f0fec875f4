package com.belvelin.auth.vo;

/**
 * Every field, including the times and the delete flag, is a plain string and is never parsed.
 */
public class CfcaCertificationInfoVO {

	public String id;// 编号

	public String refNo;// 参考号（保存证书的时候作为序列号使用）

	public String customerId;// 客户标识

	public String clientType;// 客户类型

	public String customerDn;// 证书DN

	public String authCode;// 用户密码

	public String state;// 保存客户证书状态

	public String serialNo;// 用户证书序列号

	public String signCertPem;// 用户证书base64

	public String createTime; // 创建时间

	public String updateTime; // 修改时间

	public String deleteFlag; // 删除标识
}
