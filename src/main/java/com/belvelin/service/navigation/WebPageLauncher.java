/*
 * Starts web page activities through an intent carrying the page URL under "moduleURL", the title
 * under "titleName" and an optional Bundle under "data". openUserWebPage and openWebPageNoTitle
 * are shortcuts to startWebActivity, each with a fixed activity class.
 */
package com.belvelin.service.navigation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.belvelin.service.view.WebViewNoTitleActivity;
import com.belvelin.user.context.UserWebViewActivity;

public class WebPageLauncher {
	
	private static WebPageLauncher instance;
	
	private WebPageLauncher(){}
	
	/**
	 * 获取单例对象
	 */
	public static WebPageLauncher getInstance(){
		// The instance is created on first use and kept for the life of the process.
		if(instance==null){
			instance = new WebPageLauncher();
		}
		return instance;
	}
	
	/**
	 * 打开获客端webview
	 */
	public final void openUserWebPage(Context context,String titleName, String moduleURL) {
		startWebActivity(context, titleName, moduleURL, UserWebViewActivity.class, null);
	}
	
	public final void openWebPageNoTitle(Context context, String moduleURL) {
		// An empty title is passed here, not null.
		startWebActivity(context, "", moduleURL, WebViewNoTitleActivity.class, null);
	}

	public final void startWebActivity(Context context,String titleName,String moduleURL,Class clazz, Bundle data){
		Intent intent = new Intent(context, clazz);
		intent.putExtra("moduleURL", moduleURL);
		intent.putExtra("titleName", titleName);
		// Without a Bundle, the "data" extra is left out entirely.
		if(data!=null){
			intent.putExtra("data", data);
		}
		context.startActivity(intent);
	}

}
