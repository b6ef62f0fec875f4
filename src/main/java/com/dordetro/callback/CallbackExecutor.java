/*
 * Accepts a CallbackInterface through setCallBack, whose body keeps no reference.
 */
package com.dordetro.callback;

public class CallbackExecutor {
	
	public void setCallBack(CallbackInterface ci) {
		
	}

}
