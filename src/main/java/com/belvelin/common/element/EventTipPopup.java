/*
 * Shows a confirm dialog with a title, an optional content line and one or two buttons; each
 * shorter constructor ends in the seven-argument one, passing null for the pieces it omits. Null
 * or empty content hides the content view. An empty okText keeps the layout's commit label. An
 * empty cancelText hides the cancel button and its divider, leaving one button. Each button runs
 * its listener, if any, and then dismisses, and the window is set to 300 dp wide with wrapped
 * height.
 */
package com.belvelin.common.element;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.belvelin.common.AppResources;
import com.garnovio.tools.utils.DensityUtils;

public class EventTipPopup extends Dialog {
	private TextView titleText;
	private TextView contentText;
	private TextView commitButton;
	private TextView cancelButton;
	private View cancelDivider;

	public EventTipPopup(Context context, String title, final View.OnClickListener listerner) {
		// Title-only form: the listener ends up on the commit button and no cancel button is
		// shown.
		this(context, title, null, listerner);
	}

	public EventTipPopup(Context context, String title, String content, final View.OnClickListener listerner) {
		this(context, title, content, null, listerner);
	}

	public EventTipPopup(Context context, String title, String content, final String okText, final View.OnClickListener listerner) {
		this(context, title, content, okText, listerner, null, null);
	}

	/**
	 * Note the argument order: okText follows the title directly and content is passed as null, so
	 * this form never shows the content line.
	 */
	public EventTipPopup(Context context, String title, final String okText, final View.OnClickListener okListerner, final String cancelText, final View.OnClickListener cancelListerner) {
		this(context, title, null, okText, okListerner, cancelText, cancelListerner);
	}

	public EventTipPopup(Context context, String title, String content, final String okText, final View.OnClickListener okListerner, final String cancelText, final View.OnClickListener cancelListerner) {
		super(context, AppResources.Style.dialog_style);
		setContentView(AppResources.LayoutRes.event_tip_popup);
		this.titleText = (TextView) this.findViewById(AppResources.IdRes.alert_title_text);
		this.contentText = (TextView) this.findViewById(AppResources.IdRes.alert_content_text);
		this.commitButton = (TextView) this.findViewById(AppResources.IdRes.commit_action_btn);
		this.cancelButton = (TextView) this.findViewById(AppResources.IdRes.cancel_action_btn);
		this.cancelDivider = this.findViewById(AppResources.IdRes.cancel_divider);
		if (title != null) {
			this.titleText.setText(title);
		}
		// Both null and "" count as no content; whitespace-only text is still shown.
		if (content != null && !content.equals("")) {
			this.contentText.setText(content);
			this.contentText.setVisibility(View.VISIBLE);
		} else {
			this.contentText.setVisibility(View.GONE);
		}
		if (okText != null && !okText.equals("")) {
			this.commitButton.setText(okText);
		}

		// The cancel button and its divider are set together in both branches, so they always
		// share one visibility.
		if (cancelText != null && !cancelText.equals("")) {
			this.cancelButton.setText(cancelText);
			this.cancelButton.setVisibility(View.VISIBLE);
			this.cancelDivider.setVisibility(View.VISIBLE);
		} else {
			this.cancelButton.setText("");
			this.cancelButton.setVisibility(View.GONE);
			this.cancelDivider.setVisibility(View.GONE);
		}

		this.commitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (okListerner != null) {
					okListerner.onClick(v);
				}
				// dismiss runs after the caller's listener, so the listener cannot keep the dialog
				// open.
				dismiss();
			}
		});
		this.cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (cancelListerner != null) {
					cancelListerner.onClick(v);
				}
				dismiss();
			}
		});

		WindowManager.LayoutParams params = this.getWindow().getAttributes();
		params.width = DensityUtils.dip2px(context, 300);
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		this.getWindow().setAttributes(params);
	}
}
