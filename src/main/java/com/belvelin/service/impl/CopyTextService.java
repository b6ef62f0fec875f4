/*
 * Copies the first value of a JavaScript command to the system clipboard as plain text labelled
 * "text" and shows a short confirmation toast. Before copying, it records the copy-name click
 * through WechatFollowTracker.
 */
package com.belvelin.service.impl;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.Toast;

import com.belvelin.common.util.ToastUtils;
import com.belvelin.framework.hybrid.command.JsCommand;
import com.belvelin.framework.hybrid.result.CallBackResult;
import com.belvelin.framework.hybrid.service.BaseJsService;
import com.belvelin.service.analytics.WechatFollowTracker;

public class CopyTextService extends BaseJsService {

    @Override
    public CallBackResult excute(JsCommand jsCommand) {
        Context context = jsCommand.getWebView().getContext();

        if (context != null) {
            // The analytics event is sent even when the command has no values and nothing is
            // copied.
            WechatFollowTracker.copyWechatNameClick(context);

            String[] arr = jsCommand.getValues();
            // Only the first value is copied; any further values are ignored.
            if (arr.length > 0) {
                String text = arr[0];
                ClipboardManager cm = (ClipboardManager) context
                        .getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData data = ClipData.newPlainText("text", text);
                cm.setPrimaryClip(data);

                ToastUtils.showToast(context, "已成功复制", Toast.LENGTH_SHORT);
            }
        }
        return null;
    }

}
