/*
 * Shows the documents of one contract that can be financed, lets the user filter and select them,
 * and starts a financing application from the selection. onCreate reads the contract, quota and
 * day-range extras, configures the selection tip bar, calls reloadData and registers
 * refreshReceiver for the same action that FinancingSubmitResultActivity broadcasts in onBack.
 * loadData fills mDataList from LoanApi. runTask filters against allItems, a snapshot of mDataList
 * taken on the first filter after each first-page load. onItemSelectionChanged checks the summed
 * real amount of the selection against availableQuota, and onOperateClick passes the selection to
 * FinancingController.
 */
package com.belvelin.qxapp.view.financing;

import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.belvelin.common.callback.ResultCallback;
import com.belvelin.common.element.EventTipPopup;
import com.belvelin.common.element.iconfont.IconFontSelectorTextView;
import com.belvelin.common.element.loading.LoadingDialog;
import com.belvelin.common.net.LoadingCallback;
import com.belvelin.common.storage.PreferenceStore;
import com.belvelin.common.util.CommonUtil;
import com.belvelin.common.util.NumberFormatUtils;
import com.belvelin.qxapp.R;
import com.belvelin.qxapp.api.LoanApi;
import com.belvelin.qxapp.controller.FinancingController;
import com.belvelin.qxapp.controller.StatTracker;
import com.belvelin.qxapp.data.QxModel;
import com.belvelin.qxapp.view.adapter.FinancingListAdapter;
import com.belvelin.qxapp.view.adapter.SelectedItemTipAdapter;
import com.belvelin.qxapp.view.common.DocListActivity;
import com.belvelin.qxapp.view.common.DocListFilterDialog;
import com.belvelin.qxapp.view.element.SelectedItemTipControl;
import com.belvelin.qxapp.vo.DocItemVO;
import com.belvelin.tracking.events.LoanEvents;
import com.belvelin.user.session.UserSession;
import com.belvelin.user.support.PermissionHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 融资单列表
 */
public class FinancingListActivity extends DocListActivity {

    /** 融资单筛选框 - 最小融资金额 */
    private double minAmountFilter = 0D;
    /** 融资单筛选框 - 最大融资金额 */
    private double maxAmountFilter = Double.MAX_VALUE;

    /** 合同编号 */
    private String contractId;

    /** 合同可融资额度 */
    private double availableQuota;
    /** 融资总金额 */
    private double totalAmount;

    /** 融资单筛选框 - 最小融资天数 */
    private int minValidDays;
    /** 融资单筛选框 - 最大融资天数 */
    private int maxValidDays;

    /** 融资单全部数据列表，用于筛选 */
    private List<DocItemVO> allItems;

    /**
     * The extras are read before reloadData because loadData sends contractId and the select-all
     * decision after each load uses availableQuota and totalAmount; a missing contractId extra
     * arrives as null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 获取合同编号
        contractId = getIntent().getStringExtra("contractId");
        // Quota and total both default to 0 when absent, so the select-all test availableQuota >=
        // totalAmount then holds (0 >= 0).
        availableQuota = getIntent().getDoubleExtra("avaliableQuota", 0);
        totalAmount = getIntent().getDoubleExtra("totalAmount", 0D);
        // These day bounds go to the filter dialog as hints and as the min and max value of both
        // day inputs; when the extras are missing both are 0.
        minValidDays = getIntent().getIntExtra("minValidDays", 0);
        maxValidDays = getIntent().getIntExtra("maxValidDays", 0);

        titlebar.setText("融资");

        // 设置颜色和文字
        selectedItemTip.setAmountTextColor(ContextCompat.getColor(mContext, R.color.navigation_color_blue));
        selectedItemTip.setOperateBgResId(R.drawable.round_corner_5_blue_solid);
        // The tip bar's extra value, labelled 预计成本, comes from this provider, which maps each
        // DocItemVO to its getCost().
        selectedItemTip.setExtName1("预计成本", new SelectedItemTipControl.ItemValueProvider() {
            @Override
            public Double getItemValue(DocItemVO vo) {
                return vo.getCost();
            }
        });
        selectedItemTip.setOperateText("立即融资");

        // 设置全选按钮切换监听器
        selectAllButton.setOnCheckedChangeListener(new IconFontSelectorTextView.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(View buttonView, boolean isChecked) {
                LoanEvents.trackSelectAllBills(mContext, isChecked);
            }
        });

        // 加载单据列表
        reloadData();

        // 监听刷新的广播接收通知
        registerReceiver(refreshReceiver, new IntentFilter("com.belvelin.financing.ACCESSACTION"));
    }

    /**
     * The empty-view message is reset here because runTask replaces it with the filter-empty
     * message, and the view stays hidden until the load decides.
     */
    @Override
    protected void reloadData() {
        noDataView.setMessage("暂无可融资单据！");
        noDataView.setVisibility(View.GONE);

        loadData();
    }

