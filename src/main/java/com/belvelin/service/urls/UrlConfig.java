/*
 * Singleton that holds the web page addresses the app opens, each built once from base URLs in
 * QXBaseApplication when the instance is created. Most pages are paths under mobileWebUrl, the
 * mini-site and account book pages sit under webUrl, and defaultUrl is bbsUrl unchanged. The
 * fields are computed at construction, so changes to the base URLs after the first getInstance
 * call do not reach them.
 */
package com.belvelin.service.urls;

import com.belvelin.common.context.QXBaseApplication;
import com.belvelin.user.account.UserApiBase;

public class UrlConfig extends UserApiBase {
	private static UrlConfig instance;
	
	/**
	 * These two must stay declared above the URL fields. Field initializers run in source order,
	 * so a URL field placed above them would read null and produce a string starting with "null",
	 * such as "null/about.html".
	 */
	private String baseUrl2 = QXBaseApplication.mobileWebUrl;
	private String altBaseUrl = QXBaseApplication.webUrl;
	
	/** 关于页面**/
	public String aboutUrl = baseUrl2 +"/about.html"  ;
	/** 意见反馈**/
	public String feedbackUrl = baseUrl2 +"/feedback.html"  ;
	/** 我的消息**/
	public String messageUrl = baseUrl2 +"/message.html"  ;
	/** 帮助中心**/
	public String helpUrl = baseUrl2 +"/help.html"  ;
	/** 游戏页面**/
	public String gameUrl = baseUrl2 +"/game.html" ; 
	/**服务协议**/
	public String serviceProtocolUrl = baseUrl2 + "/webview/cfca-service-protocol.html";
	/** 安全小贴士**/
	public String securityTipsUrl =baseUrl2+"/webview/cfca-security-tips.html";
	/** 服务条款**/
	public String termsServiceUrl =baseUrl2+"/minisite/terms.service.html";
	/** 查看当前项目列表**/
	public String projectListUrl =baseUrl2+"/webview/project-list.html";
	/** 消息页**/
	public String messageAltUrl =baseUrl2+"/message.html";
	/** 应用引导**/
	public String appGuideUrl =baseUrl2+"/app-guide.html";
	/**签约协议**/
	public String appSignAgreeUrl =baseUrl2+"/app-signagree.html";
	/**尽职调查及隐私政策**/
	public String dutyPrivacyPolicyUrl =baseUrl2+"/dutyprivacy-policy.html";
	/**使用协议**/
	public String useAgreementUrl =baseUrl2+"/use-agreement.html";
	/**常见问题**/
	public String appQuestionUrl=baseUrl2+"/app-question.html";
	/**新手引导**/
	public String noviceGuideUrl=altBaseUrl+"/minisites/mweb/novice-guide.html";
	/**银行账单**/
	public String bankBillUrl = altBaseUrl + "/minisites/mweb/bank-bill.html";	
	/**金票**/
	public String goldNoteUrl = altBaseUrl + "/minisites/mweb/gold-note.html";
	/**账本中的账单**/
	public String qunxingBillUrl = altBaseUrl + "/accountBook.html#qunxing_bill";
	/**账本**/
	public String accountBookUrl = altBaseUrl + "/accountBook.html";
	/**历史项目**/
	public String groupHistoryUrl = altBaseUrl + "/minisites/mweb/group-history.html";
	/**诊断页**/
	public String diagnoseUrl = altBaseUrl + "/dcf/minisite.html#/diagnose/true";
	/** 论坛首页*/
	public String defaultUrl = QXBaseApplication.bbsUrl ;




	/**
	 * 获取单例对象
	 */
	public synchronized static UrlConfig getInstance(){
		// The method is synchronized, so concurrent first calls still create a single instance.
		if(instance==null){
			instance = new UrlConfig();
		}
		return instance;
	}

}
