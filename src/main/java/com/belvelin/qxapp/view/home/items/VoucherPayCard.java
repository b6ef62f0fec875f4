/*
 * Home card showing the total amount for voucher payment, formatted and colored once in the
 * constructor. A tap opens the contact chooser only when the inherited isNewbieTaskFinished()
 * check passes, and the amount is not passed along.
 */
package com.belvelin.qxapp.view.home.items;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.belvelin.common.util.MoneyTextUtil;
import com.belvelin.qxapp.R;
import com.belvelin.qxapp.view.voucherpay.ContactChooseListActivity;

/**
 * 凭证支付卡片
 */
public class VoucherPayCard extends CheckNewbieTaskFinishView {

    private double totalAmount;

    // 总金额
    private TextView amountView;

    public VoucherPayCard(Context context, double totalAmount) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.home_card_voucher_pay, this, true);
        this.totalAmount = totalAmount;

        amountView = (TextView) findViewById(R.id.tvVoucherAmount);

        // 绑定数据
        bindAmount(totalAmount);

        // 设置点击事件
        this.setOnClickListener(listener -> {
            // Taps before the check passes do nothing in this class.
            if (isNewbieTaskFinished()) {
                mContext.startActivity(new Intent(mContext, ContactChooseListActivity.class));
            }

        });
    }

    /***
     * 绑定凭证支付卡片数据
     * @param totalMoney 金额
     */
    private void bindAmount(double totalMoney) {

        // 显示
        setVisibility(View.VISIBLE);
        // 更新金额以及颜色
        if (totalMoney != 0) {
            // Nonzero amounts use the blue navigation color and zero uses the fixed hex color.
            // MoneyTextUtil sets the text in both cases.
            amountView.setTextColor(ContextCompat.getColor(mContext, R.color.navigation_color_blue));
        } else {
            amountView.setTextColor(Color.parseColor("#8da1b4"));
        }
        MoneyTextUtil.setMoneyText(mContext, amountView, totalMoney);
    }

}
