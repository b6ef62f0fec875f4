/*
 * Service-agreement web screen whose title bar hides the left button and shows a right button
 * labelled with finished_title_label. Tapping that button runs onBack, so it takes the place of
 * the usual back control.
 */
package com.belvelin.service.view;

import android.os.Bundle;
import android.view.View;

import com.belvelin.service.R2;
import com.belvelin.user.context.UserWebViewActivity;

/**
 * 服务协议页面
 */
public class ServiceProtocolActivity extends UserWebViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置 右边按钮 为 完成
        titlebar.setRightText(R2.String.finished_title_label);
        titlebar.setRightVisibility(View.VISIBLE);
        titlebar.setLeftVisibility(View.GONE);

        titlebar.setOnRightClickListener(new BackClickListener());
    }

    private class BackClickListener implements View.OnClickListener{

        @Override
        public void onClick(View view) {
            onBack();
        }

    }
}
