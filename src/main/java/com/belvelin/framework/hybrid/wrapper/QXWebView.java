/*
 * A WebView from the smtt SDK, set up for hybrid pages. init runs from the constructor: it makes
 * the view fill its parent, enables JavaScript, DOM storage, databases and an app cache in the
 * app's private "cache" directory, makes page loads skip the cache, and appends " qxwebview" to
 * the user agent. A touch listener gives the view focus on press and release but leaves the event
 * to the WebView. A long press on an image opens a dialog at the bottom of the screen; its save
 * button passes the image URL to the SaveImageListener if one is set.
 */
package com.belvelin.framework.hybrid.wrapper;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.belvelin.framework.ResourceIds;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

public class QXWebView extends WebView {

    /**
     * Kept after construction because the save-image dialog and the cache directory lookup both
     * need it.
     */
    private Context context;

    private SaveImageListener saveImageListener;

    public QXWebView(Context context) {

        super(context);
        this.context = context;
        init();
    }

    public void init() {

        FrameLayout.LayoutParams webviewParams =
                new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
        webviewParams.gravity = Gravity.TOP;
        setLayoutParams(webviewParams);
        setInitialScale(100);
        setVerticalScrollBarEnabled(false);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowFileAccess(true);
        settings.setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        requestFocus(View.FOCUS_DOWN);
        settings.setDomStorageEnabled(true);
        // Page loads skip the HTTP cache and go to the network. The app cache configured nearby is
        // a separate store.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        setHorizontalScrollBarEnabled(false);
        // 8 * 1024 * 1024 is 8,388,608 bytes.
        settings.setAppCacheMaxSize(8 * 1024 * 1024); // 缓存最多可以有8M
        settings.setUserAgentString(settings.getUserAgentString() + " qxwebview");
        // getDir creates the directory if it is missing. Android names it app_cache under the
        // app's data directory and makes it private to the app.
        String appCachePath = context.getApplicationContext().getDir("cache", Context.MODE_PRIVATE)
                .getPath();
        settings.setAppCachePath(appCachePath);
        settings.setAllowFileAccess(true);
        settings.setAppCacheEnabled(true);

        setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_UP:
                        // Focus is requested only when the view lacks it, so repeated taps do not
                        // request it again.
                        if (!v.hasFocus()) {
                            v.requestFocus();
                        }
                        break;
                }

                // Returning false leaves the event unconsumed, so the WebView still scrolls and
                // handles clicks itself.
                return false;
            }
        });

        setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {

                // Get the hit test result
                WebView.HitTestResult result = getHitTestResult();

                if (result != null) {
                    // Only image hits react. Links, text and other hit types fall through, and the
                    // long press stays unconsumed.
                    switch (result.getType()) {

                        case WebView.HitTestResult.IMAGE_TYPE: {
                            // For IMAGE_TYPE, getExtra holds the image's URL.
                            String path = result.getExtra();
                            Log.e("chong", "path=" + path);
                            showSaveImageDialog(path);
                            break;
                        }

                    }
                }

                return false;
            }
        });

    }

    private void showSaveImageDialog(final String imgUrl) {

        final Dialog mDialog = new Dialog(context, ResourceIds.StyleRes.transparent_dialog);
        mDialog.setContentView(ResourceIds.LayoutRes.dialog_save_image_confirm);
        OnClickListener listener = new OnClickListener() {

            @Override
            public void onClick(View v) {

                // Both buttons close the dialog first. Only the save button id then notifies the
                // listener; cancel does nothing more.
                mDialog.dismiss();
                int id = v.getId();
                if (id == ResourceIds.IdRes.btn_save) {

                    if (saveImageListener != null) {
                        saveImageListener.onSaveImage(imgUrl);
                    }
                }
            }
        };

        mDialog.findViewById(ResourceIds.IdRes.btn_save).setOnClickListener(listener);
        mDialog.findViewById(ResourceIds.IdRes.btn_cancel).setOnClickListener(listener);

        // Full width, content height and pinned to the bottom of the screen.
        Window window = mDialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        mDialog.show();
    }

    /**
     * Receives the URL of the long-pressed image once the user confirms saving it.
     */
    public static interface SaveImageListener {

        public void onSaveImage(String imgUrl);
    }

    public SaveImageListener getOnSaveImageListener() {

        return saveImageListener;
    }

    public void setOnSaveImageListener(SaveImageListener onSaveImageListener) {

        this.saveImageListener = onSaveImageListener;
    }

}
