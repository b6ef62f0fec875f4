package com.belvelin.auth.vo;

import java.util.List;

/**
 * 功能：项目用户代金券激活服务
 */
public class ActivateVoucherServiceInfo {
	
//	customerId	参与客户标识	
	public String customerId;
//	agreementUrl	协议地址
	public String agreementUrl;
//	serviceCode	服务编码
	public String serviceCode;
//	accontInfos	账户信息列表
	public List<AccontInfosBean> accontInfos;

	
	/**
	 * One entry per account in accontInfos. The list is null until assigned, and every field is an
	 * unchecked string.
	 */
	public static class AccontInfosBean {
//	accountName	账户名称
		public String accountName;
//	accountNo	账号
		public String accountNo;
//	accountId	账户标识	
		public String accountId;
//	branchCity	分行城市
		public String branchCity;
//	branchProvince	分行省份
		public String branchProvince;
//	branchName		分行名称
		public String branchName;
//	bankType		银行卡类型	
		public String bankType;
//	cnaps	联行号	
		public String cnaps;
	}
}
