/*
 * Contract that each bridge service implements: excute receives a JsCommand and may return a
 * CallBackResult to its caller.
 */
package com.belvelin.framework.hybrid.service;

import com.belvelin.framework.hybrid.command.JsCommand;
import com.belvelin.framework.hybrid.result.CallBackResult;

public interface BridgeService {

    /**
     * 如果当前服务没有返回同步结果，则返回为null,否则,则返回包含结果数据的CallBackResult
     */
    public CallBackResult excute(JsCommand command);

}
