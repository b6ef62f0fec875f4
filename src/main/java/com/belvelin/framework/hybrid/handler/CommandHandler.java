/*
 * Two entry points for bridge requests: one takes the WebView and the request URL, the other an
 * Android Context, a Bundle and a URL.
 */
package com.belvelin.framework.hybrid.handler;

import android.content.Context;
import android.os.Bundle;

import com.tencent.smtt.sdk.WebView;

public interface CommandHandler {

	boolean handleUrl(WebView webView, String url);
	
	boolean handleWithContext(Context context, Bundle bundle, String url);

}
