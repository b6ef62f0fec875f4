package com.belvelin.framework.callback;

import com.belvelin.framework.message.HybridMessage;

/**
 * 请求命令的处理者
 * 
 */
public interface MessageHandler {
	/**
	 * 处理指定请求消息
	 * 
	 * @param message
	 */
    void handle(HybridMessage message);
}
