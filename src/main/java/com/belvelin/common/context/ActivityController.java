/*
 * Holds the per-activity state that the base activity delegates to: a callPid group key registered
 * in ActivityStack, and an active flag telling whether dialogs may be shown. setup must run first
 * to choose the key and register the activity. Outgoing intents are then tagged with that key so
 * launched activities join the same group, and onDestroy removes the activity from the group that
 * getCallPid reports.
 */
package com.belvelin.common.context;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;

import com.belvelin.common.AppResources;
import com.belvelin.common.element.titlebar.TitleControl;
import com.belvelin.common.util.ClassIdUtils;
import com.belvelin.tracking.events.UmengTracker;

/**
 * Activity 公共生命周期处理
 */
public class ActivityController {
    //Activity
    private Activity mContext;
    // 当前 Activity 创建的要打开的 Act id，主要用于栈管理
    private int callPid;
    /**
     * Keeps the old key after setCallPid(false) zeroes callPid, so onDestroy still removes the
     * activity from the right group.
     */
    private int previousCallPid;
    private final String callPidKey = "callPid";
    //当前 Activity 操作状态标志
    private boolean active;


    public ActivityController(Context context) {
        this.mContext = (Activity) context;
    }

    public TitleControl setup(Bundle savedInstanceState, int contentViewResId) {
        //设置布局文件
        if (contentViewResId != 0) {
            mContext.setContentView(contentViewResId);
        }
        // 初始化 callPid
        Intent intent = mContext.getIntent();
        // A child launched through startActivity carries its parent's key; a missing or zero extra
        // makes this activity start its own group keyed by its class id.
        int pID = intent.getIntExtra(callPidKey, 0);
        if (pID != 0) {
            callPid = pID;
        } else {
            callPid = ClassIdUtils.contextClassId(mContext);
        }
        // Activity 加入堆栈
        ActivityStack.addActivity(callPid, mContext);
        // 默认弹出dialog权限
        active = true;

        // 找到标题栏部件
        return ((TitleControl) mContext.findViewById(AppResources.IdRes.titlebar));

    }

    public void startActivity(Intent intent) {
        // Only tags the intent; the caller still launches it.
        intent.putExtra(callPidKey, callPid);
    }

    public void onResume() {
        active = true;
        // 友盟统计
        UmengTracker.onResume(mContext);
    }

    public void onPause() {
        active = false;
        // 友盟统计
        UmengTracker.onPause(mContext);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results arrive before onResume, so dialogs are allowed while a result is handled.
        active = true;
    }

    public void onDestroy() {
        ActivityStack.removeActivity(getCallPid(), mContext);
    }

    public void setCallPid(boolean containThis) {
        if (containThis) {
            ActivityStack.removeActivity(getCallPid(), mContext);
            this.callPid = ClassIdUtils.contextClassId(mContext);
            ActivityStack.addActivity(callPid, mContext);
        } else {
            if (this.callPid != 0) previousCallPid = this.callPid;
            // With callPid at zero, later intents carry 0, and the activities they open start new
            // groups of their own.
            this.callPid = 0;

        }
    }

    public int getCallPid() {
        return callPid != 0 ? callPid : previousCallPid;
    }

    public boolean isShowDialog() {
        return active;
    }

    @TargetApi(19)
    protected void setTranslucentStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS); // 透明状态栏
        }
    }
}
