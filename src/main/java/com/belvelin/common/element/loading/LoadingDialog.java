package com.belvelin.common.element.loading;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.belvelin.common.AppResources;

/**
 * 加载中对话框：转圈进度与一行提示文字
 */
public class LoadingDialog extends Dialog {

    private TextView loadingText;

    public LoadingDialog(Context context) {
        super(context, AppResources.Style.loading_dialog_style);
        setContentView(AppResources.LayoutRes.loading_dialog);
        loadingText = (TextView) findViewById(AppResources.IdRes.loading_text);
    }

    /**
     * 设置提示文字
     */
    public void setContentText(String text) {
        loadingText.setText(text);
    }
}
