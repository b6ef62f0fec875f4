/*
 * Web view screen shown like a bottom sheet: it slides in from the bottom, hides the title bar
 * when one exists, and slides out downward when finished.
 */
package com.belvelin.service.view;

import android.os.Bundle;
import android.view.View;

import com.belvelin.common.AppResources;
import com.belvelin.user.context.UserWebViewActivity;

public class ProblemDetialDialogActivity extends UserWebViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        overridePendingTransition(AppResources.AnimRes.push_bottom_in, 0);
        super.onCreate(savedInstanceState);
        if (titlebar != null) {
            titlebar.setVisibility(View.GONE);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Set after super.finish so the slide-out applies to this closing transition; the 0 means
        // no animation for the screen coming back.
        overridePendingTransition(0, AppResources.AnimRes.push_bottom_out);
    }
}
