/*
 * Shows AbvDocumentVO vouchers as rows with the amount, due date, day count and, outside release
 * builds, the document number. Each inflated row looks up its views once and caches them in a
 * ViewHolder stored as the view tag, so recycled rows skip the lookups.
 */
package com.belvelin.qxapp.view.voucherpay;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvelin.common.util.MoneyTextUtil;
import com.belvelin.qxapp.R;
import com.belvelin.qxapp.context.QXApplication;
import com.belvelin.user.vo.AbvDocumentVO;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 可复用的金券列表适配器
 */

public class VoucherListAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<AbvDocumentVO> mData;
    private Context mContext;

    public VoucherListAdapter(Context context, List<AbvDocumentVO> datas) {
        mInflater = LayoutInflater.from(context);
        mData = datas;
        mContext = context;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public AbvDocumentVO getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.voucher_list_item, null, false);
            viewHolder = new ViewHolder();
            viewHolder.amountView = (TextView) convertView.findViewById(R.id.tvAmount);
            viewHolder.dateView = (TextView) convertView.findViewById(R.id.tvDate);
            viewHolder.daysView = (TextView) convertView.findViewById(R.id.tvDays);
            viewHolder.docNoView = (TextView) convertView.findViewById(R.id.tvDocNo);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        AbvDocumentVO vo = getItem(position);
        // Rows with no document or no asset clear the fields and return early, so a recycled view
        // shows nothing from its previous row.
        if (vo == null || vo.asset == null) {
            viewHolder.amountView.setText("");
            viewHolder.dateView.setText("");
            viewHolder.daysView.setText("");
            viewHolder.docNoView.setText("");
            return convertView;
        }
        // The asset value is converted to a double and formatted by MoneyTextUtil.
        MoneyTextUtil.setMoneyText(mContext, viewHolder.amountView, vo.asset.value.doubleValue());
        // arDueDate is read as a long millisecond time and formatted with the "到期日" prefix. A new
        // formatter is created on every bind.
        viewHolder.dateView.setText(new SimpleDateFormat("到期日 yyyy.MM.dd").format(vo.abvDocumentDto.getLong("arDueDate")));

        // Default date colour. It switches to the second colour only when overdueDays is positive.
        int color = 0xff647d93;
        if (vo.overdueDays > 0) {
            color = 0xffff8160;
        }
        viewHolder.dateView.setTextColor(color);
        // Positive overdueDays get the "已过期" prefix. Math.abs drops the sign from negative values.
        // For example, 3 gives "已过期 3 天", -5 gives "5 天", and 0 gives "0 天".
        viewHolder.daysView.setText("" + (vo.overdueDays <= 0 ? "" : "已过期 ") + Math.abs(vo.overdueDays) + " 天");

        // The document number is set only when appRelease is false. In release builds the view
        // keeps whatever visibility the layout gives it.
        if (!QXApplication.appRelease) {
            viewHolder.docNoView.setVisibility(View.VISIBLE);
            viewHolder.docNoView.setText(vo.documentNo);
        }

        return convertView;
    }

    /**
     * Caches the four text views of one row so getView does not look them up again.
     */
    static class ViewHolder {
        public TextView amountView;
        public TextView dateView;
        public TextView daysView;
        public TextView docNoView;
    }
}
