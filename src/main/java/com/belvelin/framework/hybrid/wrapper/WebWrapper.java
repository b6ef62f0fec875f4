/*
 * A layout, extending LinearLayoutThatDetectsSoftKeyboard, that owns one QXWebView. The
 * constructor creates the view and attaches a ChromeClient and a WebViewClientImpl. Callers load
 * pages through loadUrl and may move the view into a ScrollView with wrapInScrollView. destroy
 * comes last: it nulls the webView field, which turns any later loadUrl into a no-op.
 */
package com.belvelin.framework.hybrid.wrapper;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import com.belvelin.common.container.LinearLayoutThatDetectsSoftKeyboard;
import com.belvelin.framework.hybrid.wrapper.task.ChromeClient;
import com.belvelin.framework.hybrid.wrapper.task.WebViewClientImpl;

/**
 * 用于加载WebView
 */
public class WebWrapper extends LinearLayoutThatDetectsSoftKeyboard {

    private ScrollView scrollView;
    private Context context;

    private QXWebView webView;

    public WebWrapper(Context context) {
        super(context);
        this.context = context;
        init(context);
    }

    public void init(Context context) {

        webView = new QXWebView(context);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        // At this point the web view is this layout's only child, and wrapInScrollView later
        // removes it from here.
        addView(webView);
        webView.setWebChromeClient(new ChromeClient(context));
        webView.setWebViewClient(new WebViewClientImpl(context));
    }

    /**
     * Builds a ScrollView with fading edges and scroll bars off around the same QXWebView, and puts
     * it in the web view's place.
     */
    public void wrapInScrollView() {

        FrameLayout.LayoutParams webRootViewLayout = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        scrollView = new ScrollView(context);
        scrollView.setHorizontalFadingEdgeEnabled(false);
        scrollView.setVerticalFadingEdgeEnabled(false);
        scrollView.setFadingEdgeLength(0);
        scrollView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        scrollView.setScrollContainer(true);
        scrollView.setVerticalScrollBarEnabled(false);
        scrollView.setHorizontalScrollBarEnabled(false);
        scrollView.setLayoutParams(webRootViewLayout);
        // A view can have only one parent, so it must leave this layout before joining the
        // ScrollView; otherwise addView throws IllegalStateException.
        removeView(webView);
        scrollView.addView(webView);
        addView(scrollView);
    }

    public void loadUrl(String url) {

        // Null and empty URLs are ignored without any message.
        if (url == null || url.equals("")) {
            return;
        }

        // webView is null after destroy, so loading does nothing from then on.
        if (webView != null) {
            Log.e("Load URL WebView", "Loading");
            // Blanks the current content before the new page starts loading.
            webView.clearView();
            webView.loadUrl(url);
        }
    }

    public QXWebView getWebView() {

        return webView;
    }

    /**
     * Clears history, cache (including disk files) and form data, then takes the view out of its
     * parent and destroys it. Afterwards getWebView returns null.
     */
    public void destroy() {

        webView.stopLoading();
        webView.clearHistory();
        webView.clearView();
        webView.clearFocus();
        webView.clearCache(true);
        webView.clearFormData();
        webView.clearChildFocus(webView);
        ((ViewGroup) webView.getParent()).removeView(webView);
        webView.destroy();
        webView = null;
    }

}
