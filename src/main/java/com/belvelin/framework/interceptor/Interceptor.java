package com.belvelin.framework.interceptor;

import com.belvelin.framework.callback.MessageHandler;
import com.belvelin.framework.message.HybridMessage;

/**
 * 拦截器接口
 */
public interface Interceptor {

    /**
     * 拦截方法
     */
    void intercept(HybridMessage messageWrapper, MessageHandler chain);
}
