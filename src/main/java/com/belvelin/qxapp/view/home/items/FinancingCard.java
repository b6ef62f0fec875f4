/*
 * Home card summarising documents open for financing: the count, today's arrivals and the total
 * applicable amount, all read once from HomeDataVO in the constructor. The click opens the
 * financing screen only when the inherited isNewbieTaskFinished() check passes; otherwise the tap
 * does nothing.
 */
package com.belvelin.qxapp.view.home.items;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.belvelin.tracking.events.AppHomeEvents;
import com.belvelin.common.util.NumberFormatUtils;
import com.belvelin.common.util.MoneyTextUtil;
import com.belvelin.qxapp.R;
import com.belvelin.qxapp.view.financing.FinancingCardActivity;
import com.belvelin.qxapp.vo.HomeDataVO;

/***
 * 融资单卡片
 */
public class FinancingCard extends CheckNewbieTaskFinishView {

    private HomeDataVO homeData;

    // 总笔数
    private TextView itemCountView;
    // 到账提示
    private TextView arriveAmountView;
    // 总金额
    private TextView amountView;

    public FinancingCard(Context context, HomeDataVO homeData) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.home_card_financing, this, true);
        this.homeData = homeData;

        itemCountView = (TextView) findViewById(R.id.tvFinancingItemCount);
        arriveAmountView = (TextView) findViewById(R.id.tvFinancingArriveAmount);
        amountView = (TextView) findViewById(R.id.tvFinancingAmount);

        // 绑定数据
        bindFinancingData(homeData);

        // 设置事件
        this.setOnClickListener(listener -> {
            // Taps are ignored until the newbie-task check passes. mContext is inherited, since
            // this class declares none.
            if (isNewbieTaskFinished()) {
                AppHomeEvents.trackGuaranteeCardShow(mContext);
                mContext.startActivity(new Intent(mContext, FinancingCardActivity.class));
            }
        });
    }

    /***
     * 绑定融资卡片数据
     */
    private void bindFinancingData(HomeDataVO dataVO) {
        // 显示
        setVisibility(View.VISIBLE);
        // 更新笔数
        if (dataVO.getCanApplyCount() != 0) {
            // A zero count clears the label rather than showing "0 笔".
            itemCountView.setText(dataVO.getCanApplyCount() + " 笔");
        } else {
            itemCountView.setText("");
        }

        // 更新到账情况
        arriveAmountView.setVisibility(View.VISIBLE);
        // There are three cases. An arrival today shows the formatted arrival string. No arrival
        // but a nonzero applicable amount hides the line. Both zero shows the fixed no-documents
        // text. Example: arrived 0 and canApply 5000 leave the line gone.
        if (dataVO.getArrivedToday() != 0) {
            arriveAmountView.setText(mContext.getString(R.string.financing_arrive_amount, NumberFormatUtils.formatMoneyWithUnit(dataVO.getArrivedToday())));
        } else {
            if (dataVO.getCanApplyAmount() != 0) {
                arriveAmountView.setVisibility(GONE);
            } else {
                arriveAmountView.setText("无可融资单据");
            }
        }

        // 更新金额以及颜色
        int amountColor = 0;
        // A nonzero amount uses the blue navigation color, and zero uses a fixed hex color.
        // MoneyTextUtil sets the amount text in both cases.
        if (dataVO.getCanApplyAmount() != 0) {
            amountColor = ContextCompat.getColor(mContext, R.color.navigation_color_blue);
            amountView.setTextColor(amountColor);
        } else {
            amountView.setTextColor(Color.parseColor("#8da1b4"));
        }
        MoneyTextUtil.setMoneyText(mContext, amountView, dataVO.getCanApplyAmount());
    }

}
