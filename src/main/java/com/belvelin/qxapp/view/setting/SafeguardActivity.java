/*
 * Security settings screen with three controls: a checkbox showing whether QxModel holds a gesture
 * path, a row to change the gesture and a row to change the login password. Toggling the checkbox
 * opens GestureLock4SettingsActivity for a result: request code 100 turns the gesture off and 101
 * sets one up. onActivityResult clears the stored path after a successful 100, then re-syncs the
 * checkbox from QxModel. Changing the gesture is offered only when a path exists; otherwise a
 * dialog offers to set one up first.
 */
package com.belvelin.qxapp.view.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import com.belvelin.common.callback.ResultCallback;
import com.belvelin.common.element.AlertEventPopup;
import com.belvelin.qxapp.R;
import com.belvelin.qxapp.data.QxModel;
import com.belvelin.qxapp.controller.StatTracker;
import com.belvelin.qxapp.view.gesturelock.GestureLock4SettingsActivity;
import com.belvelin.user.context.UserBaseActivity;
import com.belvelin.user.view.ResetPasswordStep1Activity;

public class SafeguardActivity extends UserBaseActivity implements View.OnClickListener {

    /**
     * Its shown state mirrors QxModel.hasLocPath(). The state is set when the views are built and
     * again after every activity result, which undoes a toggle the user abandons.
     */
    private CheckBox gestureSwitch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    private void initViews() {
        gestureSwitch = (CheckBox) findViewById(R.id.gesture_switch);
        gestureSwitch.setChecked(QxModel.getInstance().hasLocPath());
        gestureSwitch.setOnClickListener(this);
        findViewById(R.id.modify_gesture_pwd_container).setOnClickListener(this);
        findViewById(R.id.modify_pwd_container).setOnClickListener(this);
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.ac_safeguard;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // By the time this runs, the tap has already flipped the checkbox. The branch is
            // therefore chosen from the stored path, not from the checkbox, and the result handler
            // sets the final checkbox value.
            case R.id.gesture_switch:
                Intent intent = new Intent(this, GestureLock4SettingsActivity.class);
                if (QxModel.getInstance().hasLocPath()) {//当前是开启手势的状态
                    StatTracker.trackSafetyAuth(this, "手动关闭手势");
                    intent.putExtra("PageTitleKey", "关闭手势密码");
                    startActivityForResult(intent, 100);
                } else {
                    StatTracker.trackSafetyAuth(this, "手动开启手势");
                    // Only the set-up branch passes isResetMode; the turn-off branch sends just a
                    // page title.
                    intent.putExtra("isResetMode", true);
                    intent.putExtra("PageTitleKey", "设置手势密码");
                    startActivityForResult(intent, 101);
                }
                break;
            case R.id.modify_gesture_pwd_container:
                if (QxModel.getInstance().hasLocPath()) {
                    StatTracker.trackSafetyAuth(this, "主动修改手势");
                    Intent it = new Intent(this, GestureLock4SettingsActivity.class);
                    it.putExtra("isResetMode", true);
                    it.putExtra("PageTitleKey", "修改手势");
                    // Started without a result, so this path does not re-sync the checkbox
                    // afterwards.
                    startActivity(it);
                } else {//引导用户先设置手势
                    showGestureSetupDialog();
                }
                break;
            case R.id.modify_pwd_container:
                Intent it = new Intent(this, ResetPasswordStep1Activity.class);
                it.putExtra("RESET_PASSWORD", true);
                startActivity(it);
                break;
            default:
                break;
        }
    }

    private void showGestureSetupDialog() {

        AlertEventPopup eventPopup = new AlertEventPopup(mContext,
                "暂未设置手势密码，是否前往设置", new ResultCallback() {
            @Override
            public void execute(Object... objects) {
                // The first argument is cast to Boolean and unboxed. Only true starts setup, and
                // it uses request code 101 like the checkbox does, so its result is handled the
                // same way.
                Boolean result = (Boolean) objects[0];
                if (result) {
                    StatTracker.trackSafetyAuth(mContext, "手动开启手势");
                    Intent intent = new Intent(mContext, GestureLock4SettingsActivity.class);
                    intent.putExtra("isResetMode", true);
                    intent.putExtra("PageTitleKey", "设置手势密码");
                    startActivityForResult(intent, 101);
                }
            }
        });
        eventPopup.setButtonTexts("取消", "设置");
        eventPopup.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful request 100 changes state here: clearing the stored path turns the
        // gesture off. Every other code falls through without a change.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 100:
                    QxModel.getInstance().setLocPath(null);
                    break;
                default:
                    break;
            }
        }
        // Runs for every result, cancelled ones included, so the checkbox returns to the stored
        // state when the user backs out.
        gestureSwitch.setChecked(QxModel.getInstance().hasLocPath());
    }
}
