package com.belvelin.qxapp.view.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belvelin.common.callback.ResultCallback;
import com.belvelin.common.element.loading.LoadingDialog;
import com.belvelin.qxapp.R;
import com.belvelin.qxapp.view.voucherpay.VoucherListAdapter;
import com.belvelin.user.context.UserBaseActivity;
import com.belvelin.user.controller.TransactionController;
import com.belvelin.user.vo.AbvDocumentVO;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dordetro.blockchain.PageCondition;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的金券列表，分页加载（每页20条），下拉刷新、上拉加载下一页。
 * 列表带刷新头，点击位置比 mDataList 下标大1。
 */
public class VoucherListActivity extends UserBaseActivity {

    protected PullToRefreshListView listView;
    protected List<AbvDocumentVO> mDataList = new ArrayList<>();
    private VoucherListAdapter adapter;
    private PageCondition mPageCondition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        titlebar.setText("我的金券");
        listView = (PullToRefreshListView) findViewById(R.id.lv);
        adapter = new VoucherListAdapter(mContext, mDataList);
        listView.setAdapter(adapter);
        listView.setEmptyView(findViewById(R.id.viewNoData));
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                mPageCondition.pageRangeStart = 0;
                loadPage();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadPage();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onItemSelected(position);
            }
        });

        mPageCondition = new PageCondition();
        mPageCondition.pageSize = 20;
        mPageCondition.pageRangeStart = 0;
        loadPage();
    }

    /**
     * pageRangeStart 是下一页的页号，加载成功后加1
     */
    private void loadPage() {
        mPageCondition.pageRangeEnd = mPageCondition.pageRangeStart + 1;
        final LoadingDialog dialog = new LoadingDialog(mContext);
        dialog.show();
        new TransactionController(this).queryAssets(0, mPageCondition, !shouldLoadAll(), new ResultCallback() {
            @Override
            public void execute(Object... objects) {
                if (objects != null && objects.length > 0 && objects[0] != null) {
                    if (mPageCondition.pageRangeStart == 0) {
                        mDataList.clear();
                    }
                    mDataList.addAll((List<AbvDocumentVO>) objects[0]);
                    adapter.notifyDataSetChanged();
                    mPageCondition.pageRangeStart++;
                }
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                listView.onRefreshComplete();
            }
        });
    }

    /**
     * 是否加载全部金券，false 时只加载未逾期的
     */
    protected boolean shouldLoadAll() {
        return false;
    }

    /**
     * 点击金券，position 为列表位置
     */
    protected void onItemSelected(int position) {
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.ac_voucher_list;
    }
}
