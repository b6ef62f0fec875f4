/*
 * A non-cancelable dialog that shows an upgrade's version and description, with a fixed 300dp
 * width. Confirm calls the callback with true and then dismisses the dialog. Cancel dismisses the
 * dialog and then calls the callback with false. When hasForce is set, cancel and its divider are
 * hidden, so confirm is the only way out, because setCancelable(false) also blocks the back key.
 */
package com.belvelin.qxapp.view.element;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.belvelin.common.callback.ResultCallback;
import com.belvelin.qxapp.R;
import com.garnovio.tools.utils.DensityUtils;

public class UpgradePopup extends Dialog {

    protected ResultCallback callback;

    protected WindowManager.LayoutParams windowLayoutParams;

    private TextView cancelButton;

    private TextView confirmButton;

    private View dividerView;

    public UpgradePopup(final Context context, String version, String desc, boolean hasForce,
                        final ResultCallback callback) {
        super(context, R.style.dialog_style);

        // 设置提示弹出层属性
        setCancelable(false);

        // 设置弹出层的样式内容
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so the root's XML width and height are not applied; the
        // window size set below controls the dialog's size.
        View layout = inflater.inflate(R.layout.upgrade_event_popup, null);
        setContentView(layout);

        TextView versionTextView = (TextView) layout.findViewById(R.id.tvVersion);
        versionTextView.setText(context.getString(R.string.upgrade_dialog_version_text, version));

        TextView descTextView = (TextView) layout.findViewById(R.id.tvDesc);
        descTextView.setText(desc);

        // 进行布局初始化
        windowLayoutParams = getWindow().getAttributes();
        // 300dp is converted to pixels for the screen density; the height wraps the content.
        windowLayoutParams.width =  DensityUtils.dip2px(context, 300);
        windowLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Edits to the attributes object take effect only once they are set back on the window.
        getWindow().setAttributes(windowLayoutParams);

        cancelButton = (TextView) layout.findViewById(R.id.cancel_action_btn);
        confirmButton = (TextView) layout.findViewById(R.id.commit_action_btn);
        dividerView = layout.findViewById(R.id.divider);

        confirmButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if(callback != null) {
                    // Confirm calls the callback before dismissing; cancel does the reverse.
                    callback.execute(true);
                }

                dismiss();
            }
        });


        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dismiss();

                if(callback != null) {
                    callback.execute(false);
                }
            }
        });

        // Forced upgrade: hiding cancel leaves confirm, which calls the callback with true, as the
        // only exit.
        if(hasForce) {
            cancelButton.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
        }
    }

    /**
     * Can be called any time after construction; the cancel text is set even if the button is
     * hidden.
     */
    public void setButtonTexts(String cancel, String confirm) {

        cancelButton.setText(cancel);
        confirmButton.setText(confirm);
    }
}
