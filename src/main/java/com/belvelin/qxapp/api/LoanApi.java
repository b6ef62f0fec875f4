/*
 * Builds request parameters for the app's loan, account, contact, message, financing and
 * invitation endpoints and hands each request to the inherited get, post or uploadFiles call. Each
 * response reaches the caller through its HttpCallback. The endpoint URLs are instance fields
 * built from the inherited publicUrl. They are filled in once, when getInstance constructs the
 * single shared instance. Several methods read the current customer id from UserSession at call
 * time, so the session must hold that id before those calls. Date windows and comma-joined id
 * lists are computed locally before sending.
 */
package com.belvelin.qxapp.api;

import com.belvelin.auth.vo.AreaVO;
import com.belvelin.common.util.DateUtils;
import com.belvelin.qxapp.vo.AddressVO;
import com.belvelin.user.account.UserApiBase;
import com.belvelin.user.session.UserSession;
import com.garnovio.http.HttpCallback;

import java.io.File;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class LoanApi extends UserApiBase
{
	/**
	 * The one shared instance, created lazily by getInstance; every caller uses the URL fields
	 * held on it.
	 */
	private static LoanApi instance;

	// 保理申请
	private String loanApplyUrl = publicUrl + "/loans/apply";

	// 保理评估
	private String loanEvalUrl = publicUrl + "/loans/eval";

	// 账户相关

	// 核心企业列表
	private String coreCustomersUrl = publicUrl + "/customer/getcorecustomers";

	// 设置头像
	private String headPortraitUploadUrl = publicUrl + "/mobile/uploadHeadPortrait";

	// 头像列表
	private String headPortraitsUrl = publicUrl + "/mobile/getHeadPortraits";

	// 联系人地址列表
	private String contactListUrl = publicUrl + "/corp/contact/list";

	// 删除联系人地址
	private String contactDeleteUrl = publicUrl + "/corp/contact/delete";

	// 更新联系人地址
	private String contactUpdateUrl = publicUrl + "/corp/contact/update";

	// 新增联系人地址
	private String contactCreateUrl = publicUrl + "/corp/contact/create";

	// 查询银行账户列表
	private String bankAcctSearchUrl = publicUrl + "/accounttxn/searchbankacctinfos";

	// 添加银行账户
	private String addBankAcctUrl = publicUrl + "/accounttxn/addbankacct";

	// 提现
	private String withdrawOrderUrl = publicUrl + "/accounttxn/createwithdraworder";

	// 发送手机验证码
	private String sendVerifyCodeUrl = publicUrl + "/user/sms/sendverifycode";

	// 签约列表
	private String signInfosUrl = publicUrl + "/contract/signinfos";

	// 借款人信息
	private String loanerInfoUrl = publicUrl + "/loan/mobile/getLoanerInfo";

	// 站内信

	// 消息列表
	private String pendingSitsUrl = publicUrl + "/message/listPendingSits";

	// 批量把未读消息置为已读
	private String rollReadUrl = publicUrl + "/message/rollRead";

	// 融资相关

	// 融资合同
	private String financingContractListUrl = publicUrl + "/user/financing/contract/list";

	// 可贷数量
	private String searchLoanAbleUrl = publicUrl + "/loan/searchLoanAble";

	// 已放款单据
	private String loanedDocumentsUrl = publicUrl + "/settlement/getLoanedDocuments";

	// 已放款单据统计信息
	private String loanedDocumentStatisticsUrl = publicUrl + "/settlement/getLoanedDocumentStatistics";

	// 资金相关

	// 资金流水
	private String accountTxnsUrl = publicUrl + "/account/getAccountAssociatedTxns";

	// 融资，月份账单列表
	private String monthlyBillsUrl = publicUrl + "/user/financing/monthlybills";

	// 结算账户列表
	private String settlementAccountListUrl = publicUrl + "/account/getcurrentcustomersettlementaccountlist";

	// 邀请相关

	// 分享URL
	private String inviteUrl = publicUrl + "/customer/invite/getOpenInviteUrl";

	// 获取朋友列表
	private String friendListUrl = publicUrl + "/customer/friend/list";

	// 推荐服务项
	private String customerServicesUrl = publicUrl + "/customer/services/listCustomer";

	/**
	 * Synchronized so that two threads calling for the first time cannot each construct an
	 * instance.
	 */
	public synchronized static LoanApi getInstance()
	{
		if (instance == null)
			instance = new LoanApi();
		return instance;
	}

	// 保理申请
	public void applyLoan(String documents, HttpCallback<String> callback)
	{
		HashMap<String, Object> params = new HashMap<String, Object>();
		// The documents argument is sent as one ready-made string under loanApplyRequests; nothing
		// here splits or checks it.
		params.put("loanApplyRequests", documents);
		post(loanApplyUrl, params, callback);
	}

	// 保理评估
	public void evaluateLoan(String docIds, HttpCallback<String> callback)
	{
		HashMap<String, Object> params = new HashMap<String, Object>();
		// As with applyLoan, the document ids arrive as a single string and are passed through
		// unchanged.
		params.put("loanEvalRequests", docIds);
		post(loanEvalUrl, params, callback);
	}

	// 核心企业列表
	public void listCoreCustomers(HttpCallback<String> callback)
	{
		get(coreCustomersUrl, null, callback);
	}

	// 上传头像
	public void uploadHeadPortrait(File file, HttpCallback<String> callback)
	{
		HashMap<String, Object> requestBody = new HashMap<String, Object>();
		requestBody.put("files", file);
		// The customer id is read from the session when the upload starts and is sent with the
		// file, which goes under the files key.
		requestBody.put("customerId", UserSession.getInstance().getCustomerId());
		uploadFiles(headPortraitUploadUrl, requestBody, callback);
	}

	// 头像列表
	public void listHeadPortraits(String status, HttpCallback<String> callback)
	{
		HashMap<String, Object> requestBody = new HashMap<String, Object>();
		// The status filter is passed as given, alongside the session's customer id.
		requestBody.put("customerId", UserSession.getInstance().getCustomerId());
		requestBody.put("status", status);
		get(headPortraitsUrl, requestBody, callback);
	}

	// 联系人地址列表
	public void listContacts(HttpCallback<String> callback)
	{
		get(contactListUrl, null, callback);
	}

	// 删除联系人地址
	public void deleteContact(String id, HttpCallback<String> callback)
	{
		HashMap<String, Object> requestBody = new HashMap<String, Object>();
		requestBody.put("id", id);
		post(contactDeleteUrl, requestBody, callback);
	}

	// 更新联系人地址
	public void updateAddress(AddressVO vo, HttpCallback<String> callback)
	{
		HashMap<String, Object> requestBody = new HashMap<String, Object>();
		// Unlike createAddress, the update sends the record id and the isDefault flag, which is
		// encoded as "1" or "0".
		requestBody.put("id", vo.getId());
		requestBody.put("name", vo.getName());
		requestBody.put("mobile", vo.getPhone());
		// Each area level is optional: when the province, city or district is null, its id and
		// name keys are left out of the map entirely.
		AreaVO av = vo.getProvince();
		if (av != null)
		{
			requestBody.put("provinceId", av.getAreaCode());
			requestBody.put("province", av.getAreaName());
		}
		av = vo.getCity();
		if (av != null)
		{
			requestBody.put("cityId", av.getAreaCode());
			requestBody.put("city", av.getAreaName());
		}
		av = vo.getDistrict();
		if (av != null)
		{
			requestBody.put("districtId", av.getAreaCode());
			requestBody.put("district", av.getAreaName());
		}
		requestBody.put("address", vo.getAddress());
		requestBody.put("postcode", vo.getPostCode());
		requestBody.put("isDefault", vo.isDefault() ? "1" : "0");
		post(contactUpdateUrl, requestBody, callback);
	}

	// 新增联系人地址
	public void createAddress(AddressVO vo, HttpCallback<String> callback)
	{
		HashMap<String, Object> requestBody = new HashMap<String, Object>();
		// Uses the same field mapping as updateAddress, but with no id and no isDefault key.
		requestBody.put("name", vo.getName());
		requestBody.put("mobile", vo.getPhone());
		AreaVO av = vo.getProvince();
		if (av != null)
		{
			requestBody.put("provinceId", av.getAreaCode());
			requestBody.put("province", av.getAreaName());
		}
		av = vo.getCity();
		if (av != null)
		{
			requestBody.put("cityId", av.getAreaCode());
			requestBody.put("city", av.getAreaName());
		}
		av = vo.getDistrict();
		if (av != null)
		{
			requestBody.put("districtId", av.getAreaCode());
			requestBody.put("district", av.getAreaName());
		}
		requestBody.put("address", vo.getAddress());
		requestBody.put("postcode", vo.getPostCode());
		post(contactCreateUrl, requestBody, callback);
	}

	// 查询银行账户列表
	public void listBankAccounts(HttpCallback<String> callback)
	{
		get(bankAcctSearchUrl, null, callback);
	}

	// 添加银行账户
	public void addBankAccount(String bankType, String bankAcctId, String bankAcctName, String branchProvince,
			String branchCity, String branchBankId, String branchBank, HttpCallback<String> callback)
	{
		// All seven account and branch values go unchanged into the map for the inherited get
		// call.
		HashMap<String, Object> requestBody = new HashMap<String, Object>();
		requestBody.put("bankType", bankType);
		requestBody.put("bankAcctId", bankAcctId);
		requestBody.put("bankAcctName", bankAcctName);
		requestBody.put("branchProvince", branchProvince);
		requestBody.put("branchCity", branchCity);
		requestBody.put("branchBankId", branchBankId);
		requestBody.put("branchBank", branchBank);
		get(addBankAcctUrl, requestBody, callback);
	}

	// 提现
	public void createWithdrawOrder(String custBankAcctId, String amount, String verifyCode, String accountId, HttpCallback<String> callback)
	{
		HashMap<String, Object> requestBody = new HashMap<String, Object>();
		// The amount stays the string the caller gave and is sent together with the verify code
		// and both account ids.
		requestBody.put("custBankAcctId", custBankAcctId);
		requestBody.put("amount", amount);
		requestBody.put("verifyCode", verifyCode);
		requestBody.put("accountId", accountId);
		get(withdrawOrderUrl, requestBody, callback);
	}

	// 发送手机验证码
	public void sendVerifyCode(String sessionId, String type, HttpCallback<String> callback)
	{
		HashMap<String, Object> requestBody = new HashMap<String, Object>();
		// Here the caller supplies the session id under session_id, rather than this method
		// reading anything from UserSession.
		requestBody.put("session_id", sessionId);
		requestBody.put("type", type);
		get(sendVerifyCodeUrl, requestBody, callback);
	}

	// 签约列表
	public void getSignInfos(HttpCallback<String> callback)
	{
		HashMap<String, Object> requestBody = new HashMap<String, Object>();
		// This endpoint takes the key customer_id, while the other session-based calls use
		// customerId.
		requestBody.put("customer_id", UserSession.getInstance().getCustomerId());
		get(signInfosUrl, requestBody, callback);
	}

	// 借款人信息
	public void getLoanerInfo(HttpCallback<String> callback)
	{
		HashMap<String, Object> requestBody = new HashMap<String, Object>();
		requestBody.put("customerId", UserSession.getInstance().getCustomerId());
		get(loanerInfoUrl, requestBody, callback);
	}

	// 消息列表
	public void listPendingSits(HttpCallback<String> callback)
	{
		HashMap<String, Object> requestBody = new HashMap<String, Object>();
		requestBody.put("needRecords", "false");
		get(pendingSitsUrl, requestBody, callback);
	}

	// 批量把未读消息置为已读
	public void rollRead(HttpCallback<String> callback)
	{
		get(rollReadUrl, null, callback);
	}

	// 融资合同
	public void listFinancingContracts(HttpCallback<String> callback)
	{
		get(financingContractListUrl, null, callback);
	}

	// 可贷数量
	public void searchLoanAble(String contractId, boolean isSeller, HttpCallback<String> callback)
	{
		HashMap<String, Object> requestBody = new HashMap<String, Object>();
		// Only the seller flag ("1" or "0") and the contract id vary. Type, sort and order are
		// fixed codes.
		requestBody.put("sale", isSeller ? "1" : "0");
		requestBody.put("type", "1");
		requestBody.put("sort", "4");
		requestBody.put("order", "2");
		requestBody.put("contract_id", contractId);
		// One page of up to 1000 rows is requested, so a single call returns at most that many.
		requestBody.put("page_no", "1");
		requestBody.put("page_size", "1000");
		get(searchLoanAbleUrl, requestBody, callback);
	}

	// 已放款单据
	public void getLoanedDocuments(List<String> contractIdList, List<String> periodList, List<Long> dates, boolean fromHome,
			HttpCallback<String> callback)
	{
		HashMap<String, Object> requestBody = new HashMap<String, Object>();
		// The ids are joined with commas and the trailing comma is cut off: [A, B] gives "A,B,"
		// and then "A,B". A null or empty list sends "". The size check keeps substring from
		// running on an empty string, where it would throw.
		String contractIds = "";
		if (contractIdList != null && contractIdList.size() > 0)
		{
			for (String contractId : contractIdList)
				contractIds += contractId + ",";
			contractIds = contractIds.substring(0, contractIds.length() - 1);
		}
		requestBody.put("contractIds", contractIds);

		// The periods are joined the same way as the contract ids.
		String periods = "";
		if (periodList != null && periodList.size() > 0)
		{
			for (String period : periodList)
				periods += period + ",";
			periods = periods.substring(0, periods.length() - 1);
		}
		requestBody.put("arPeriods", periods);

		// The home entry asks for repayment periods 1 and 2 only; the full listing adds 0.
		if (fromHome)// 已放款数额（从主页入口过去）
			requestBody.put("repaymentPeriods", "1,2");
		else
			// 全部已放款单据
			requestBody.put("repaymentPeriods", "0,1,2");

		// Due-date bounds are sent only when exactly two values are given, the first as start and
		// the second as end, both kept as Long. Any other size sends no date filter.
		if (dates != null && dates.size() == 2)
		{
			requestBody.put("startArDueDate", dates.get(0));
			requestBody.put("endArDueDate", dates.get(1));
		}
		get(loanedDocumentsUrl, requestBody, callback);
	}

	// 已放款单据统计信息
	public void getLoanedDocumentStatistics(List<String> contractIdList, String periods, boolean withDetails,
			HttpCallback<String> callback)
	{
		HashMap<String, Object> requestBody = new HashMap<String, Object>();
		// The contract ids are joined as in getLoanedDocuments, but here the periods arrive
		// already joined and all three repayment periods are always requested.
		String contractIds = "";
		if (contractIdList != null && contractIdList.size() > 0)
		{
			for (String contractId : contractIdList)
				contractIds += contractId + ",";
			contractIds = contractIds.substring(0, contractIds.length() - 1);
		}
		requestBody.put("contractIds", contractIds);
		requestBody.put("arPeriods", periods);
		requestBody.put("repaymentPeriods", "0,1,2");
		// withDetails goes into the map as a Boolean, not as a string.
		requestBody.put("withDetails", withDetails);
		get(loanedDocumentStatisticsUrl, requestBody, callback);
	}

	// 结算账户列表
	public void listSettlementAccounts(HttpCallback<String> callback)
	{
		get(settlementAccountListUrl, null, callback);
	}

	// 资金流水
	public void getAccountTxns(String bankAccountKey, int pageSize, int pageNo, HttpCallback<String> callback)
	{
		HashMap<String, Object> requestBody = new HashMap<String, Object>();
		requestBody.put("bank_account_key", bankAccountKey);
		// 最近6个自然月
		Calendar startCalendar = Calendar.getInstance();
		// Moving back five months and then to day 1 gives a window of the current month plus the
		// five before it. For example, a call in August starts at the first of March.
		startCalendar.add(Calendar.MONTH, -5);
		startCalendar.set(Calendar.DATE, 1);
		DateUtils.setToStartOfDay(startCalendar);
		// Both bounds are sent as millisecond strings; the end bound is the last moment of today,
		// set on a separate Calendar.
		requestBody.put("start_date", "" + startCalendar.getTimeInMillis());
		// 今天结束
		Calendar endCalendar = Calendar.getInstance();
		DateUtils.setToEndOfDay(endCalendar);
		requestBody.put("end_date", "" + endCalendar.getTimeInMillis());

		// The paging values go in as Integers rather than strings.
		requestBody.put("page_size", pageSize);
		requestBody.put("page_no", pageNo);

		get(accountTxnsUrl, requestBody, callback);
	}

	// 融资，月份账单列表
	public void getMonthlyBills(String bankAccountKey, HttpCallback<String> callback)
	{
		HashMap<String, Object> requestBody = new HashMap<String, Object>();
		requestBody.put("bankAccount", bankAccountKey);
		// 最近6个自然月
		Calendar startCalendar = Calendar.getInstance();
		// Only year and month are formatted, so the day needs no reset. A call in August sends the
		// March value as startDate and the August value as endDate.
		startCalendar.add(Calendar.MONTH, -5);
		requestBody.put("startDate", DateUtils.formatDateMillis(startCalendar.getTimeInMillis(), "yyyy-MM"));
		requestBody.put("endDate", DateUtils.formatDateMillis(Calendar.getInstance().getTimeInMillis(), "yyyy-MM"));

		// This call goes through post, while getAccountTxns uses get.
		post(monthlyBillsUrl, requestBody, callback);
	}

	// 分享URL
	public void getInviteUrl(String cellphone, HttpCallback<String> callback)
	{
		HashMap<String, Object> requestBody = new HashMap<String, Object>();
		requestBody.put("serviceCode", "JQPJ");
		// The phone number is added only when it is non-null and non-empty; otherwise only the
		// service code is sent.
		if (cellphone != null && !cellphone.equals(""))
			requestBody.put("cellphone", cellphone);
		get(inviteUrl, requestBody, callback);
	}

	// 获取朋友列表
	public void listFriends(HttpCallback<String> callback)
	{
		HashMap<String, Object> requestBody = new HashMap<String, Object>();
		// The same fixed serviceCode is sent by getInviteUrl, listFriends and
		// listCustomerServices.
		requestBody.put("serviceCode", "JQPJ");
		requestBody.put("customerId", UserSession.getInstance().getCustomerId());
		post(friendListUrl, requestBody, callback);
	}

	// 推荐服务项
	public void listCustomerServices(String customerName, HttpCallback<String> callback)
	{
		HashMap<String, Object> requestBody = new HashMap<String, Object>();
		requestBody.put("serviceCode", "JQPJ");
		// customerName is put into the map exactly as the caller gave it.
		requestBody.put("customerName", customerName);
		post(customerServicesUrl, requestBody, callback);
	}
}
