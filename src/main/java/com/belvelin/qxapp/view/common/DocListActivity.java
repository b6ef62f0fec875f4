package com.belvelin.qxapp.view.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.belvelin.common.callback.ResultCallback;
import com.belvelin.common.element.NoDataView;
import com.belvelin.common.element.iconfont.IconFontSelectorTextView;
import com.belvelin.qxapp.R;
import com.belvelin.qxapp.view.adapter.SelectedItemTipAdapter;
import com.belvelin.qxapp.view.element.SelectedItemTipControl;
import com.belvelin.qxapp.vo.DocItemVO;
import com.belvelin.user.context.UserBaseActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 单据列表基类（融资单据、还款单据）<br>
 * 列表支持下拉刷新、上拉加载更多、全选、筛选，底部提示栏显示选中单据的笔数和金额。
 */
public abstract class DocListActivity extends UserBaseActivity {

    /** 列表数据 */
    protected List<DocItemVO> mDataList = new ArrayList<>();
    /** 选中的数据 */
    protected List<DocItemVO> mSelectedDataList = new ArrayList<>();

    protected PullToRefreshListView listView;
    protected SelectedItemTipAdapter<DocItemVO> adapter;
    protected IconFontSelectorTextView selectAllButton;
    protected SelectedItemTipControl selectedItemTip;
    protected NoDataView noDataView;

    /** 当前页，从1开始 */
    protected int currentPage = 1;
    /** 总页数 */
    protected int totalPages = 1;

    private DocListFilterDialog filterDialog;

    /**
     * 收到刷新广播后从第一页重新加载，子类自行注册，onDestroy 时注销
     */
    protected BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            currentPage = 1;
            reloadData();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        listView = (PullToRefreshListView) findViewById(R.id.lvDoc);
        selectAllButton = (IconFontSelectorTextView) findViewById(R.id.itvSelectAll);
        selectedItemTip = (SelectedItemTipControl) findViewById(R.id.selectedItemTip);
        noDataView = (NoDataView) findViewById(R.id.viewNoData);

        titlebar.setRightVisibility(View.VISIBLE);
        titlebar.setRightText("筛选");
        titlebar.setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFilterDialog();
            }
        });

        adapter = createAdapter();
        adapter.setOnItemSelectedListener(new SelectedItemTipAdapter.OnItemSelectedListener<DocItemVO>() {
            @Override
            public void onItemSelected(View view, boolean checked, int position, List<DocItemVO> dataList) {
                collectSelectedItems();
                onItemSelectionChanged(view, checked, position, mSelectedDataList);
            }
        });
        selectAllButton.setSelectedColor(getSelectedColor());
        adapter.setCheckAllButton(selectAllButton);
        listView.setAdapter(adapter);

        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                currentPage = 1;
                reloadData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (currentPage < totalPages) {
                    currentPage++;
                    loadData();
                } else {
                    onLoadMoreComplete();
                }
            }
        });

        selectedItemTip.setOnOperateClickListener(new SelectedItemTipControl.OnOperateClickListener() {
            @Override
            public void onOperateClick(View operateView, double totalAmount, double extValueTotal1, double extValueTotal2) {
                DocListActivity.this.onOperateClick(operateView, totalAmount, extValueTotal1, extValueTotal2);
            }
        });
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.ac_doc_list;
    }

    /**
     * 一页数据加载完成：停止刷新动画，没有数据时显示提示，还有下一页时允许上拉加载
     */
    protected void onLoadMoreComplete() {
        listView.onRefreshComplete();
        noDataView.setVisibility(mDataList.size() == 0 ? View.VISIBLE : View.GONE);
        listView.setMode(currentPage < totalPages ? PullToRefreshBase.Mode.BOTH : PullToRefreshBase.Mode.PULL_FROM_START);
        collectSelectedItems();
        selectedItemTip.update(mSelectedDataList);
    }

    /**
     * 设置全选状态，同时选中或取消选中全部单据
     */
    protected void setSelectAllChecked(boolean checked) {
        selectAllButton.setChecked(checked);
        for (DocItemVO vo : mDataList) {
            vo.setSelected(checked);
        }
        adapter.notifyDataSetChanged();
        collectSelectedItems();
        selectedItemTip.update(mSelectedDataList);
    }

    /**
     * 单据选中状态变化，selectedItems 为变化后所有选中的单据
     */
    protected void onItemSelectionChanged(View view, boolean checked, int position, List<DocItemVO> selectedItems) {
        selectedItemTip.update(selectedItems);
    }

    private void collectSelectedItems() {
        mSelectedDataList.clear();
        for (DocItemVO vo : mDataList) {
            if (vo.isSelected()) {
                mSelectedDataList.add(vo);
            }
        }
    }

    /**
     * 显示筛选框，筛选条件交给 runTask，结果替换列表数据
     */
    protected void showFilterDialog() {
        if (filterDialog == null) {
            filterDialog = createFilterDialog();
            filterDialog.setFilterCallback(new ResultCallback() {
                @Override
                public void execute(Object... filters) {
                    runTask(new ResultCallback() {
                        @Override
                        public void execute(Object... objects) {
                            showFilterResult(objects);
                        }
                    }, filters);
                }
            });
        }
        filterDialog.show();
    }

    private void showFilterResult(Object... objects) {
        mDataList.clear();
        if (objects != null && objects.length > 0 && objects[0] != null) {
            mDataList.addAll((List<DocItemVO>) objects[0]);
        }
        setSelectAllChecked(false);
        noDataView.setVisibility(mDataList.size() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(refreshReceiver);
    }

    /**
     * 从第一页重新加载
     */
    protected abstract void reloadData();

    /**
     * 加载当前页 currentPage
     */
    protected abstract void loadData();

    /**
     * 按筛选条件查询，结果列表作为第一个参数交给 callback
     */
    protected abstract void runTask(ResultCallback callback, Object... taskParams);

    /**
     * 底部操作按钮点击
     */
    protected abstract void onOperateClick(View view, double amount, double extValue1, double extValue2);

    protected abstract SelectedItemTipAdapter<DocItemVO> createAdapter();

    protected abstract DocListFilterDialog createFilterDialog();

    /**
     * 选中状态的颜色
     */
    protected abstract int getSelectedColor();
}
