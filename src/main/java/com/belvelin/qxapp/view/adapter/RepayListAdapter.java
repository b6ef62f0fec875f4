/*
 * List adapter for repayment documents. It builds on the shared document list row and adds a
 * repayment due date and a status whose text and color depend on overdue days. It also builds a
 * detail list of lending, paid, owed and overdue amounts. getView lets the superclass build the
 * row first and then rewrites the date and status. setDetailData appends the name-value rows for
 * an item's detail, and the two stat hooks forward detail views and check changes to the repay
 * tracking events.
 */
package com.belvelin.qxapp.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.belvelin.common.util.NumberFormatUtils;
import com.belvelin.common.vo.NameValueVO;
import com.belvelin.qxapp.R;
import com.belvelin.qxapp.vo.DocItemVO;
import com.belvelin.tracking.events.RepayEvents;

import java.util.List;

public class RepayListAdapter extends DocListAdapter {

    public RepayListAdapter(Context context, List<DocItemVO> dataList) {
        super(context, dataList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The superclass call comes first because the lines below read the inherited viewHolder
        // and mCurrentData, which must describe this row before they are changed here.
        View resultView = super.getView(position, convertView, parent);

        // 单据状态
        viewHolder.checkIcon.setSelectedColor(Color.parseColor("#ff8160"));
        viewHolder.dateText.setText(mContext.getString(R.string.repay_date_text,
                mCurrentData.getArDueDateString()));
        // Negative means days still left before the due date, zero means due today and positive
        // means days overdue; e.g. -3 is shown as 3. The three branches cover every int, so each
        // row gets exactly one status text and color.
        int overdueDays = mCurrentData.getOverDueDays();

        if (overdueDays < 0) {
            // 距离还款日
            viewHolder.statusText.setText(mContext.getString(R.string.doc_status_nodue_text,
                    "" + (-overdueDays)));
            viewHolder.statusText.setTextColor(Color.parseColor("#6acbb1"));
        } else if (overdueDays == 0) {
            // 还款日
            viewHolder.statusText.setText(mContext.getString(R.string.doc_status_duedate_text));
            viewHolder.statusText.setTextColor(Color.parseColor("#fbb13c"));
        } else if (overdueDays > 0) {
            // 已逾期
            viewHolder.statusText.setText(
                    mContext.getString(R.string.doc_status_overdue_text, "" + overdueDays));
            viewHolder.statusText.setTextColor(Color.parseColor("#ff8160"));
        }

        return  resultView;
    }

    @Override
    protected void setDetailData(List<NameValueVO> dataList) {
        dataList.add(new NameValueVO("放款日", mCurrentData.getLendingDateString()));
        // The paid rows appear only when something has been paid; paid principal, interest and fee
        // of 0, 0 and 0 sum to 0 and skip all three rows.
        double paidTotal = mCurrentData.getPaidPrincipal() + mCurrentData.getPaidInterest() +
                mCurrentData.getPaidFee();
        if (paidTotal > 0) {
            dataList.add(new NameValueVO("已付金额",
                    NumberFormatUtils.formatMoneyWithUnit(paidTotal)));
            dataList.add(new NameValueVO("已付利息",
                    NumberFormatUtils.formatMoneyWithUnit(mCurrentData.getPaidInterest())));
            dataList.add(new NameValueVO("已付手续费",
                    NumberFormatUtils.formatMoneyWithUnit(mCurrentData.getPaidFee())));
        }

        // The amount due adds the principal, interest and fee balances to the overdue interest and
        // fee; e.g. 1000 + 20 + 5 + 0 + 0 shows 1025.
        dataList.add(new NameValueVO("应付金额",
                NumberFormatUtils.formatMoneyWithUnit(mCurrentData.getPrincipalBalance() +
                        + mCurrentData.getInterestBalance() + mCurrentData.getFeeBalance() +
                        mCurrentData.getOverdueInterest() + mCurrentData.getOverdueFee())));
        dataList.add(new NameValueVO("应付利息", NumberFormatUtils.formatMoneyWithUnit(
                mCurrentData.getInterestBalance())));
        dataList.add(new NameValueVO("应付手续费", NumberFormatUtils.formatMoneyWithUnit(
                mCurrentData.getFeeBalance())));
        dataList.add(new NameValueVO("到期还款日", mCurrentData.getArDueDateString()));
        int overdueDays = mCurrentData.getOverDueDays();
        // The overdue interest and fee rows are listed only for items already past due, though
        // both amounts are always added into the amount due above.
        if (overdueDays > 0) {
            dataList.add(new NameValueVO("逾期利息",
                    NumberFormatUtils.formatMoneyWithUnit(mCurrentData.getOverdueInterest())));
            dataList.add(new NameValueVO("逾期费用",
                    NumberFormatUtils.formatMoneyWithUnit(mCurrentData.getOverdueFee())));
        }
    }

    @Override
    protected void statLookItemDetialEvent() {
        // 埋点
        RepayEvents.trackRepayViewBill(mContext);
    }

    @Override
    protected void statItemCheckedChageEvent(boolean isChecked) {
        RepayEvents.trackRepayBillSelect(mContext, isChecked);
    }
}