    @Override
    protected void loadData() {
        final LoadingDialog dialog = new LoadingDialog(this);
        dialog.setContentText("加载中...");
        dialog.show();

        // The second argument tells the search whether the current user is the seller on this
        // contract. After any success the select-all button is turned on only when rows exist, the
        // user is that seller and availableQuota >= totalAmount; for example a quota of 500
        // against a total of 600 leaves it off.
        LoanApi.getInstance().searchLoanAble(contractId, UserSession.getInstance().isSellerContract(contractId), new LoadingCallback<String>(dialog) {
            @Override
            public void onSuccess(String responseString) {
                super.onSuccess(responseString);

                JSONObject jsonObject = CommonUtil.parseRetResponse(responseString, mContext);

                // The list sits under result, then under a results string that DocItemVO parses;
                // if any level is missing the list is left as it was, yet onLoadMoreComplete and
                // the select-all update still run.
                if (jsonObject != null && jsonObject.containsKey("result")) {
                    jsonObject = jsonObject.getJSONObject("result");
                    if (jsonObject != null && jsonObject.containsKey("results")) {
                        String results = jsonObject.getString("results");
                        DocItemVO docItemVO = new DocItemVO(results);
                        List<DocItemVO> list = docItemVO.getList();

                        if (list != null && list.size() > 0) {

                            // Clearing allItems together with mDataList makes the next runTask
                            // take a fresh snapshot; otherwise filters would keep running on the
                            // rows of the earlier load.
                            if (currentPage == 1) {
                                mDataList.clear();
                                allItems = null;
                            }

                            // 设置合同编号
                            for(DocItemVO vo : list) {
                                // Null entries are skipped here but are still appended to
                                // mDataList by addAll below.
                                if(vo != null) {
                                    vo.setContractId(contractId);
                                }
                            }

                            mDataList.addAll(list);
                            totalPages = 1; // 只能加载一页
                            adapter.notifyDataSetChanged();

                        } else {
                            // 查询到的无数据
                            if(currentPage == 1 && mDataList != null) {
                                // An empty first-page result empties both the visible list and the
                                // filter snapshot, so a later filter also finds nothing.
                                mDataList.clear();
                                allItems = null;
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                }

                // 刷新列表状态
                onLoadMoreComplete();

                // 全选按钮的状态
                setSelectAllChecked(mDataList.size() > 0
                        && UserSession.getInstance().isSellerContract(contractId) &&
                        availableQuota >= totalAmount);
            }

            // On failure only the pull-to-refresh animation is stopped; mDataList, allItems and
            // the select-all state keep their earlier values.
            @Override
            public void handleFailure(Throwable error, int errorNum, String content) {
                super.handleFailure(error, errorNum, content);

                // 获取列表数据失败后，停止加载刷新动画
                listView.onRefreshComplete();
            }
        });
    }

    /**
     * When the check does not return early, the method tracks the click, clears the playModel
     * preference, stores contractId in QxModel.sharedValue and hands the selected items and
     * financingAmount to FinancingController.
     */
    @Override
    protected void onOperateClick(View view, double financingAmount, double realAmount, double cost) {
        // 判断融资权限
        if (PermissionHelper.checkPermission(mContext,
                Arrays.asList(PermissionHelper.PermissionCodes.LOAN_APPLY_OPERATE))) {
            // Reached when the permission check for LOAN_APPLY_OPERATE returns true; no tracking runs
            // and no contract ID is recorded.
            return;
        }

        // 埋点
        LoanEvents.trackInstantFinancingListClick(this);
        StatTracker.trackFinancingAction(mContext, "融资首页选择融资单据");

        // 记录当前融资的合同ID
        PreferenceStore.getCachedInstance().putString("playModel", "");
        // FinancingSubmitResultActivity compares credit entries against QxModel.sharedValue, so it
        // has to be set before the application is started.
        QxModel.sharedValue = contractId;

        // 创建融资申请下单控制器，其内部会根据情况弹出相应的对话框，并做进一步融资申请
        FinancingController controller = FinancingController.create(mContext);
        controller.applyFinancingByItems(mSelectedDataList, financingAmount);
    }

    @Override
    protected SelectedItemTipAdapter<DocItemVO> createAdapter() {
        // The adapter shares mDataList, which is why loadData calls notifyDataSetChanged after
        // changing that list in place.
        return new FinancingListAdapter(mContext, mDataList);
    }

    @Override
    protected DocListFilterDialog createFilterDialog() {
        // minAmountFilter and maxAmountFilter are private and never reassigned, so every new
        // dialog starts with an amount range of 0 to Double.MAX_VALUE and the contract's own day
        // range.
        return new FinancingListFilterDialog(mContext, minAmountFilter, maxAmountFilter, minValidDays, maxValidDays);
    }

    @Override
    protected void showFilterDialog() {
        // 埋点
        LoanEvents.trackFilterToggle(mContext, true);

        super.showFilterDialog();
    }

    /**
     * taskParams come from FinancingListFilterDialog.collectFilterData in the order min amount,
     * max amount, min days, max days; no params hands back the whole snapshot.
     */
    @Override
    protected void runTask(ResultCallback callback, Object... taskParams) {

        // 备份所有的数据
        if (allItems == null) {
            // allItems is filled from the mDataList seen on the first call after each first-page
            // load, and every later filter runs against that copy.
            allItems = new ArrayList<>();
            allItems.addAll(mDataList);
        }

        if (taskParams != null && taskParams.length != 0) {

            //设置无数据提示信息
            noDataView.setMessage("筛选结果为空\n换个筛选条件试试！");
            noDataView.setVisibility(View.GONE);

            List<DocItemVO> filterItems = new ArrayList<>();

            // Fewer than four params still yields a result, but an empty one, so the list shows
            // the filter-empty message.
            if (taskParams.length >= 4) {

                // These casts depend on the dialog adding boxed Double and Integer values in
                // exactly this order; any other type throws ClassCastException.
                double minAmount = (Double) taskParams[0];
                double maxAmount = (Double) taskParams[1];
                int minDays = (Integer) taskParams[2];
                int maxDays = (Integer) taskParams[3];

                // 埋点
                LoanEvents.trackFilterConfirm(this, minAmount + "-" + maxAmount, minDays + "到" + maxDays);

                for (DocItemVO docItemVO : allItems) {

                    // Both bounds are inclusive, and days are compared as the negated
                    // getOverDueDays(); for example an item with getOverDueDays() of -20 counts as
                    // 20 days, so a range of 0 to 30 keeps it and 25 to 30 drops it.
                    if (docItemVO.getRealAmount() >= minAmount && docItemVO.getRealAmount() <= maxAmount
                            && -docItemVO.getOverDueDays() >= minDays && -docItemVO.getOverDueDays() <= maxDays) {
                        filterItems.add(docItemVO);
                    }
                }
            }

            // 回填到列表中
            callback.execute(filterItems);

        } else {
            // 无筛选条件, 显示全部数据
            callback.execute(allItems);
        }
    }

    @Override
    protected int getSelectedColor() {
        return ContextCompat.getColor(mContext, R.color.navigation_color_blue);
    }

    /**
     * Runs after the base class has updated the selection. On a check it sums getRealAmount over
     * mSelectedDataList; for example a quota of 1000 with selected amounts 600 and 500 gives 1100,
     * which triggers the popup. The popup's button sets the view unchecked and then performs a
     * click on it so the normal click handling runs; that happens only when the view is an
     * IconFontSelectorTextView.
     */
    @Override
    protected void onItemSelectionChanged(final View view, boolean checked, int position, List<DocItemVO> selectedItems) {
        super.onItemSelectionChanged(view, checked, position, selectedItems);

        if (checked){
            // 检查合同额度
            double usedAmount = 0D;
            int length = mSelectedDataList.size();
            for (int i = 0; i < length; i++) {
                usedAmount += mSelectedDataList.get(i).getRealAmount();
            }

            // 如果融资总额超出可用融资额度，提示并取消选中
            if (usedAmount > availableQuota) {
                EventTipPopup eventTipPopup = new EventTipPopup(mContext,
                        "融资金额超出可用额度",
                        "当前最多可融资 " + NumberFormatUtils.formatMoneyWithUnit(availableQuota), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (view instanceof IconFontSelectorTextView) {
                            IconFontSelectorTextView itv = (IconFontSelectorTextView) view;
                            itv.setChecked(false);
                            itv.performClick();
                        }
                    }
                });

                eventTipPopup.show();
            }
        }
    }

    @Override
    protected void setRequirePermission(List<String> requirePermissions) {
        super.setRequirePermission(requirePermissions);
        // Appends LOAN_APPLY_VIEW after the base class has added its own entries.
        requirePermissions.add(PermissionHelper.PermissionCodes.LOAN_APPLY_VIEW);
    }
}
