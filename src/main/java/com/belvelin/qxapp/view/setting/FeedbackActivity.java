/*
 * Shows a web page with a 提交 button in the title bar. Tapping it runs the page's "feedback" target
 * through invokeJsTarget, unless the tap comes too soon after the previous one.
 */
package com.belvelin.qxapp.view.setting;

import android.os.Bundle;
import android.view.View;

import com.belvelin.common.util.ClickDebouncer;
import com.belvelin.user.context.UserWebViewActivity;

/**
 * 反馈建议Activity
 */
public class FeedbackActivity extends UserWebViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titlebar.setRightVisibility(View.VISIBLE);
        titlebar.setRightText("提交");
        titlebar.setOnRightClickListener((v) -> {
            if (!ClickDebouncer.isRapidClick()) {
                invokeJsTarget("feedback");
            }
        });
    }
}
