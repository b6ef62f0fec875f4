/*
 * Shows a guide card asking the user to follow, and hides itself once a server check reports the
 * follow is already done. The constructor starts the check right after inflating, shows a loading
 * dialog that it hands to LoadingCallback, and sets a click that logs an event and opens the guide
 * URL through WebPageLauncher with WxFavoriteActivity.
 */
package com.belvelin.qxapp.view.home.items;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;
import com.belvelin.tracking.events.AppHomeEvents;
import com.belvelin.common.net.LoadingCallback;
import com.belvelin.common.element.loading.LoadingDialog;
import com.belvelin.common.util.CommonUtil;
import com.belvelin.qxapp.R;
import com.belvelin.service.urls.UrlConfig;
import com.belvelin.service.navigation.WebPageLauncher;
import com.belvelin.service.view.WxFavoriteActivity;
import com.belvelin.user.account.WeChatApi;

/**
 * 关注群星引导卡片
 */
public class FavoriteCard extends LinearLayout {

    private Context mContext;

    /**
     * Never reassigned here, so every construction shows a loading dialog while the check runs.
     */
    private boolean showLoading = true;

    public FavoriteCard(Context context) {
        this(context, null);
    }

    public FavoriteCard(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.home_card_favorite, this, true);
        this.mContext = context;

        // 加载关注状态
        loadFavoriteStatus();

        // 设置点击事件
        this.setOnClickListener(listener -> {
            AppHomeEvents.trackFollowCardClick(mContext);
            WebPageLauncher.getInstance().startWebActivity(mContext, "关注群星", UrlConfig.getInstance().appGuideUrl, WxFavoriteActivity.class, null);
        });
    }


    // 加载关注群星状态
    private void loadFavoriteStatus() {
        LoadingDialog dialog = null;
        if (showLoading) {
            dialog = new LoadingDialog(mContext);
            dialog.setContentText("加载中...");
            dialog.show();
        }

        // The dialog, which is null only when showLoading is false, is passed to LoadingCallback.
        // onSuccess calls the base onSuccess first, before its own handling.
        WeChatApi.getInstance().checkAttention(new LoadingCallback<String>(dialog) {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);

                // parseRetResponse may return null. The card stays visible unless the parsed
                // object exists and its "result" flag is true, so a failed parse or a missing flag
                // keeps the guide showing.
                JSONObject object = CommonUtil.parseRetResponse(s, FavoriteCard.this.mContext);

                ///判断群星是否关注
                FavoriteCard.this.setVisibility(object != null && object.getBooleanValue("result") ? View.GONE : View.VISIBLE);
            }
        });
    }

}
