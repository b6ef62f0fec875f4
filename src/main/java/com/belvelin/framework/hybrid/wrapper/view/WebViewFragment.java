package com.belvelin.framework.hybrid.wrapper.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;
import com.belvelin.common.context.QXBaseFragment;
import com.belvelin.common.element.titlebar.TitleControl;
import com.belvelin.common.util.AppConstants;
import com.belvelin.framework.ResourceIds;
import com.belvelin.framework.hybrid.wrapper.WebWrapper;
import com.belvelin.framework.hybrid.wrapper.controller.WebLoader;

/**
 * 加载web页面的Fragment <br>
 * The page URL comes from the "moduleURL" argument. With autoInitWebView left true the page loads
 * once the activity is created; a subclass that sets it to false calls initWebView itself.
 */
public abstract class WebViewFragment extends QXBaseFragment {

    protected WebWrapper webWrapper;

    protected TitleControl titlebar;

    protected boolean autoInitWebView = true;

    protected String moduleUrl;

    private LinearLayout webViewLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        if (getArguments() != null) {
            moduleUrl = getArguments().getString(AppConstants.MODULE_URL_KEY);
        }
        titlebar = (TitleControl) view.findViewById(ResourceIds.IdRes.titlebar);
        webViewLayout = (LinearLayout) view.findViewById(ResourceIds.IdRes.web_view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (autoInitWebView) {
            initWebView();
        }
    }

    @Override
    protected int getContentViewResId() {
        return ResourceIds.LayoutRes.qx_web_view;
    }

    protected void initWebView() {
        webWrapper = new WebWrapper(mContext);
        WebLoader webLoader = new WebLoader(webWrapper, moduleUrl);
        webLoader.attachTo(mContext, webViewLayout);
        webLoader.setRequestParamAndLoad(buildBaseParams().toJSONString());
    }

    protected JSONObject buildBaseParams() {
        return new JSONObject();
    }

    @Override
    public void onDestroy() {
        if (webWrapper != null && webWrapper.getWebView() != null) {
            webWrapper.destroy();
        }
        super.onDestroy();
    }
}
