/*
 * Web view screen that records a WechatFollowTracker event before the parent saves a long-pressed
 * image or handles the back button.
 */
package com.belvelin.service.view;

import com.belvelin.service.analytics.WechatFollowTracker;
import com.belvelin.user.context.UserWebViewActivity;

public class WxFavoriteActivity extends UserWebViewActivity{

    @Override
    protected void saveImage(final String imgUrl) {
        WechatFollowTracker.saveQrCodeLongPress(this);
        super.saveImage(imgUrl);
    }

    @Override
    protected void onBack() {
        WechatFollowTracker.backButtonClick(this);
        super.onBack();
    }
}
