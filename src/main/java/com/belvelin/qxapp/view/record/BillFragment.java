/*
 * Shows a bill web page inside a fragment with its title bar hidden. The page loads once and, each
 * later time the fragment is selected, the page is asked to refresh itself through a JavaScript
 * hook.
 */
package com.belvelin.qxapp.view.record;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belvelin.qxapp.view.common.SelectionListener;
import com.belvelin.user.context.UserWebViewFragment;

public class BillFragment extends UserWebViewFragment implements SelectionListener{
	private boolean pageLoaded=false;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view= super.onCreateView(inflater, container, savedInstanceState);
		hideTitlebar(inflater);
		
		// The flag is cleared right after the base view is built, and the web view is then set up
		// by the explicit call below.
		autoInitWebView=false;
		initWebView();
		
		return view;
	}
	protected void hideTitlebar(LayoutInflater inflater){
		titlebar.setVisibility(View.GONE);
	}
	@Override
	protected void initWebView() {
		super.initWebView();
		// Once set, later selections refresh the page instead of setting the web view up again.
		pageLoaded=true;
	}
	@Override
	public void onSelectedChanged(boolean isSelected) {
		if(isSelected){
			// Deselection does nothing; only a selected fragment loads or refreshes.
			if(!pageLoaded)
				initWebView();
			else{// 刷新页面
				String js = "javascript:window.callWebPage.refreshPage()";
				webWrapper.getWebView().loadUrl(js);
			}
		}
	}
}
