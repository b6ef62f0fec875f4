/*
 * Specialises the document list for financing: rows get a blue check colour, a receivable due date
 * and a not-yet-due status. The expanded detail lists amount, due date and expected cost, and
 * selection and detail clicks are reported to LoanEvents.
 */
package com.belvelin.qxapp.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;

import com.belvelin.common.util.NumberFormatUtils;
import com.belvelin.common.vo.NameValueVO;
import com.belvelin.qxapp.R;
import com.belvelin.qxapp.vo.DocItemVO;
import com.belvelin.tracking.events.LoanEvents;

import java.util.List;

/**
 * 融资列表适配器
 */
public class FinancingListAdapter extends DocListAdapter {

    public FinancingListAdapter(Context mContext, List<DocItemVO> data) {
        super(mContext, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // super.getView must run first, because it points viewHolder and mCurrentData at this row
        // for the lines below.
        View view = super.getView(position, convertView, parent);

        viewHolder.checkIcon.setSelectedColor(ContextCompat.getColor(mContext, R.color.navigation_color_blue));

        viewHolder.dateText.setText(mContext.getString(R.string.financing_date_text, mCurrentData.getArDueDateString()));
        // The overdue days are negated for display, so -7 shows as 7.
        viewHolder.statusText.setText(mContext.getString(R.string.doc_status_nodue_text, ""+(-mCurrentData.getOverDueDays())));
        viewHolder.statusText.setTextColor(Color.parseColor("#6acbb1"));

        return view;
    }


    @Override
    protected void setDetailData(List<NameValueVO> dataList) {
        // Runs inside the base getView after mCurrentData is set, so these three rows describe the
        // row being bound.
        dataList.add(new NameValueVO("单据金额", NumberFormatUtils.formatMoneyWithUnit(mCurrentData.getAmount())));
        dataList.add(new NameValueVO("应收账款到期日", mCurrentData.getArDueDateString()));
        dataList.add(new NameValueVO("预计成本", NumberFormatUtils.formatMoneyWithUnit(mCurrentData.getCost())));
    }



    @Override
    protected void statItemCheckedChageEvent(boolean isChecked) {
        LoanEvents.trackSingleBillSelect(mContext, isChecked);
    }


    @Override
    protected void statLookItemDetialEvent() {
        LoanEvents.trackViewBillDetailList(mContext);
    }
}
