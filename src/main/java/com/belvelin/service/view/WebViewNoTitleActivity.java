/*
 * Web view screen that hides the title bar after the parent's onCreate has set it up.
 */
package com.belvelin.service.view;

import android.os.Bundle;
import android.view.View;

import com.belvelin.user.context.UserWebViewActivity;

public class WebViewNoTitleActivity extends UserWebViewActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titlebar.setVisibility(View.GONE);
    }
}
