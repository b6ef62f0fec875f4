package com.belvelin.framework.message;

import com.belvelin.framework.hybrid.command.JsCommand;
import com.belvelin.framework.hybrid.result.CallBackResult;

/**
 * 混合的消息对象，包装请求命令和回调结果
 */
public class HybridMessage {
	/**
	 * 请求命令信息
	 */
    private JsCommand requestCommand;
    /**
     * 回调结果信息
     */
	private CallBackResult result;

	/**
	 * @return the requestCommand
	 */
	public JsCommand getRequestCommand() {
		// Both fields stay null until set, so a MessageHandler must check before using either one.
		return requestCommand;
	}

	/**
	 * @param requestCommand the requestCommand to set
	 */
	public void setRequestCommand(JsCommand requestCommand) {
		this.requestCommand = requestCommand;
	}

	/**
	 * @return the responseResult
	 */
	public CallBackResult getResult() {
		return result;
	}

	/**
	 * @param responseResult
	 *            the responseResult to set
	 */
	public void setResult(CallBackResult responseResult) {
		this.result = responseResult;
	}
}
