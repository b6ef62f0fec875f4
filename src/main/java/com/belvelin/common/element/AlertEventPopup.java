/*
 * Shows a deprecated two-button confirm dialog with the given text. The window is 300 dp wide and
 * as tall as its content. The choice is reported through the ResultCallback as one boolean
 * argument, true for confirm and false for cancel, and either button then dismisses the dialog.
 */
package com.belvelin.common.element;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.belvelin.common.AppResources;
import com.belvelin.common.callback.ResultCallback;
import com.garnovio.tools.utils.DensityUtils;

@Deprecated
public class AlertEventPopup extends Dialog {
	protected WindowManager.LayoutParams windowParams;
	private TextView cancelButton;
	private TextView confirmButton;

	protected ResultCallback callback;

	@Deprecated
	public AlertEventPopup(Context context, String content, final ResultCallback callback) {
		super(context, AppResources.Style.dialog_style);
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(AppResources.LayoutRes.alert_event_popup, null);
		setContentView(view);
		TextView alertContent = (TextView)view.findViewById(AppResources.IdRes.alert_content_text);
		alertContent.setText(content);
		// The window attributes are changed after setContentView and written back with
		// setAttributes so the window picks up the new size.
		windowParams = this.getWindow().getAttributes();
		windowParams.width = DensityUtils.dip2px(context, 300);
		windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		this.getWindow().setAttributes(windowParams);
		cancelButton = (TextView)view.findViewById(AppResources.IdRes.cancel_action_btn);
		confirmButton = (TextView)view.findViewById(AppResources.IdRes.commit_action_btn);
		this.confirmButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A null callback is allowed; the button still closes the dialog.
				if(callback != null){
					callback.execute(true);
				}
				dismiss();
			}
		});
		this.cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(callback != null){
					callback.execute(false);
				}
				dismiss();
			}
		});
	}

	/**
	 * Changes only the labels; each button still reports the same boolean and dismisses.
	 */
	public void setButtonTexts(String cancelStr, String confirmStr) {
		this.cancelButton.setText(cancelStr);
		this.confirmButton.setText(confirmStr);
	}
}
