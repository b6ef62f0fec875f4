package com.belvelin.framework.hybrid.wrapper.view;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;
import com.belvelin.common.context.QXBaseActivity;
import com.belvelin.common.util.AppConstants;
import com.belvelin.framework.ResourceIds;
import com.belvelin.framework.hybrid.wrapper.WebWrapper;
import com.belvelin.framework.hybrid.wrapper.controller.WebLoader;

/**
 * 加载web页面的Activity <br>
 * The page URL comes from the "moduleURL" extra and the title from "titleName". The page gets
 * buildBaseParams as its "json" query parameter; subclasses add their keys there.
 */
public abstract class WebViewActivity extends QXBaseActivity {

    protected WebWrapper webWrapper;

    protected String moduleUrl;

    protected String titleName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        moduleUrl = getIntent().getStringExtra(AppConstants.MODULE_URL_KEY);
        titleName = getIntent().getStringExtra(AppConstants.TITLE_NAME_KEY);
        super.onCreate(savedInstanceState);
        if (titlebar != null && titleName != null) {
            titlebar.setText(titleName);
        }
        initWebView();
    }

    /**
     * The layout holds the titlebar and the LinearLayout web_view the page is added to.
     */
    @Override
    protected int getContentViewResId() {
        return ResourceIds.LayoutRes.qx_web_view;
    }

    protected void initWebView() {
        webWrapper = new WebWrapper(mContext);
        WebLoader webLoader = new WebLoader(webWrapper, moduleUrl);
        webLoader.attachTo(mContext, (LinearLayout) findViewById(ResourceIds.IdRes.web_view));
        webLoader.setRequestParamAndLoad(buildBaseParams().toJSONString());
    }

    protected JSONObject buildBaseParams() {
        return new JSONObject();
    }

    /**
     * Runs the page's window.callWebPage.target().
     */
    protected void invokeJsTarget(String target) {
        webWrapper.getWebView().loadUrl("javascript:window.callWebPage." + target + "()");
    }

    @Override
    protected void onDestroy() {
        if (webWrapper != null && webWrapper.getWebView() != null) {
            webWrapper.destroy();
        }
        super.onDestroy();
    }
}
