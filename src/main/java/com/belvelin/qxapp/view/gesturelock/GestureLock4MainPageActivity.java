/*
 * Gesture unlock screen for app entry. It greets the current user unless in reset mode, and it
 * offers a switch to password login. Too many failed gestures or a back press end in logout. Only
 * the paths through jumpToLogin set the gesture-reset flag first.
 */
package com.belvelin.qxapp.view.gesturelock;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belvelin.common.element.EventTipPopup;
import com.belvelin.qxapp.R;
import com.belvelin.qxapp.data.QxModel;
import com.belvelin.user.session.UserSession;

public class GestureLock4MainPageActivity extends GestureLockActivity {
    private TextView changeAuthTypeText;

    @Override
    protected int getContentViewResId() {
        return R.layout.ac_gesture_lock_4_main_page;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 如果不是重置模式 则显示用户名
        if(!resetMode && UserSession.getInstance().getCurrentUser() != null) {
            setHeaderText("您好，" + UserSession.getInstance().getCurrentUser().getUserName());
        }
        changeAuthTypeText.setOnClickListener((v) -> jumpToLogin());
    }

    @Override
    public void onUnmatchedExceedBoundary() {
        EventTipPopup popup = new EventTipPopup(mContext,
                "手势密码验证失败", "请登录后重新设置", (v)->jumpToLogin());
        popup.setCancelable(false);
        popup.show();
    }

    private void jumpToLogin() {
        // Set before logout, and only here; a plain back press logs out without it.
        QxModel.getInstance().setGestureReset(true);
        QxModel.getInstance().logout(mContext);
    }

    @Override
    protected void onBack() {
        QxModel.getInstance().logout(mContext);
    }

    @Override
    protected void enterResetMode() {
        super.enterResetMode();

        changeAuthTypeText.setVisibility(View.GONE);
        setHeaderText("请设置您的手势密码");
        // The title bar is shown only once the screen switches to setting a new pattern.
        titlebar.setVisibility(View.VISIBLE);
    }

    @Override
    protected String getTitleText() {
        return "输入手势密码登录";
    }

    @Override
    protected void initViews() {
        super.initViews();
        changeAuthTypeText = findViewById(R.id.tvChangeAuthType);
    }
}
