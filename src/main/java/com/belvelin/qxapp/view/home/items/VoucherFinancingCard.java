/*
 * Home card showing the total available for voucher financing, passed in as totalAmount.
 * bindAmount colors and formats the amount and sets the click. Once the inherited
 * isNewbieTaskFinished() check passes, the click opens the voucher financing list with that amount
 * as the "totalMoney" extra.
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
import com.belvelin.common.util.MoneyTextUtil;
import com.belvelin.qxapp.R;
import com.belvelin.qxapp.view.financing.VoucherFinancingListActivity;

/***
 * 凭证融资卡片
 */
public class VoucherFinancingCard extends CheckNewbieTaskFinishView {

    private double totalAmount;

    // 总金额
    private TextView amountView;

    public VoucherFinancingCard(Context context, double totalAmount) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.home_card_voucher_financing, this, true);
        this.totalAmount = totalAmount;

        amountView = (TextView) findViewById(R.id.tvVoucherFinancingAmount);

        // 绑定数据
        bindAmount(totalAmount);
    }

    /***
     * 绑定凭证融资卡片数据
     * @param totalMoney 金额
     */
    private void bindAmount(double totalMoney) {
        // 显示
        setVisibility(View.VISIBLE);

        // 更新金额以及颜色
        if (totalMoney != 0) {
            // Any nonzero value, negative included, gets the blue navigation color. Exactly 0.0
            // gets the fixed hex color.
            amountView.setTextColor(ContextCompat.getColor(mContext, R.color.navigation_color_blue));
        } else {
            amountView.setTextColor(Color.parseColor("#8da1b4"));
        }
        MoneyTextUtil.setMoneyText(mContext, amountView, totalMoney);

        // The click listener is set here rather than in the constructor, so calling bindAmount
        // again would replace it. The lambda captures the totalMoney parameter, which becomes the
        // intent extra.
        this.setOnClickListener(listener -> {
            if (isNewbieTaskFinished()) {
                AppHomeEvents.trackGuaranteeCardShow(mContext);
                Intent intent = new Intent(mContext, VoucherFinancingListActivity.class);
                intent.putExtra("totalMoney", totalMoney);
                mContext.startActivity(intent);
            }
        });

    }

}
