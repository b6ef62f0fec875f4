/*
 * Avatar widget that shows the user's portrait in a circular image with an authentication badge on
 * top. While attached to a window it listens for the app refresh action and a portrait-refresh
 * broadcast, and on attach it loads the portrait URL saved in QxModel through Universal Image
 * Loader. A load that finishes inside SettingActivity broadcasts the portrait-refresh action, so
 * attached copies of this view on other screens reload the new picture, while the copy in
 * SettingActivity ignores that broadcast. The badge follows the verification status held by
 * AuthStateManager.
 */
package com.belvelin.qxapp.view.element;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.belvelin.auth.state.AuthStateManager;
import com.belvelin.common.element.circleimageview.CircularImageView;
import com.belvelin.common.element.loading.LoadingDialog;
import com.belvelin.common.util.AppConstants;
import com.belvelin.qxapp.R;
import com.belvelin.qxapp.data.QxModel;
import com.belvelin.qxapp.view.setting.SettingActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.Serializable;

public class PortraitView extends FrameLayout implements Serializable {
	private static final long serialVersionUID = 5293155176876649244L;
	/** 认证标识 */
	protected ImageView authFlagImage;
	/** 头像 */
	protected CircularImageView headPhotoImage;
    private LoadingDialog loadingDialog;

    public PortraitView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public PortraitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PortraitView(Context context) {
        super(context);
        init(context);
    }

    public void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.portrait_view, this, true);
        authFlagImage = (ImageView) findViewById(R.id.auth_flag_img);
        headPhotoImage = (CircularImageView) findViewById(R.id.head_photo_img);
    }

    public void refreshAuthFlag() {
        AuthStateManager stateManager = AuthStateManager.getInstance();
        int state = stateManager.getVerifyInfo().status;
        // Status 0 or 20 shows the default badge, 10 or 30 the in-progress badge and 40 the
        // authorized badge; any other value leaves the current image unchanged.
        switch (state) {
            case 0:
            case 20:
                authFlagImage.setImageResource(R.drawable.auth_flag_default);
                break;
            case 10:
            case 30:
                authFlagImage.setImageResource(R.drawable.auth_flag_authorizing);
                break;
            case 40:
                authFlagImage.setImageResource(R.drawable.auth_flag_authorized);
                break;
        }
    }

    private void onRefreshReceived(Context context, Intent intent) {
        // A message extra of 30009 only switches the badge to in-progress; otherwise 30013 reloads
        // portrait and badge, and the portrait-refresh action reloads the portrait outside
        // SettingActivity. A missing extra counts as 0 and matches neither code.
        if (intent.getIntExtra("message", 0) == 30009) {
            authFlagImage.setImageResource(R.drawable.auth_flag_authorizing);
        } else {
            if (intent.getIntExtra("message", 0) == 30013) {
                refreshPortrait();
            }
            // Skipping SettingActivity keeps the view that sent this broadcast from reloading and
            // broadcasting again in a loop.
            if (intent.getAction().equals("MESSAGE_REFRESH_PORTRAIT") && !(getContext() instanceof SettingActivity)) {
                loadLocalPortrait(0);
            }
        }
    }

    private void refreshPortrait() {
        // 刷新头像
        loadLocalPortrait(0);
        // 刷新认证状态
        refreshAuthFlag();
    }

    /**
     * 加载本地记录的头像地址，可能包含网络图片加载
     *
     * @param defaultHeadPhoto 默认头像
     */
    protected void loadLocalPortrait(int defaultHeadPhoto) {
        QxModel model = QxModel.getInstance();
        String portrait = model.getHeadPortrait();
        // Nothing is loaded when no portrait is saved or it is empty, so the image keeps whatever
        // it already shows.
        if (portrait != null && !portrait.equals("")) {
            setPortrait(portrait, null);
        }
    }

    public void setPortrait(String portrait, LoadingDialog loadingDialog) {
        // The dialog, if any, is kept in a field so the listener can dismiss it; a later call
        // replaces it, and null means no dialog.
        this.loadingDialog = loadingDialog;
        PortraitLoadingListener listener = new PortraitLoadingListener();
        displayPortrait(portrait, listener);
    }

    private class PortraitLoadingListener implements ImageLoadingListener {

        @Override
        public void onLoadingStarted(String imageUri, View view) {
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {
            // Cancel, complete and fail each dismiss the dialog only while it is still showing.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            if (getContext() instanceof SettingActivity) {
                Intent intent = new Intent("MESSAGE_REFRESH_PORTRAIT");
                getContext().sendBroadcast(intent);
            }
        }

        @Override
        public void onLoadingFailed(String imageUri, View view,
                                    FailReason failReason) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

    }

    /**
     * Empty or failing URIs use resource 0 as their image; pictures are cached on disk, decoded as
     * RGB_565 and downsampled by powers of two.
     */
    private void displayPortrait(String portrait, ImageLoadingListener listener) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(0)
                .showImageOnFail(0)
                .delayBeforeLoading(0)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new SimpleBitmapDisplayer())
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).build();
        // Loading only happens when the head photo view was found in the layout.
        if (headPhotoImage != null) {
            ImageLoader.getInstance().displayImage(portrait, headPhotoImage, options, listener);
        }
    }

    private BroadcastReceiver portraitReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onRefreshReceived(context, intent);
        }
    };

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        IntentFilter filter = new IntentFilter(AppConstants.REFRESH_ACTION);
        filter.addAction("MESSAGE_REFRESH_PORTRAIT");
        // This registration must be matched by the unregister in onDetachedFromWindow;
        // unregistering a receiver that was never registered throws IllegalArgumentException.
        getContext().registerReceiver(portraitReceiver, filter);
        // Each attach reloads the saved portrait, so a view shown again picks up changes made
        // while it was detached.
        loadLocalPortrait(0);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getContext().unregisterReceiver(portraitReceiver);
    }
}
