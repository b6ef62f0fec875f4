/*
 * A transparent dialog with three actions. Close only dismisses it. Copy puts a fixed account name
 * on the clipboard and shows a toast while the dialog stays open. Open starts the WeChat app
 * through its SDK and then dismisses the dialog. The constructor's context is kept for the
 * clipboard, toast and SDK calls.
 */
package com.belvelin.qxapp.view.element;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.belvelin.common.util.ToastUtils;
import com.belvelin.qxapp.R;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXSubscribeDialog extends Dialog {
    private Context mContext;

    public WXSubscribeDialog(Context context) {
        super(context, R.style.transparent_dialog);
        mContext = context;
        setContentView(R.layout.dialog_wx_subscribe);
        initView();
    }

    private void initView() {
        TextView tvClose = (TextView) findViewById(R.id.tvClose);
        TextView tvCopy = (TextView) findViewById(R.id.tvCopy);
        TextView tvOpenWX = (TextView) findViewById(R.id.tvOpenWX);
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tvCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cm = (ClipboardManager)mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                // The copied text is fixed, and "text" is only the clip's label.
                String text = "示例服务号";
                ClipData data = ClipData.newPlainText("text", text);
                cm.setPrimaryClip(data);
                // Unlike the open action, copying leaves the dialog open.
                ToastUtils.showToast(mContext, "已成功复制", Toast.LENGTH_SHORT);
            }
        });
        tvOpenWX.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new API object is created on each tap, and the dialog is dismissed whether or
                // not WeChat opens.
                IWXAPI api = WXAPIFactory.createWXAPI(mContext, "YOUR_WX_APP_ID", false);
                api.openWXApp();
                dismiss();
            }
        });
    }
}
