package com.belvelin.qxapp.view.chat;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvelin.common.context.QXBaseApplication;
import com.belvelin.common.element.loading.LoadingDialog;
import com.belvelin.network.DialogCallback;
import com.belvelin.qxapp.R;
import com.belvelin.qxapp.view.common.SelectionListener;
import com.belvelin.qxapp.view.setting.HelpCenterActivity;
import com.belvelin.qxchat.api.ChatApi;
import com.belvelin.qxchat.view.QuestionListActivity;
import com.belvelin.qxchat.vo.StageVO;
import com.belvelin.service.navigation.WebPageLauncher;
import com.belvelin.service.urls.UrlConfig;
import com.belvelin.user.context.UserBaseFragment;
import com.easemob.chat.EMChatManager;

/**
 * 星学堂标签页：在线客服（按产品的业务阶段选择问题后发起会话）、帮助中心，并显示客服未读消息数
 */
public class XingSchoolFragment extends UserBaseFragment implements SelectionListener {

    private TextView unreadCountText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unreadCountText = (TextView) view.findViewById(R.id.tvUnreadCount);

        view.findViewById(R.id.layoutOnlineService).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openQuestionList();
            }
        });
        view.findViewById(R.id.layoutHelpCenter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebPageLauncher.getInstance().startWebActivity(mContext, "帮助中心",
                        UrlConfig.getInstance().helpUrl, HelpCenterActivity.class, null);
            }
        });

        refresh();
        return view;
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.fr_xing_school;
    }

    /**
     * 查询本产品的业务阶段，进入该阶段的问题列表
     */
    private void openQuestionList() {
        LoadingDialog loadingDialog = new LoadingDialog(mContext);
        loadingDialog.setContentText("加载中...");
        loadingDialog.show();
        ChatApi.findStageList(QXBaseApplication.chatProductCode, new DialogCallback<StageVO>(loadingDialog) {
            @Override
            public void onSuccess(StageVO stageVO) {
                super.onSuccess(stageVO);
                if (stageVO != null) {
                    Intent intent = new Intent(mContext, QuestionListActivity.class);
                    intent.putExtra("stageVOKey", stageVO);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * 刷新未读消息数，聊天消息到达时由 QXAppActivity 调用（视图创建前调用时忽略）
     */
    public void refresh() {
        if (unreadCountText == null) {
            return;
        }
        int unreadCount = EMChatManager.getInstance().getUnreadMsgsCount();
        if (unreadCount > 0) {
            unreadCountText.setText(unreadCount > 99 ? "99+" : String.valueOf(unreadCount));
            unreadCountText.setVisibility(View.VISIBLE);
        } else {
            unreadCountText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSelectedChanged(boolean isSelected) {
        if (isSelected) {
            refresh();
        }
    }
}
