package com.belvelin.qxapp.view.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvelin.qxapp.R;
import com.belvelin.user.vo.VoucherUserVO;

import java.util.List;

/**
 * 联系人列表适配器
 */
public class ContactListAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<VoucherUserVO> mData;

    public ContactListAdapter(Context context, List<VoucherUserVO> datas) {
        mInflater = LayoutInflater.from(context);
        mData = datas;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public VoucherUserVO getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView nameView;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.contact_list_item, null, false);
            nameView = (TextView) convertView.findViewById(R.id.tvName);
            convertView.setTag(nameView);
        } else {
            nameView = (TextView) convertView.getTag();
        }
        nameView.setText(getItem(position).getCustomerName());
        return convertView;
    }
}
