package com.belvelin.qxapp.view.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.belvelin.common.element.loading.LoadingDialog;
import com.belvelin.common.net.LoadingCallback;
import com.belvelin.common.util.CommonUtil;
import com.belvelin.qxapp.R;
import com.belvelin.qxapp.api.LoanApi;
import com.belvelin.user.context.UserBaseActivity;
import com.belvelin.user.vo.VoucherUserVO;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 联系人（金券往来的企业）列表，下拉刷新。列表带刷新头，点击位置比 mDataList 下标大1。
 */
public class ContactListActivity extends UserBaseActivity {

    protected PullToRefreshListView listView;
    protected List<VoucherUserVO> mDataList = new ArrayList<>();
    private ContactListAdapter adapter;
    private View noDataView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        titlebar.setText("联系人");
        listView = (PullToRefreshListView) findViewById(R.id.lv);
        noDataView = findViewById(R.id.viewNoData);

        adapter = new ContactListAdapter(mContext, mDataList);
        listView.setAdapter(adapter);
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                loadData();
            }
        });

        loadData();
    }

    /**
     * 加载联系人列表，每次加载替换全部数据
     */
    protected void loadData() {
        LoadingDialog dialog = new LoadingDialog(mContext);
        dialog.setContentText("加载中...");
        dialog.show();
        LoanApi.getInstance().listFriends(new LoadingCallback<String>(dialog) {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                JSONObject object = CommonUtil.parseRetResponse(s, mContext);
                if (object != null && object.containsKey("result")) {
                    mDataList.clear();
                    List<VoucherUserVO> vos = new VoucherUserVO(object.getString("result")).getList();
                    if (vos != null) {
                        mDataList.addAll(vos);
                    }
                    adapter.notifyDataSetChanged();
                }
                noDataView.setVisibility(mDataList.size() == 0 ? View.VISIBLE : View.GONE);
                listView.onRefreshComplete();
            }

            @Override
            public void handleFailure(Throwable t, int errorNo, String strMsg) {
                super.handleFailure(t, errorNo, strMsg);
                listView.onRefreshComplete();
            }
        });
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.ac_contact_list;
    }
}
