package com.belvelin.qxapp.view.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belvelin.config.element.PromotionView;
import com.belvelin.qxapp.R;
import com.belvelin.qxapp.view.promotion.CorpPromotionActivity;

/**
 * 未准入用户首页：新手任务、企业认证、关注群星等卡片都在布局中，由卡片自己加载数据
 */
public class NoAdmittedHomeFragment extends HomeFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        PromotionView promotionView = (PromotionView) view.findViewById(R.id.promotionView);
        // 专享推广详情页带上企业是否已开通服务
        promotionView.setPromotionDetailActivity(CorpPromotionActivity.class);
        promotionView.loadBanner();
        return view;
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.fr_home_no_admitted;
    }
}
