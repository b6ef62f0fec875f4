/*
 * Shows the permission users fetched from QxApi in a list and opens a detail screen for the tapped
 * row. onCreate registers a local broadcast receiver and creates the shared list. It then binds
 * the adapter to that list and starts the first load. The receiver reloads everything whenever
 * ACTION_REFRESH_USER_LIST is broadcast. onActivityResult drops the row remembered in
 * selectedPosition when the detail screen returns RESULT_OK, and onDestroy unregisters the
 * receiver.
 */
package com.belvelin.qxapp.view.permission;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.widget.ListView;

import com.belvelin.common.element.loading.LoadingDialog;
import com.belvelin.network.DialogCallback;
import com.belvelin.qxapp.R;
import com.belvelin.qxapp.api.QxApi;
import com.belvelin.qxapp.view.adapter.PermissionUserAdapter;
import com.belvelin.user.context.UserBaseActivity;
import com.belvelin.user.vo.PermissionUserVO;

import java.util.ArrayList;
import java.util.List;

public class PermissionUserActivity extends UserBaseActivity {

    @Override
    protected int getContentViewResId() {
        return R.layout.ac_permission_user;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData must run before initView because the adapter is built on mData, which initData
        // creates; swapped, the adapter would receive null.
        initData();
        initView();
    }

    private ListView userListView;
    private List<PermissionUserVO> mData;
    private PermissionUserAdapter userAdapter;
    /**
     * Index of the last tapped row, kept so onActivityResult knows which row to remove after the
     * detail screen returns.
     */
    private int selectedPosition;
    private final int detailRequestCode = 1001;

    private void initData() {
        LocalBroadcastManager.getInstance(mContext).registerReceiver(refreshReceiver, new IntentFilter(ACTION_REFRESH_USER_LIST));
        mData = new ArrayList<>();
    }

    private void initView() {
        userListView = (ListView) findViewById(R.id.lvUser);
        userAdapter = new PermissionUserAdapter(this, mData);
        userListView.setAdapter(userAdapter);
        userListView.setOnItemClickListener((parent, view, position, id) -> {
            selectedPosition = position;
            Intent intent = new Intent(mContext, PermissionUserDetailActivity.class);
            // PermissionUserDetailActivity reads the user back from this same "userVO_key" extra,
            // so the key must match on both sides.
            intent.putExtra("userVO_key", mData.get(position));
            startActivityForResult(intent, detailRequestCode);
        });
        loadData();
    }

    /**
     * 加载数据
     */
    private void loadData() {
        LoadingDialog dialog = new LoadingDialog(mContext);
        dialog.setContentText("加载中...");
        dialog.show();
        QxApi.getUserInfo(new DialogCallback<String>(dialog) {
            @Override
            public void onSuccess(String Response) {
                super.onSuccess(Response);
                // An empty response or an empty list leaves the current rows as they are. Only a
                // non-empty list replaces the contents of mData in place, so the adapter, which
                // holds that same list, shows the new rows after notifyDataSetChanged.
                if (!TextUtils.isEmpty(Response)) {
                    PermissionUserVO response = new PermissionUserVO(Response);
                    List<PermissionUserVO> temp = response.getList();
                    if (temp != null && temp.size() > 0) {
                        if (mData.size() > 0) {
                            mData.clear();
                        }
                        mData.addAll(temp);
                        userAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handle deleted user
        if (resultCode == Activity.RESULT_OK) {
            // Only the result code is checked here. The detail screen sets RESULT_OK only after a
            // successful delete, so the tapped row is removed locally without a reload.
            mData.remove(selectedPosition);
            userAdapter.notifyDataSetChanged();
        }
    }

    /**
     * PermissionUserDetailActivity.onBack sends this action after an add, a role change or a
     * status change, and receiving it triggers a full reload.
     */
    public static final String ACTION_REFRESH_USER_LIST = "refresh_user_list";

    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadData();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData so the receiver stops firing once the activity
        // is destroyed.
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(refreshReceiver);
    }
}
