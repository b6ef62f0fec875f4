/*
 * Attaches a WebWrapper to a LinearLayout and loads its module URL, adding an optional request
 * parameter. setRequestParamAndLoad stores the parameter and, only for http: or https: URLs,
 * schedules a pool task that sends a message to handler. handleMessage then builds the final URL
 * and calls webWrapper.loadUrl. buildRequestUrl URL-encodes the parameter as UTF-8, Base64-encodes
 * that text and appends it as a "json" query parameter.
 */
package com.belvelin.framework.hybrid.wrapper.controller;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.belvelin.common.util.CommonUtil;
import com.belvelin.framework.hybrid.wrapper.WebWrapper;
import com.garnovio.tools.utils.ThreadPools;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

public class WebLoader {

    private String moduleUrl;

    private String requestParam;

    private WebWrapper webWrapper;

    public WebLoader(WebWrapper webWrapper, String moduleUrl) {
        this.webWrapper = webWrapper;
        this.moduleUrl = moduleUrl;
    }

    /**
     * 把WebWrapper添加到webViewLayout
     *
     * @param context
     * @param webViewLayout
     */
    public void attachTo(Context context, LinearLayout webViewLayout) {
        ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        webWrapper.setLayoutParams(params);
        webViewLayout.addView(webWrapper);
    }

    public void attachWithSize(LinearLayout webViewLayout, int width, int height) {
        ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(
                width,
                height);

        webWrapper.setLayoutParams(params);
        webViewLayout.addView(webWrapper);
    }

    public void setRequestParamAndLoad(String param) {
        this.requestParam = param;
        // A null moduleUrl or any other scheme, such as file:, causes no load here at all.
        if (moduleUrl != null && (moduleUrl.startsWith("http:") || moduleUrl.startsWith("https:"))) {
            ThreadPools.executeOnMediumPool(new Runnable() {

                @Override
                public void run() {
                    // handleMessage ignores the message's what value, so any message triggers a
                    // load.
                    handler.sendEmptyMessage(1);
                }
            });
        }
    }

    /**
     * new Handler() binds to the Looper of the thread that constructs the WebLoader. That thread
     * must have a Looper, and the load then runs there rather than on the pool thread.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            // requestParam is read when the message is handled, so the latest value set before
            // then is the one used.
            String newUrl = buildRequestUrl(moduleUrl, requestParam);
            webWrapper.loadUrl(newUrl);
        }
    };

    private static String buildRequestUrl(String url, String param) {
        HashMap<String, String> hashMap = new HashMap<String, String>();
        // With a null parameter, the module URL is returned unchanged.
        if (param != null) {
            try {
                param = URLEncoder.encode(param, "utf-8");
            } catch (UnsupportedEncodingException e) {
                ThrowableExtension.printStackTrace(e);
            }
            // Example: {"a":1} becomes %7B%22a%22%3A1%7D before Base64, so getBytes sees only
            // ASCII. Flag 0 is Base64.DEFAULT, which adds line breaks, and the result passes
            // through CommonUtil.trim.
            hashMap.put("json", CommonUtil.trim(Base64.encodeToString(param.getBytes(), 0)));
            String str = CommonUtil.buildQueryString(hashMap);
            url = CommonUtil.appendParams(url, str);
        }
        return url;
    }

}
