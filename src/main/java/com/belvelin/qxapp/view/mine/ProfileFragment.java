package com.belvelin.qxapp.view.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvelin.auth.state.AuthStateManager;
import com.belvelin.auth.view.TradeRelationContractActivity;
import com.belvelin.common.context.QXBaseActivity;
import com.belvelin.qxapp.R;
import com.belvelin.qxapp.view.analysis.FinancingAnalysisActivity;
import com.belvelin.qxapp.view.bindcorp.CorpListLauncher;
import com.belvelin.qxapp.view.common.SelectionListener;
import com.belvelin.qxapp.view.company.CompanyInfoActivity;
import com.belvelin.qxapp.view.permission.PermissionUserActivity;
import com.belvelin.qxapp.view.setting.SettingActivity;
import com.belvelin.service.navigation.WebPageLauncher;
import com.belvelin.service.urls.UrlConfig;
import com.belvelin.user.context.UserBaseFragment;
import com.belvelin.user.session.UserSession;
import com.belvelin.user.vo.UserVO;

/**
 * “我的”标签页：头像、企业名（点击切换企业）和用户名，以及企业信息、员工管理、融资分析、贸易关系认证、金票、设置入口
 */
public class ProfileFragment extends UserBaseFragment implements SelectionListener, View.OnClickListener {

    private TextView corpNameText;
    private TextView userNameText;
    private View tradeRelationItem;
    private View goldNoteItem;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        corpNameText = (TextView) view.findViewById(R.id.tvCorpName);
        userNameText = (TextView) view.findViewById(R.id.tvUserName);
        tradeRelationItem = view.findViewById(R.id.pmiTradeRelation);
        goldNoteItem = view.findViewById(R.id.pmiGoldNote);

        view.findViewById(R.id.pmiCompanyInfo).setOnClickListener(this);
        view.findViewById(R.id.pmiPermissionUser).setOnClickListener(this);
        view.findViewById(R.id.pmiFinancingAnalysis).setOnClickListener(this);
        view.findViewById(R.id.pmiSetting).setOnClickListener(this);
        corpNameText.setOnClickListener(this);
        tradeRelationItem.setOnClickListener(this);
        goldNoteItem.setOnClickListener(this);

        refreshUserInfo();
        return view;
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.fr_profile;
    }

    /**
     * 贸易关系认证入口只在有未开始的服务时显示，金票入口只对金票企业（服务类型2）显示
     */
    private void refreshUserInfo() {
        UserVO user = UserSession.getInstance().getCurrentUser();
        if (user != null) {
            corpNameText.setText(user.getCustomerName());
            userNameText.setText(user.getUserName());
        }
        tradeRelationItem.setVisibility(AuthStateManager.getInstance().hasUnstartedService() ? View.VISIBLE : View.GONE);
        goldNoteItem.setVisibility(UserSession.getInstance().getServiceType() == 2 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onSelectedChanged(boolean isSelected) {
        if (isSelected && getView() != null) {
            refreshUserInfo();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pmiCompanyInfo:
                startActivity(new Intent(mContext, CompanyInfoActivity.class));
                break;
            case R.id.pmiPermissionUser:
                startActivity(new Intent(mContext, PermissionUserActivity.class));
                break;
            case R.id.pmiFinancingAnalysis:
                startActivity(new Intent(mContext, FinancingAnalysisActivity.class));
                break;
            case R.id.pmiTradeRelation:
                startActivity(new Intent(mContext, TradeRelationContractActivity.class));
                break;
            case R.id.pmiGoldNote:
                WebPageLauncher.getInstance().openUserWebPage(mContext, "金票", UrlConfig.getInstance().goldNoteUrl);
                break;
            case R.id.pmiSetting:
                startActivity(new Intent(mContext, SettingActivity.class));
                break;
            case R.id.tvCorpName:
                // 切换企业：列出已绑定和受邀的企业；列表自成一组，进入企业时关掉的是这一组而不是新首页
                ((QXBaseActivity) mContext).setCallPid(false);
                new CorpListLauncher(mContext).openCorpSelection();
                break;
        }
    }
}
