package com.belvelin.qxapp.view.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvelin.common.util.MoneyTextUtil;
import com.belvelin.qxapp.R;
import com.belvelin.user.vo.VoucherVO;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 首页待接收金券列表适配器
 */
public class HomeVoucherListAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<VoucherVO> mData;
    private Context mContext;

    public HomeVoucherListAdapter(Context context, List<VoucherVO> datas) {
        mInflater = LayoutInflater.from(context);
        mData = datas;
        mContext = context;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public VoucherVO getItem(int position) {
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
            convertView = mInflater.inflate(R.layout.home_voucher_list_item, null, false);
            viewHolder = new ViewHolder();
            viewHolder.payerView = (TextView) convertView.findViewById(R.id.tvPayer);
            viewHolder.amountView = (TextView) convertView.findViewById(R.id.tvAmount);
            viewHolder.dateView = (TextView) convertView.findViewById(R.id.tvDate);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        VoucherVO vo = getItem(position);
        viewHolder.payerView.setText(String.format("付款人：%s", vo.payerName));
        viewHolder.amountView.setText("");
        viewHolder.dateView.setText("");
        if (vo.mTransaction != null) {
            if (vo.mTransaction.value != null) {
                MoneyTextUtil.setMoneyText(mContext, viewHolder.amountView, vo.mTransaction.value.doubleValue());
            }
            if (vo.mTransaction.initiateTime != null) {
                viewHolder.dateView.setText(new SimpleDateFormat("yyyy.MM.dd HH:mm").format(vo.mTransaction.initiateTime));
            }
        }

        return convertView;
    }

    static class ViewHolder {
        public TextView payerView;
        public TextView amountView;
        public TextView dateView;
    }
}
