package com.belvelin.qxapp.view.home;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.belvelin.auth.state.AuthStateManager;
import com.belvelin.auth.utils.VerifyChecker;
import com.belvelin.common.callback.ResultCallback;
import com.belvelin.common.util.AppConstants;
import com.belvelin.common.util.ToastUtils;
import com.belvelin.qxapp.R;
import com.belvelin.qxapp.view.common.SelectionListener;
import com.belvelin.service.navigation.WebPageLauncher;
import com.belvelin.service.urls.UrlConfig;
import com.belvelin.user.context.UserBaseFragment;

/**
 * 首页基类<br>
 * HomeFragmentFactory 按用户状态创建子类，参数 isShowLoading 决定加载数据时是否显示加载框。
 */
public abstract class HomeFragment extends UserBaseFragment implements SelectionListener {

    /** 加载数据时是否显示加载框 */
    protected boolean showLoading;
    /** 首页接收的本地广播，子类可以追加 action 后注册 */
    protected IntentFilter intentFilter;
    protected LocalBroadcastManager localBroadcastManager;
    /** 未读消息标记 */
    protected View unreadMessageView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        showLoading = args != null && args.getBoolean("isShowLoading", false);

        localBroadcastManager = LocalBroadcastManager.getInstance(mContext);
        intentFilter = new IntentFilter(AppConstants.REFRESH_ACTION);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unreadMessageView = view.findViewById(R.id.viewUnreadMessage);
        view.findViewById(R.id.layoutMessage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMessageCenter();
            }
        });
        return view;
    }

    /**
     * 切换到首页时重新查询认证状态，状态有更新时通知子类
     */
    @Override
    public void onSelectedChanged(boolean isSelected) {
        if (isSelected) {
            new VerifyChecker(mContext).checkVerifyStatus(new ResultCallback() {
                @Override
                public void execute(Object... objects) {
                    if (objects != null && objects.length > 0 && (boolean) objects[0]) {
                        onAuthStatusRefreshed();
                    }
                }
            });
        }
    }

    /**
     * 新手任务（认证步骤）未完成时提示并返回 false，调用方应跳过操作
     */
    protected boolean isNewbieTaskFinished() {
        if (AuthStateManager.getInstance().countAuthSteps() > 0) {
            ToastUtils.showToast(mContext, "完成新手任务才能操作哦", Toast.LENGTH_SHORT);
            return false;
        }
        return true;
    }

    protected boolean checkNewbieTaskDone() {
        return isNewbieTaskFinished();
    }

    /**
     * 打开消息中心
     */
    protected void openMessageCenter() {
        WebPageLauncher.getInstance().openUserWebPage(mContext, "消息中心", UrlConfig.getInstance().messageUrl);
    }

    /**
     * 处理 intentFilter 中的广播
     */
    protected void handleBroadcast(Context context, Intent intent) {
    }

    /**
     * 认证状态刷新后回调
     */
    protected void onAuthStatusRefreshed() {
    }

    /**
     * 刷新首页数据
     */
    public void onRefresh() {
    }
}
