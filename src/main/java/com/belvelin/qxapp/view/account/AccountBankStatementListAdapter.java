/*
 * Binds transaction rows and month headers for the statement list. It keeps the list it is given,
 * not a copy, so the caller's changes show after notifyDataSetChanged. Rows recycle views through
 * ItemViewHolder and headers through SectionViewHolder; headers group rows by month string, and a
 * header's bill link reports a row position to a listener the caller sets.
 */
package com.belvelin.qxapp.view.account;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvelin.common.util.DateUtils;
import com.belvelin.common.util.MoneyTextUtil;
import com.belvelin.qxapp.R;
import com.belvelin.qxapp.vo.AccountBankStatementVO;

import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class AccountBankStatementListAdapter extends BaseAdapter implements StickyListHeadersAdapter {

    private  Context mContext;
    private  List<AccountBankStatementVO> mData;
    private View.OnClickListener onMonthBillClickListener;

    public AccountBankStatementListAdapter(Context mContext, List<AccountBankStatementVO> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, not values tied to a transaction.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder viewHolder;
        // A view is inflated only when none is recycled; a recycled view brings its holder from
        // its tag.
        if(convertView == null){
            viewHolder = new ItemViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.account_bank_statement_list_content_item, parent, false);
            viewHolder.amountText = (TextView) convertView.findViewById(R.id.tvAmount);
            viewHolder.createTimeText = (TextView) convertView.findViewById(R.id.tvCreateTime);
            viewHolder.summaryText = (TextView) convertView.findViewById(R.id.tvSummary);
            viewHolder.statementNoText = (TextView) convertView.findViewById(R.id.tvStatementNo);
            viewHolder.statusImage = (ImageView) convertView.findViewById(R.id.imgStatus);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ItemViewHolder) convertView.getTag();
        }
        AccountBankStatementVO vo = mData.get(position);
        if(vo.getDcType() != null){
            String prefix;
            int clr;
            int imgStatus;
            // dcType "0" gets a plus sign, the first colour and icon; any other non-null value
            // gets a minus sign and the other colour and icon.
            if(vo.getDcType().equals("0")){
                prefix = "+";
                clr = Color.parseColor("#6acbb1");
                imgStatus = R.drawable.zhuanru;
            }else{
                prefix = "-";
                clr = Color.parseColor("#ff8160");
                imgStatus = R.drawable.zhuanchu;
            }

            MoneyTextUtil.setMoneyText(mContext,viewHolder.amountText, prefix + "%1$1s", vo.getAmount());
            viewHolder.amountText.setTextColor(clr);
            viewHolder.statusImage.setImageResource(imgStatus);
        }else{
            // With no dcType the amount and icon are cleared so a recycled view does not keep the
            // previous row's values.
            viewHolder.amountText.setText("");
            viewHolder.statusImage.setImageDrawable(null);
        }
        // Shows month, day and time, without the year.
        viewHolder.createTimeText.setText(DateUtils.formatDateMillis(vo.getTxnTimeStamp(), "MM-dd HH:mm:ss"));
        // Null summary and transaction id become empty text for the same recycling reason.
        if(vo.getSummary() != null){
            viewHolder.summaryText.setText(vo.getSummary());
        }else{
            viewHolder.summaryText.setText("");
        }
        if(vo.getBankTransactionId() != null){
            viewHolder.statementNoText.setText(vo.getBankTransactionId());
        }else{
            viewHolder.statementNoText.setText("");
        }
        return convertView;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        SectionViewHolder viewHolder;
        if(convertView == null){
            viewHolder = new SectionViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.account_bank_statement_list_section_item, parent, false);
            viewHolder.sectionNameText = (TextView) convertView.findViewById(R.id.tvSectionName);
            viewHolder.monthBillText = (TextView) convertView.findViewById(R.id.tvMonthBill);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (SectionViewHolder) convertView.getTag();
        }
        // The position is of a row under this header; it becomes the bill link's tag so the
        // listener can find that row.
        AccountBankStatementVO vo = mData.get(position);
        viewHolder.sectionNameText.setText(vo.getMonthStr());
        viewHolder.monthBillText.setTag(position);
        // A new listener is attached on every bind; it reads the outer listener at click time, so
        // one set later still works and none set means clicks do nothing.
        viewHolder.monthBillText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onMonthBillClickListener != null)
                    onMonthBillClickListener.onClick(v);
            }
        });
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // Rows whose month strings have equal hash codes share one header, so getMonthStr must be
        // non-null for every row.
        return mData.get(position).getMonthStr().hashCode();
    }

    class SectionViewHolder {
        TextView sectionNameText;
        TextView monthBillText;
    }
    class ItemViewHolder {
        TextView amountText;
        TextView createTimeText;
        ImageView statusImage;
        TextView summaryText;
        TextView statementNoText;
    }

    public View.OnClickListener getOnMonthBillClickListener() {
        return onMonthBillClickListener;
    }

    /**
     * Read at click time, so it may be set before or after rows are bound.
     */
    public void setOnMonthBillClickListener(View.OnClickListener onMonthBillClickListener) {
        this.onMonthBillClickListener = onMonthBillClickListener;
    }
}
