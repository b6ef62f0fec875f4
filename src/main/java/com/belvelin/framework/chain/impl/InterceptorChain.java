/*
 * Runs a message through interceptors sorted by priority, then hands it to a CommandExecutor. The
 * chain passes itself to each interceptor, which moves on by calling handle again. An interceptor
 * that never calls back stops the message there.
 */
package com.belvelin.framework.chain.impl;

import com.belvelin.framework.hybrid.excutor.CommandExecutor;
import com.belvelin.framework.callback.MessageHandler;
import com.belvelin.framework.interceptor.Interceptor;
import com.belvelin.framework.interceptor.InterceptorOrderComparator;
import com.belvelin.framework.message.HybridMessage;

import java.util.Arrays;

public class InterceptorChain implements MessageHandler {
    private int index = 0;
    private CommandExecutor actionExecutor = new CommandExecutor();
    private final Interceptor[] interceptors;
    
    public InterceptorChain(Interceptor[] interceptors) {
        // 排序
        Arrays.sort(interceptors, new InterceptorOrderComparator());
        this.interceptors = interceptors;
    }

    @Override
    public void handle(HybridMessage messageWrapper) {
        // index only grows, so once every interceptor has been passed, this call and any later one
        // go straight to the executor.
        if (index == interceptors.length) {
            actionExecutor.executeAction(messageWrapper);
        } else {
            index++;
            interceptors[index - 1].intercept(messageWrapper, this);
        }
    }

}
