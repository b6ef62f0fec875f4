/*
 * Lists financing contracts and requires the LOAN_APPLY_VIEW permission. onCreate binds the list
 * to the adapter and fetches the contracts through LoanApi behind a loading dialog. It also
 * registers a receiver that refetches the contracts whenever the refresh action is broadcast. Each
 * successful response replaces the list contents in place and notifies the adapter. The receiver
 * is unregistered in onDestroy.
 */
package com.belvelin.qxapp.view.financing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvelin.common.element.loading.LoadingDialog;
import com.belvelin.common.net.LoadingCallback;
import com.belvelin.common.util.CommonUtil;
import com.belvelin.qxapp.R;
import com.belvelin.qxapp.api.LoanApi;
import com.belvelin.qxapp.view.adapter.FinancingCardAdapter;
import com.belvelin.qxapp.vo.ContractFinaningInfoVO;
import com.belvelin.user.context.UserBaseActivity;
import com.belvelin.user.support.PermissionHelper;

import java.util.ArrayList;
import java.util.List;

public class FinancingCardActivity extends UserBaseActivity {

    private ListView mListView;
    private FinancingCardAdapter adapter;
    /**
     * The adapter is given this same list, so it is updated in place with clear and addAll and
     * never replaced.
     */
    private List<ContractFinaningInfoVO> financingInfoList = new ArrayList<>(1);

    @Override
    protected int getContentViewResId() {
        return R.layout.ac_finacing_card;
    }

    @Override
    protected void setRequirePermission(List<String> requirePermission) {
        super.setRequirePermission(requirePermission);
        requirePermission.add(PermissionHelper.PermissionCodes.LOAN_APPLY_VIEW);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initListView();
        loadFinancingInfo();
        // Registered after the first load. Every broadcast with this action triggers a full
        // reload.
        this.registerReceiver(refreshReceiver, new IntentFilter("com.belvelin.financing.ACCESSACTION"));
    }

    private void initListView() {
        mListView = (ListView) findViewById(R.id.listView);
        adapter = new FinancingCardAdapter(this, financingInfoList);
        mListView.setAdapter(adapter);
    }

    /**
     * 获取融资卡片信息
     */
    private void loadFinancingInfo() {
        // A new loading dialog is created for each load and handed to the callback.
        LoadingDialog dialog = new LoadingDialog(this);
        dialog.show();
        LoanApi.getInstance().listFinancingContracts(new LoadingCallback<String>(dialog) {
            @Override
            public void onSuccess(String json) {
                super.onSuccess(json);
                JSONObject jsonObject = CommonUtil.parseRetResponse(json, mContext);
                // If parseRetResponse returns null, the list keeps its previous contents.
                if (jsonObject != null) {
                    financingInfoList.clear();
                    // The "result" field holds the JSON array of contracts.
                    List<ContractFinaningInfoVO> vos = JSON.parseArray(jsonObject.getString("result"), ContractFinaningInfoVO.class);
                    financingInfoList.addAll(vos);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadFinancingInfo();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (refreshReceiver != null) {
            // Releases the receiver registered in onCreate.
            unregisterReceiver(refreshReceiver);
        }
    }
}
