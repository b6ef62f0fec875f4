/*
 * Turns a bridge URL from a WebView into a JsCommand and passes it to a WebCommandExecutor. The
 * JSON after "app/" is URL-decoded and unescaped so that quoted nested objects and arrays become
 * real ones. It is then parsed with fastjson and copied into the command field by field. Decoding
 * and parsing errors are printed and swallowed.
 */
package com.belvelin.framework.hybrid.handler.impl;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.belvelin.framework.hybrid.command.JsCommand;
import com.belvelin.framework.hybrid.excutor.WebCommandExecutor;
import com.belvelin.framework.hybrid.handler.CommandHandler;
import com.tencent.smtt.sdk.WebView;
import com.garnovio.tools.log.LogFactory;
import com.garnovio.tools.log.Logger;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class UrlCommandHandler implements CommandHandler {

    private Logger logger = LogFactory.getLogger(getClass());

    private WebCommandExecutor commandExecutor;

    public UrlCommandHandler() {
        commandExecutor = new WebCommandExecutor();
    }

    @Override
    public boolean handleUrl(WebView webView, String url) {
        // When "app/" is absent the split yields one element and nothing runs. When "app/" occurs
        // several times, only the text between the first and second occurrence is used.
        String[] paramStr = url.split("app/");
        if (paramStr.length != 1) {
            String params = url.split("app/")[1];
            try {
                params = URLDecoder.decode(params, "UTF-8");// 解码URL
                // Example: {"arguments":"{\"a\":1}"} loses its backslashes, then the quotes around
                // the braces go, giving {"arguments":{"a":1}}. These replacements apply to the
                // whole text, string values included.
                params = params.replace("\\", "");
                params = params.replace("\"{", "{");
                params = params.replace("}\"", "}");
                params = params.replace("\"[", "[");
                params = params.replace("]\"", "]");
            } catch (UnsupportedEncodingException e1) {
                ThrowableExtension.printStackTrace(e1);
            }
            logger.e("params>>" + params);
            JSONObject jsonObject;
            try {
                jsonObject = JSON.parseObject(params);
                final JsCommand jsCommand = new JsCommand();
                jsCommand.setAction(jsonObject.getString("action"));
                // Only a JSON object sets jsonBody, with the object re-serialized into arguments.
                // Strings, arrays, numbers or an absent key go through getString.
                if (jsonObject.get("arguments") instanceof JSONObject) {
                    jsCommand.setArguments(JSON.toJSONString(jsonObject.get("arguments")));
                    jsCommand.setJsonBody(true);
                } else {
                    jsCommand.setArguments(jsonObject.getString("arguments"));
                }
                jsCommand.setCallbackId(jsonObject.getString("callbackId"));
                jsCommand.setServiceName(jsonObject.getString("service"));
                jsCommand.setWebView(webView);
                String value = jsonObject.getString("value");
                if (value != null) {
                    jsCommand.setValues(value.split(","));
                }
                commandExecutor.executeCommand(jsCommand);
            } catch (JSONException e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
        // Returns true whether or not a command was built.
        return true;
    }
    
    @Override
    public boolean handleWithContext(Context context, Bundle bundle, String url) {
        return false;
    }
}
