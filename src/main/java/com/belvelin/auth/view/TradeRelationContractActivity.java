/*
 * Lets the user choose which unstarted service to authenticate and opens TradeRelationAuthActivity
 * for it. The list is read from AuthStateManager.getUnstartedServices once in onCreate and backs
 * ContractAdapter directly. When it holds exactly one service, the screen is skipped: the auth
 * screen opens for that service and this activity finishes without showing the list. Each
 * service's target id is passed on as the contractId extra that the auth screen reads.
 */
package com.belvelin.auth.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belvelin.auth.AuthResources;
import com.belvelin.auth.state.AuthStateManager;
import com.belvelin.auth.vo.ServiceVO;
import com.belvelin.user.context.UserBaseActivity;

import java.util.List;

public class TradeRelationContractActivity extends UserBaseActivity {

    private ListView listView;
    private ContractAdapter adapter;
    private List<ServiceVO> mDataList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listView = (ListView)findViewById(AuthResources.id.list);
        mDataList = AuthStateManager.getInstance().getUnstartedServices();
        // Exactly one entry skips the selection step, so a single unstarted service opens its auth
        // screen at once; zero or several entries show the list instead.
        if(mDataList!=null && mDataList.size() == 1){
            openAuthActivity(mDataList.get(0).getTargetId());
            finish();
        }else{
            adapter = new ContractAdapter();
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The position indexes mDataList directly, because the adapter shows the
                    // entries in the same order.
                    openAuthActivity(mDataList.get(position).getTargetId());
                }
            });
        }

    }

    /**
     * The extra name must match the contractId key read in TradeRelationAuthActivity.onCreate.
     */
    private void openAuthActivity(String contractId){
        Intent i = new Intent(mContext, TradeRelationAuthActivity.class);
        i.putExtra("contractId", contractId);
        startActivity(i);
    }

    @Override
    protected int getContentViewResId() {
        return AuthResources.layout.ac_trade_relation_contract;
    }

    /**
     * Shows each service's getCoreName in the item layout; a null entry leaves the recycled view's
     * text as it was.
     */
    private class ContractAdapter extends BaseAdapter {

        @Override
        public Object getItem(int i) {
            return getServiceAt(i);
        }

        @Override
        public int getCount() {
            return mDataList.size();
        }

        public ServiceVO getServiceAt(int position) {
            return mDataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @NonNull
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = convertView;
            if (view == null) {
                view = LayoutInflater.from(mContext).inflate(AuthResources.layout.trade_relation_contract_item, null);
            }
            ServiceVO item = getServiceAt(position);
            TextView tvCorpName = (TextView) view.findViewById(AuthResources.id.tvCorpName);
            if(item!=null){
                tvCorpName.setText(item.getCoreName());
            }
            return view;
        }
    }
}
