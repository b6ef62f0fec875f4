/*
 * A notice dialog, in the transparent style, whose only behaviour is to dismiss itself when OK is
 * tapped.
 */
package com.belvelin.auth.element;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.belvelin.auth.AuthResources;

public class SignNoticeDialog extends Dialog {

    private Context mContext;

    public SignNoticeDialog(Context context) {
        super(context, AuthResources.style.transparent_dialog);
        mContext = context;
        // The content is set before initView, because the dialog's findViewById searches the view
        // installed here.
        setContentView(AuthResources.layout.dialog_sign_notice);
        initView();
    }

    private void initView() {
        TextView tvOK = (TextView) findViewById(AuthResources.id.tvOK);
        tvOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
