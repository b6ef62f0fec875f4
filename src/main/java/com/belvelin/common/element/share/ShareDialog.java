/*
 * Shows a full-screen share dialog with a friend button, a friends-circle button and a cancel
 * text. A share click builds a JSON payload from the link, title, description and logo, logs a
 * stat event, and passes the payload to the "wxShare" service from ShareFactory. The dialog then
 * dismisses at once. The constructors chain from six to five to four arguments, and only the
 * four-argument one inflates and wires the views. That means logoUrl and corName are set after
 * setup and stay null when the shorter constructors are used.
 */
package com.belvelin.common.element.share;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.belvelin.common.AppResources;
import com.belvelin.common.callback.ResultCallback;
import com.belvelin.common.controller.StatReporter;
import com.belvelin.common.share.Share;
import com.belvelin.common.share.ShareFactory;

public class ShareDialog extends Dialog {
    private Button friendButton; // 分享给好友
    private Button circleButton; // 分享到朋友圈
    private TextView cancelButton; // 取消
    private WindowManager.LayoutParams windowParams;

    /**
     * Created on the first share click and then reused, so later shares from the same dialog send
     * the same id.
     */
    private String activityLinkId;
    private boolean sharedToFriend = false;
    /**
     * Passed to every share call; it ignores whatever the share service reports back.
     */
    ResultCallback shareCallback = new ResultCallback() {
        @Override
        public void execute(Object... params) {
            // 分享结果不做处理
        }
    };

    private View contentView; // 对话框根布局

    private String logoUrl;
    private String linkUrl;
    private String title;
    private String desc;
    /**
     * Passed as the stat label to StatReporter.traceShare; it is null unless the six-argument
     * constructor was used.
     */
    private String corName;

    public ShareDialog(Context context, String linkURL, String logoUrl, String title, String desc) {
        this(context, linkURL, title, desc);
        this.logoUrl = logoUrl;
    }

    public ShareDialog(Context context, String linkURL, String logoUrl, String title, String desc, String corName) {
        this(context, linkURL, logoUrl, title, desc);
        this.corName = corName;
    }

    public ShareDialog(Context context, String linkURL, String title, String desc) {
        super(context, AppResources.Style.loading_dialog_style);
        this.linkUrl = linkURL;
        this.title = title;
        this.desc = desc;

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // 得到分享布局view
        contentView = inflater.inflate(AppResources.LayoutRes.share_dialog_layout, null);
        // 加载布局
        setContentView(contentView);
        // 点击事件
        ShareClickListener listener = new ShareClickListener();
        circleButton = (Button) findViewById(AppResources.IdRes.circle_of_friend_button);
        friendButton = (Button) findViewById(AppResources.IdRes.friend_button);
        cancelButton = (TextView) findViewById(AppResources.IdRes.cancel_button);

        circleButton.setOnClickListener(listener);
        friendButton.setOnClickListener(listener);
        cancelButton.setOnClickListener(listener);

        // Stretches the dialog window to fill the screen, so the root view's empty area above
        // pop_layout is what receives outside taps.
        windowParams = getWindow().getAttributes();
        windowParams.width = WindowManager.LayoutParams.FILL_PARENT;
        windowParams.height = WindowManager.LayoutParams.FILL_PARENT;
        getWindow().setAttributes(windowParams);
        ColorDrawable clrDrawable = new ColorDrawable(0xb0000000);
        // 点击弹出布局上方的空白区域时关闭对话框
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Both values are measured in the root view's coordinates: getTop of pop_layout is
                // its offset inside contentView, and getY is relative to contentView.
                int height = contentView.findViewById(AppResources.IdRes.pop_layout)
                        .getTop();
                int y = (int) event.getY();
                // Only the finger-up of a tap above the panel dismisses. Returning true consumes
                // every touch on the root view.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                return true;
            }
        });
    }

    private class ShareClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Only these three views share this listener, so any other click comes from one of the
            // two share buttons.
            if (v == cancelButton) dismiss();
            else {
                Share shareService = ShareFactory.createShareByType("wxShare");
                JSONObject jsonObject = new JSONObject();

                // Uses the current time in milliseconds as the id, for example "1700000000000".
                if (activityLinkId == null) {
                    activityLinkId = String.valueOf(System.currentTimeMillis());
                }
                jsonObject.put("webpageUrl", linkUrl);
                jsonObject.put("title", title);
                jsonObject.put("description", desc);
                // Sends a bundled drawable resource id next to logoUrl, which may be null.
                jsonObject.put("wxLogo", AppResources.DrawableRes.default_logo);
                jsonObject.put("wxLogoUrl", logoUrl);

                // Exactly one branch runs here, because the cancel button was handled above.
                if (v == friendButton) {
                    sharedToFriend = true;
                    jsonObject.put("isFriend", true);
                    StatReporter.traceShare(getContext(), corName, "分享朋友");
                } else if (v == circleButton) {
                    sharedToFriend = false;
                    jsonObject.put("isFriend", false);
                    StatReporter.traceShare(getContext(), corName, "分享朋友圈");
                }

                jsonObject.put("activityLinkId", activityLinkId);

                shareService.share(getContext(), jsonObject, shareCallback);
                // Dismisses right after starting the share, without waiting for the callback.
                dismiss();
            }
        }
    }
}
