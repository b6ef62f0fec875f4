/*
 * Runs bridge commands the same way as CommandExecutor, but looks services up in the
 * DefaultPluginRegistry singleton and returns each non-null result to the page. executeCommand
 * serializes the result, captures the command's WebView and passes a Runnable to
 * ThreadPools.execute. That task calls dispatchResult, which parses the JSON again and posts a
 * javascript: URL calling WebViewJavascriptBridge.dispatchCallBack onto the WebView.
 */
package com.belvelin.framework.hybrid.excutor;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.belvelin.framework.hybrid.command.JsCommand;
import com.belvelin.framework.hybrid.plugin.DefaultPluginRegistry;
import com.belvelin.framework.hybrid.service.BridgeService;
import com.belvelin.framework.hybrid.result.CallBackResult;
import com.tencent.smtt.sdk.WebView;
import com.garnovio.tools.utils.ThreadPools;

public class WebCommandExecutor {

    private DefaultPluginRegistry serviceRegistry = DefaultPluginRegistry.getInstance();

    public void executeCommand(JsCommand command) {

        BridgeService service = serviceRegistry.getService(command.getServiceName());
        CallBackResult callBackResult;

        if (service != null) {
            callBackResult = service.excute(command);
        } else {
            callBackResult = new CallBackResult(CallBackResult.Status.ERROR);
        }

        if (callBackResult != null) {

            // The WebView is read now, while the command is at hand, because the scheduled task
            // only sees captured final values.
            final WebView webView = command.getWebView();
            final String result = callBackResult.toJsonString();
            ThreadPools.execute(new Runnable() {

                @Override
                public void run() {

                    dispatchResult(result, webView);
                }
            });
        }
    }

    public void dispatchResult(String result, final WebView webView) {

        JSONObject jsonObject = null;

        try {
            jsonObject = JSON.parseObject(result);
        } catch (JSONException e) {
        }

        // For example, a result object {"status":"Error"} yields
        // javascript:WebViewJavascriptBridge.dispatchCallBack({"status":"Error"}).
        final String js = "javascript:WebViewJavascriptBridge.dispatchCallBack("
                + jsonObject.toJSONString() + ")";

        // loadUrl runs through webView.post, so it runs on the thread the view belongs to and not
        // on whichever thread called dispatchResult.
        webView.post(new Runnable() {

            @Override
            public void run() {

                webView.loadUrl(js);
            }
        });
    }
}
