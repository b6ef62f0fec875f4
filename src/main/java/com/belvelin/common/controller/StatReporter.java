/*
 * Sends analytics events through Tencent StatService as custom key-value events. Each method
 * builds a Properties map from its arguments and reports it under a fixed event name: sdk_openapp,
 * sdk_leaveapp or shareevent.
 */
package com.belvelin.common.controller;

import android.content.Context;

import com.tencent.stat.StatService;

import java.util.Properties;

/**
 * 统计报表上报类
 * 
 * 
 */
public class StatReporter {

	public static final String LEAVE_ACTION = "leave";
	public static final String STAY_ACTION = "stay";
	
	public static void traceOpenApp(Context context, String appId, String corpName, boolean isValid, String payType, String userName) {
		Properties prop = new Properties();
		// Null arguments are left out because Properties, being a Hashtable, throws on null
		// values.
		if (appId != null) {			
			prop.put("appId", appId);
		}
		if (corpName != null) {			
			prop.put("corpName", corpName);
		}
		// Stored as a Boolean object, unlike the other values, which are strings.
		prop.put("isValid", isValid);
		if (payType != null) {			
			prop.put("payType", payType);
		}
		if (userName != null) {			
			prop.put("userName", userName);
		}
		
		System.out.println("QXStatController traceSDKOpenAPPHandler");
		StatService.trackCustomKVEvent(context, "sdk_openapp", prop);
	}

	public static void traceLeaveApp(Context context, String appId, String corpName, String leaveActionResult, String loanPayResult, String userName) {
		Properties prop = new Properties();
		if (appId != null) {			
			prop.put("appId", appId);
		}
		if (corpName != null) {			
			prop.put("corpName", corpName);
		}
		if (leaveActionResult != null) {			
			prop.put("leaveActionResult", leaveActionResult);
		}
		if (loanPayResult != null) {			
			prop.put("loanPayResult", loanPayResult);
		}
		if (userName != null) {			
			prop.put("userName", userName);
		}
		System.out.println("QXStatController traceSDKLeaveAPPHandler");
		StatService.trackCustomKVEvent(context, "sdk_leaveapp", prop);
	}

	public static void traceLeaveAppSuccess(Context context, String appId, String corpName, String leaveActionResult, String userName) {
		// Reports the same leave event with loanPayResult fixed to "success".
		traceLeaveApp(context, appId, corpName, leaveActionResult, "success", userName);
	}
	
	public static void traceShare(Context context, String corpName, String shareType){
		Properties prop = new Properties();
		// There is no null check here, so shareType must be non-null or put throws.
		prop.put("shareType", shareType);		
		StatService.trackCustomKVEvent(context, "shareevent", prop);
	}
}
