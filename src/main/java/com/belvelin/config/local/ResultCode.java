/*
 * Result codes that ConfigLoader passes to its callback.
 */
package com.belvelin.config.local;

public class ResultCode {
	public static final int CODE_IDLE = 10000;
	// 请求成功
	public static final int CODE_SUCCESS = 10001;
	// 请求失败
	public static final int CODE_FAILURE = 10002;
}
