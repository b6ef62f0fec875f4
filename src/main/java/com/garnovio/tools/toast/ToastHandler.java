/*
 * Handler that runs on the Looper given at construction. It shows a dialog when what is 1, or a
 * toast without an icon for any other value, using the text stored under CONTENT.
 */
package com.garnovio.tools.toast;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class ToastHandler extends Handler {
	public static String CONTENT = "content";
	private Context context;
	
	public ToastHandler(Looper looper, Context context) {
		super(looper);
		this.context = context;
	}
	@Override
	public void handleMessage(Message message) {
		if (context == null) {
			return;
		}
		Bundle data = message.getData();
		String content = data.getString(CONTENT);
		if (message.what == 1) {
			PopupUtil.showDialog(context, content);
		} else {
			//toast;
			PopupUtil.showToastWithIcon(context, content, 0);
		}
	}
}
