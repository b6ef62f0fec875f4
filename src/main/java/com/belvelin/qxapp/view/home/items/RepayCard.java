/*
 * Home card for amounts waiting to be repaid, bound once from HomeDataVO. It shows the count, a
 * combined fee line and the total, or hides itself when nothing is owed. Clicks open the repayment
 * list only after the inherited isNewbieTaskFinished() check passes.
 */
package com.belvelin.qxapp.view.home.items;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.belvelin.tracking.events.AppHomeEvents;
import com.belvelin.common.util.NumberFormatUtils;
import com.belvelin.common.util.MoneyTextUtil;
import com.belvelin.qxapp.R;
import com.belvelin.qxapp.view.repay.RepayListActivity;
import com.belvelin.qxapp.vo.HomeDataVO;

/***
 * 还款单卡片
 */
public class RepayCard extends CheckNewbieTaskFinishView {

    private HomeDataVO homeData;

    // 总笔数
    private TextView repayCountView;
    // 总金额
    private TextView repayAmountView;
    // 含有的费用
    private TextView repayFeeView;

    public RepayCard(Context context, HomeDataVO homeData) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.home_card_repay, this, true);
        this.homeData = homeData;

        repayCountView = (TextView) findViewById(R.id.tvRepayItemCount);
        repayAmountView = (TextView) findViewById(R.id.tvRepayAmount);
        repayFeeView = (TextView) findViewById(R.id.tvRepayFee);

        // 绑定数据
        bindRepayData(homeData);

        // 设置事件
        this.setOnClickListener(listener -> {
            if (isNewbieTaskFinished()) {
                AppHomeEvents.trackRepaymentCardClick(mContext);
                Intent intent = new Intent(mContext, RepayListActivity.class);
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * 绑定还款卡片数据
     */
    private void bindRepayData(HomeDataVO dataVO) {
        // Whether the card shows depends only on the amount: a zero or negative amount hides it
        // even if the count or the fees are positive.
        if (dataVO.getNeedRepayAmount() > 0) {
            // 更新笔数
            if (dataVO.getNeedRepayCount() > 0) {
                repayCountView.setText(dataVO.getNeedRepayCount() + " 笔");
            } else {
                repayCountView.setText("");
            }

            // 更新费用
            String feeStr = "";
            // The fee text is built from up to two parts, with a full-width comma added only when
            // both exist. Example: positive interest fees and overdue fees give the interest part,
            // "，", then the overdue part, each amount formatted by NumberFormatUtils.
            if (dataVO.getFeesBalance() > 0) {
                feeStr = feeStr + "息费 " + NumberFormatUtils.formatMoneyWithUnit(dataVO.getFeesBalance());
            }
            if (dataVO.getOverdueFees() > 0) {
                if (!feeStr.equals("")) {
                    feeStr += "，";
                }
                feeStr = feeStr + "逾期息费 " + NumberFormatUtils.formatMoneyWithUnit(dataVO.getOverdueFees());
            }
            // With neither fee positive, the label is hidden rather than left empty.
            if (!feeStr.equals("")) {
                repayFeeView.setVisibility(VISIBLE);
                repayFeeView.setText(feeStr);
            } else {
                repayFeeView.setVisibility(GONE);
            }

            // 更新金额
            MoneyTextUtil.setMoneyText(mContext, repayAmountView, dataVO.getNeedRepayAmount());
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }

}
