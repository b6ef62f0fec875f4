/*
 * Builds the home-page contract card: it inflates its layout, keeps the count label, two fixed
 * item rows and a "more" label, then fills them once from the HomeDataVO passed in. Only the first
 * two contracts in the list get rows. A third or later contract only reveals the "more" label.
 * Tapping anywhere on the card logs a tracking event and opens the contract list for a result,
 * which needs the context to be an Activity.
 */
package com.belvelin.qxapp.view.home.items;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvelin.tracking.events.AppHomeEvents;
import com.belvelin.auth.view.ContractListActivity;
import com.belvelin.qxapp.R;
import com.belvelin.qxapp.vo.HomeContractVO;
import com.belvelin.qxapp.vo.HomeDataVO;

import java.util.List;

/**
 * 首页 合同卡片视图
 */
public class ContractCard extends LinearLayout {

    private Context mContext;

    private HomeDataVO homeData;

    private TextView contractCountView;

    /**
     * Slot i of these arrays holds the views of contract row i. Each array has exactly two slots,
     * so bindContractItem can only take index 0 or 1.
     */
    private TextView[] contractNameViews = new TextView[2];
    private TextView[] contractStatusViews = new TextView[2];
    private View[] contractItemLayouts = new View[2];

    private TextView moreContractView;

    public ContractCard(Context context, HomeDataVO homeData) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.home_card_contract, this, true);
        this.mContext = context;
        this.homeData = homeData;

        contractCountView = (TextView) findViewById(R.id.tvContractCount);

        contractNameViews[0] = (TextView) findViewById(R.id.tvContractItem1Name);
        contractStatusViews[0] = (TextView) findViewById(R.id.tvContractItem1Status);
        contractNameViews[1] = (TextView) findViewById(R.id.tvContractItem2Name);
        contractStatusViews[1] = (TextView) findViewById(R.id.tvContractItem2Status);

        contractItemLayouts[0] = findViewById(R.id.layoutContractItem1);
        contractItemLayouts[1] = findViewById(R.id.layoutContractItem2);

        // 更多 文本
        moreContractView = (TextView) findViewById(R.id.tvContractMore);

        // 填充合同数据
        updateContracts();

        // 设置点击
        this.setOnClickListener(listener -> {
            AppHomeEvents.trackContractCardClick(mContext);
            // The cast on the next line throws ClassCastException if the card was built with a
            // non-Activity context. The result comes back with request code 0.
            Intent intent = new Intent(mContext, ContractListActivity.class);
            ((Activity) mContext).startActivityForResult(intent, 0);
        });
    }

    /**
     * 更新合同列表
     */
    private void updateContracts() {
        // 默认 都隐藏：
        contractItemLayouts[0].setVisibility(GONE);
        // Both rows and the "more" label start hidden, so only what the branches below re-enable
        // is shown. With a null or empty list, the count label keeps the text from its layout.
        contractItemLayouts[1].setVisibility(GONE);
        moreContractView.setVisibility(GONE);
        // 如果有合同，就更新
        List<HomeContractVO> vos = homeData.getContractList();
        // Example: 3 contracts set the count to "3 个", bind rows 0 and 1 and show "more". A single
        // contract binds row 0 only and leaves row 1 and "more" hidden.
        if (vos != null && vos.size() > 0) {
            contractCountView.setText(vos.size() + " 个");
            // 显示第一条
            bindContractItem(vos, 0);
            if (vos.size() > 1) { // 显示第二条
                bindContractItem(vos, 1);
                if (vos.size() > 2) { // 显示 更多 字样
                    moreContractView.setVisibility(VISIBLE);
                }
            }
        }
    }

    /**
     * 绑定数据的合同子项
     */
    private void bindContractItem(List<HomeContractVO> vos, int index) {
        // index must be 0 or 1 and smaller than vos.size(); updateContracts checks the size before
        // each call.
        HomeContractVO vo = vos.get(index);
        contractItemLayouts[index].setVisibility(VISIBLE);
        // 名称
        contractNameViews[index].setText(vo.getCoreCustomerName());
        // 状态
        if(vo.getContractState() == 0 || vo.getContractState() == 4){
            // The status label is shown only when the contract state is 0 or 4 and is hidden for
            // every other value.
            contractStatusViews[index].setVisibility(VISIBLE);
        }else {
            contractStatusViews[index].setVisibility(GONE);
        }
    }

}
