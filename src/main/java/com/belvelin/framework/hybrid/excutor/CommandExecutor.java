/*
 * Looks up the BridgeService registered in the CallbackPluginRegistry singleton under a command's
 * service name and runs it. When no service is found, an ERROR result is used instead. A non-null
 * result is serialized to JSON and passed in a Runnable to ThreadPools.execute, and that task
 * hands the string to parseResult, which parses it with fastjson. executeAction sends a
 * HybridMessage's request command down the same path and then stores a null result on the message.
 */
package com.belvelin.framework.hybrid.excutor;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.belvelin.framework.hybrid.command.JsCommand;
import com.belvelin.framework.hybrid.plugin.CallbackPluginRegistry;
import com.belvelin.framework.hybrid.service.BridgeService;
import com.belvelin.framework.hybrid.result.CallBackResult;
import com.belvelin.framework.message.HybridMessage;
import com.garnovio.tools.utils.ThreadPools;

public class CommandExecutor {

    private CallbackPluginRegistry serviceRegistry = CallbackPluginRegistry.getInstance();

    public void executeAction(HybridMessage actionConfig) {

        JsCommand request = actionConfig.getRequestCommand();
        executeCommand(request);

        CallBackResult responseResult = null;
        actionConfig.setResult(responseResult);
    }

    public void executeCommand(JsCommand command) {

        BridgeService service = serviceRegistry.getService(command.getServiceName());
        CallBackResult callBackResult;

        if (service != null) {
            callBackResult = service.excute(command);
        } else {
            callBackResult = new CallBackResult(CallBackResult.Status.ERROR);
        }

        // A null result means the service produced nothing synchronously, so no task is scheduled.
        if (callBackResult != null) {
            // Serializing here lets the Runnable capture only a final String instead of the result
            // object.
            final String result = callBackResult.toJsonString();
            ThreadPools.execute(new Runnable() {

                @Override
                public void run() {

                    parseResult(result);
                }
            });
        }
    }

    public void parseResult(String result) {

        try {

            JSON.parseObject(result);
        } catch (JSONException e) {

        }
    }
}
