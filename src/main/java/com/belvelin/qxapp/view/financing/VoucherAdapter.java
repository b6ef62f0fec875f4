/*
 * Binds a list of AbvDocumentVO items to selectable rows that show an amount, a day count, a due
 * date and, outside release builds, a document number. A tap on a row flips the item's isChecked,
 * redraws the list and passes the row position to ItemClickCallback. A tap on the check box is
 * handed to the row's click listener through performClick, so both ways of selecting go through
 * the same toggle. Row views are recycled through ViewHolder, so every bind sets each field or
 * clears it first.
 */
package com.belvelin.qxapp.view.financing;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvelin.common.element.iconfont.IconFontSelectorTextView;
import com.belvelin.common.util.MoneyTextUtil;
import com.belvelin.qxapp.R;
import com.belvelin.qxapp.context.QXApplication;
import com.belvelin.user.vo.AbvDocumentVO;
import com.dordetro.blockchain.Asset;

import java.text.SimpleDateFormat;
import java.util.List;

class VoucherAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Stored by reference, not copied, so isChecked toggles are written into the caller's own
     * objects and the caller can read the selection from its list.
     */
    private List<AbvDocumentVO> voucherVOs;
    private LayoutInflater mInflater;
    ItemClickCallback callback;
    private SimpleDateFormat dateFormat;

    public VoucherAdapter(Context context, List<AbvDocumentVO> datas, ItemClickCallback callback) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        voucherVOs = datas;
        this.callback = callback;
        // Year, month and day joined by dots, with month and day zero-padded to two digits.
        dateFormat = new SimpleDateFormat("yyyy.MM.dd");
    }

    @Override
    public int getCount() {
        return voucherVOs.size();
    }

    @Override
    public Object getItem(int position) {
        return voucherVOs.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever the list is reordered or
        // shortened.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        // Views are looked up only when a row is inflated; a recycled row gets them back from the
        // tag set below.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.voucher_financing_list_item, null, false);
            viewHolder = new ViewHolder();
            viewHolder.mContainer = convertView.findViewById(R.id.container);
            viewHolder.checkBox = (IconFontSelectorTextView)convertView.findViewById(R.id.check_box);
            viewHolder.moneyText = (TextView)convertView.findViewById(R.id.tv_money_amout);
            viewHolder.daysText = (TextView)convertView.findViewById(R.id.tv_days);
            viewHolder.dateText = (TextView)convertView.findViewById(R.id.tv_date);
            viewHolder.docNoText = (TextView)convertView.findViewById(R.id.tv_doc_no);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder)convertView.getTag();
        }

        // Listeners are set again on every bind so they capture this row's item and position, not
        // those of the row the view was recycled from.
        final AbvDocumentVO abvDocumentVO = voucherVOs.get(position);

        //onTouch返回true时会消费触摸事件，不再响应onClick事件
        viewHolder.mContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The toggle runs only on release, so one press-and-release flips the state once
                // even though the listener also sees the down and move events.
                if(event.getAction() == MotionEvent.ACTION_UP) {
                    abvDocumentVO.isChecked = !abvDocumentVO.isChecked;
                    notifyDataSetChanged();
                    if (callback != null) {
                        callback.onItemClick(position);
                    }
                }
                return true;
            }
        });

        viewHolder.mContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reached when the check box forwards its release through performClick.
                abvDocumentVO.isChecked = !abvDocumentVO.isChecked;
                notifyDataSetChanged();
                if (callback != null) {
                    callback.onItemClick(position);
                }
                Log.e("VoucherFinancingList", "viewHolder.mContainer--->onClick");
            }
        });

        final ViewHolder holderRef = viewHolder;
        viewHolder.checkBox.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_UP) {
                    // Forwarding to the row's click listener keeps the check box and the row on
                    // the same toggle and callback code.
                    holderRef.mContainer.performClick();
                }
                Log.e("VoucherFinancingList", "viewHolder.check_box--->onTouch");
                return true;
            }
        });

        // Taken from the item on every bind, so a recycled view does not keep the previous row's
        // check state.
        viewHolder.checkBox.setChecked(abvDocumentVO.isChecked);

        // Cleared first because the fills below are conditional, and a recycled row would
        // otherwise keep the old row's amount or date.
        viewHolder.moneyText.setText("");
        viewHolder.dateText.setText("");
        Asset asset = abvDocumentVO.asset;
        if (asset != null) {
            if (asset.value != null) {
                MoneyTextUtil.setMoneyText(mContext, viewHolder.moneyText, asset.value.doubleValue());
            }
            if (asset.endTime != null) {
                // Shown only when asset.endTime is set, but the date text comes from the arDueDate
                // field of abvDocumentDto.
                viewHolder.dateText.setText(String.format("到期日 %s",
                        dateFormat.format(abvDocumentVO.abvDocumentDto.getLong("arDueDate"))));
            }
        }

        // Absolute value, so an overdueDays of -3 and one of 3 both show as "3 天".
        viewHolder.daysText.setText(String.format("%s 天",Math.abs(abvDocumentVO.overdueDays)));

        // @todo 打包应用时隐藏
        if (!QXApplication.appRelease) {
            viewHolder.docNoText.setVisibility(View.VISIBLE);
            viewHolder.docNoText.setText(abvDocumentVO.documentNo);
        }

        return convertView;
    }

    // 子项列表控件
    static class ViewHolder {
        public View mContainer;
        public IconFontSelectorTextView checkBox;
        public TextView moneyText;
        public TextView daysText;
        public TextView dateText;
        public TextView docNoText;
    }

    /**
     * Called after the item's isChecked has been flipped and notifyDataSetChanged has run, with
     * the adapter position of the tapped row.
     */
    interface ItemClickCallback {
        void onItemClick(int index);
    }
}
