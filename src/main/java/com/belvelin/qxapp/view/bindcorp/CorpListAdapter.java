/*
 * Shows the user's companies in a RecyclerView, one row per CustomersBean, with a verified or
 * unverified badge and an action label. Tapping the action on a bound company enters it through
 * CorpEntryHelper, and tapping it on an unbound one starts CorpBinder with no auth code. When
 * markCurrent is set, the row whose customerId equals the current user's is greyed out, labelled
 * as the current company and has its click listener removed.
 */
package com.belvelin.qxapp.view.bindcorp;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvelin.qxapp.R;
import com.belvelin.qxapp.vo.ListCustomerResultVO;
import com.belvelin.user.session.UserSession;

import java.util.List;

class CorpListAdapter extends RecyclerView.Adapter {
    private LayoutInflater mInflater;
    private List<ListCustomerResultVO.CustomersBean> corpList;
    /**
     * When true, the bound row that matches the signed-in user's customer id is shown as current;
     * every bound row then needs a non-null current user.
     */
    private boolean markCurrent;

    Context mContext;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup group, int i) {
        // The view type is ignored, so every row uses the same layout.
        return createCorpViewHolder(group, i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        bindItem((CorpViewHolder) holder, i);
    }

    public CorpListAdapter(Context context, List<ListCustomerResultVO.CustomersBean> data, boolean markCurrent) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        this.corpList = data;
        this.markCurrent = markCurrent;
    }

    public CorpViewHolder createCorpViewHolder(ViewGroup parent, int viewType) {
        return new CorpViewHolder(mInflater.inflate(R.layout.select_corp_list_item, parent, false));
    }

    public void bindItem(final CorpViewHolder holder, final int position) {
        final ListCustomerResultVO.CustomersBean bean = corpList.get(position);
        // The name reads name（alias） when an alias exists, e.g. customerName A with alias B gives
        // A（B）; otherwise it is the name alone.
        if (TextUtils.isEmpty(bean.alias))
            holder.nameText.setText(bean.customerName);
        else
            holder.nameText.setText(String.format("%s（%s）", bean.customerName, bean.alias));
        if (bean.verifyStatus) {
            holder.maskText.setText("已认证");
            holder.maskText.setBackgroundResource(R.drawable.two_round_corner_8_2c80fc_solid_shape);
        } else  {
            holder.maskText.setText("未认证");
            holder.maskText.setBackgroundResource(R.drawable.two_round_corner_8_c5d3e7_solid_shape);
        }

        // The listener is set on every bind because holders are recycled; the current-company
        // branch below clears it afterwards, so this line must come first.
        holder.actionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean.bindStatus) {
                    new CorpEntryHelper(mContext, bean.customerId).enterCorp();
                } else {
                    new CorpBinder(mContext, bean, null).startBinding();
                }
            }
        });

        // The colour is reset before branching so that a recycled holder which last showed the
        // grey current row does not keep that colour.
        holder.actionText.setTextColor(Color.parseColor("#FF7979"));
        if (bean.bindStatus) {//已绑定
            if (markCurrent && bean.customerId.equals(UserSession.getInstance().getCurrentUser().getCustomerId())) {
                holder.actionText.setTextColor(Color.parseColor("#8DA1B4"));
                holder.actionText.setText("当前企业");
                holder.actionText.setOnClickListener(null);
            } else {
                holder.actionText.setText("进入");
            }
        } else {//未绑定
            holder.actionText.setText("绑定");
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return corpList != null ? corpList.size() : 0;
    }


    static class CorpViewHolder extends RecyclerView.ViewHolder {
        TextView maskText;
        TextView nameText;
        TextView actionText;

        public CorpViewHolder(View itemView) {
            super(itemView);
            maskText = (TextView) itemView.findViewById(R.id.tv_mask);
            nameText = (TextView) itemView.findViewById(R.id.tv_name);
            actionText = (TextView) itemView.findViewById(R.id.tv_action);
        }
    }


}
