package com.belvelin.qxapp.view.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.belvelin.qxapp.R;
import com.belvelin.qxapp.view.home.items.FinancingCard;
import com.belvelin.qxapp.view.home.items.RepayCard;
import com.belvelin.qxapp.vo.HomeDataVO;

/**
 * 准入用户首页（服务类型1，应收账款融资）：在基类内容下方显示融资卡片和还款卡片
 */
public class NormalHomeFragment extends AdmittedHomeFragment {

    private LinearLayout cardsLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        cardsLayout = (LinearLayout) view.findViewById(R.id.layoutHomeCards);
        return view;
    }

    /**
     * 卡片在构造时绑定数据，所以每次加载都重新创建
     */
    @Override
    protected void onHomeDataLoaded(HomeDataVO data) {
        cardsLayout.removeAllViews();
        cardsLayout.addView(new FinancingCard(mContext, data));
        cardsLayout.addView(new RepayCard(mContext, data));
    }
}
