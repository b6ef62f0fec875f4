/*
 * Lists loaned documents for repayment, either due and overdue (statuses 1 and 2) or not yet due
 * (status 0), chosen by the isDue extra, and lets the user pay the selected ones in one order.
 * loadData rebuilds the filter and status lists from QxModel and isDue, while runTask replaces
 * them with the filter dialog's choices. Both paths then call requestDocs, which sends the current
 * filterCodes, statusCodes, selectedIds and fromHome to LoanApi and parses the reply into
 * DocItemVO items. A receiver is registered for the repay success broadcast.
 */
package com.belvelin.qxapp.view.repay;

import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.belvelin.cashier.controller.OrderCreator;
import com.belvelin.common.element.iconfont.IconFontSelectorTextView;
import com.belvelin.common.element.loading.LoadingDialog;
import com.belvelin.common.net.LoadingCallback;
import com.belvelin.common.callback.ResultCallback;
import com.belvelin.common.storage.PreferenceStore;
import com.belvelin.common.util.CommonUtil;
import com.belvelin.qxapp.R;
import com.belvelin.qxapp.api.LoanApi;
import com.belvelin.qxapp.data.QxModel;
import com.belvelin.qxapp.view.adapter.RepayListAdapter;
import com.belvelin.qxapp.view.adapter.SelectedItemTipAdapter;
import com.belvelin.qxapp.view.common.DocListActivity;
import com.belvelin.qxapp.view.common.DocListFilterDialog;
import com.belvelin.qxapp.view.element.SelectedItemTipControl;
import com.belvelin.qxapp.vo.DocItemVO;
import com.belvelin.qxapp.vo.FilterItemVO;
import com.belvelin.tracking.events.RepayEvents;
import com.belvelin.user.support.PermissionHelper;
import com.garnovio.http.HttpCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RepayListActivity extends DocListActivity {

    private boolean fromHome;
    private boolean isDue;
    /**
     * These three lists are the request state read by requestDocs; loadData and runTask rewrite
     * them before each request.
     */
    private List<String> filterCodes = new ArrayList<>();
    private List<String> statusCodes = new ArrayList<>();
    private List<Long> selectedIds = new ArrayList<>(2);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both extras default to true when absent; RepayCardActivity passes false for fromHome and
        // isDue to match its card.
        fromHome = getIntent().getBooleanExtra("fromHome", true);
        isDue = getIntent().getBooleanExtra("isDue", true);
        titlebar.setText("还款");
        selectedItemTip.setAmountTextColor(Color.parseColor("#ff8160"));
        selectedItemTip.setOperateBgResId(R.drawable.round_corner_5_ff8160_solid);
        selectedItemTip.setExtName1("息费", new SelectedItemTipControl.ItemValueProvider() {
            @Override
            public Double getItemValue(DocItemVO vo) {
                // The extra column sums fee, interest, overdue interest and overdue fee: 10 + 5 +
                // 2 + 3 shows 20.
                return vo.getFeeBalance()
                        + vo.getInterestBalance()
                        + vo.getOverdueInterest()
                        + vo.getOverdueFee();
            }
        });
        selectedItemTip.setOperateText("立即还款");

        selectAllButton.setOnCheckedChangeListener(new IconFontSelectorTextView.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(View buttonView, boolean isChecked) {
                RepayEvents.trackRepaySelectAll(mContext, isChecked);
            }
        });

        reloadData();
        registerReceiver(refreshReceiver, new IntentFilter("com.belvelin.repay.SUCCESS.ACTION"));
    }

    @Override
    protected void reloadData() {
        loadData();
    }

    @Override
    protected void loadData() {
        // The lists are cleared so repeated loads do not pile up codes. selectedIds is not
        // cleared, so ids picked in a not-due filter still apply to later reloads.
        filterCodes.clear();
        statusCodes.clear();
        List<FilterItemVO> filterItemVOs = QxModel.getInstance().getFilterItems();
        for (FilterItemVO vo : filterItemVOs) {
            filterCodes.add(vo.getItemCode());
        }
        if (isDue) {
            statusCodes.add("1");
            statusCodes.add("2");
        } else {
            statusCodes.add("0");
        }

        noDataView.setMessage("暂无可还款单据！");
        noDataView.setVisibility(View.GONE);
        requestDocs(new HttpCallback<List<DocItemVO>>() {
            @Override
            public void onSuccess(List<DocItemVO> docItemVOs) {
                super.onSuccess(docItemVOs);
                // A non-empty first page replaces the list, and later pages append. totalPages is
                // fixed at 1, so only one page is ever treated as available.
                if (docItemVOs != null && docItemVOs.size() > 0) {
                    if (currentPage == 1) {
                        mDataList.clear();
                    }
                    mDataList.addAll(docItemVOs);
                    totalPages = 1;
                    adapter.notifyDataSetChanged();
                    QxModel.getInstance().setTotalNum(mDataList.size());
                } else if (currentPage == 1 && mDataList != null) {
                    mDataList.clear();
                    adapter.notifyDataSetChanged();
                }
                onLoadMoreComplete();
                // Select-all shows as checked only while at least one document is listed.
                setSelectAllChecked(mDataList.size() > 0);
            }
        });
    }

    @Override
    protected void runTask(final ResultCallback callback, Object... filters) {
        // filters[0] is always the item codes. filters[1] holds status codes for the due list but
        // document ids for the not-due list, which matches the dialog built with isDue in
        // createFilterDialog.
        filterCodes = (List<String>) filters[0];
        if (isDue) {
            statusCodes = (List<String>) filters[1];

            RepayEvents.trackRepayFilterConfirm(this, String.valueOf(filterCodes.size()), statusCodes);
        } else {
            selectedIds = (List<Long>) filters[1];
        }

        noDataView.setMessage("筛选结果为空\n换个筛选条件试试！");
        noDataView.setVisibility(View.GONE);
        requestDocs(new HttpCallback<List<DocItemVO>>() {

            @Override
            public void onSuccess(List<DocItemVO> docItemVOs) {
                super.onSuccess(docItemVOs);
                // The list is passed on unchanged, so the base class callback receives null when
                // parsing found no result.
                callback.execute(docItemVOs);
            }
        });
    }

    @Override
    protected void showFilterDialog() {
        RepayEvents.trackRepayFilterToggle(mContext, true);
        super.showFilterDialog();
    }

    private void requestDocs(final HttpCallback<List<DocItemVO>> callback) {
        final LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.setContentText("加载中...");
        loadingDialog.show();

        // LoadingCallback is given the dialog, and both overrides call super first before
        // forwarding to the caller's callback.
        LoanApi.getInstance().getLoanedDocuments(filterCodes, statusCodes, selectedIds, fromHome, new LoadingCallback<String>(loadingDialog) {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                List<DocItemVO> vos = null;
                JSONObject object = CommonUtil.parseRetResponse(result, mContext);
                // vos stays null when the response does not parse or has no result key, and the
                // callback is still invoked with that null.
                if (object != null && object.containsKey("result")) {
                    String string = object.getString("result");
                    DocItemVO vo = new DocItemVO(string);
                    vos = vo.getList();
                }
                callback.onSuccess(vos);
            }

            @Override
            public void handleFailure(Throwable t, int errorNo, String strMsg) {
                super.handleFailure(t, errorNo, strMsg);
                callback.handleFailure(t, errorNo, strMsg);
            }
        });
    }

    @Override
    protected int getSelectedColor() {
        return Color.parseColor("#ff8160");
    }

    @Override
    protected void onOperateClick(View v, double amount, double extValue1, double extValue2) {
        // As on the card screen, payment proceeds only when checkPermission returns false.
        if (!PermissionHelper.checkPermission(mContext, Arrays.asList(PermissionHelper.PermissionCodes.REPAYMENT_OPERATE))) {
            RepayEvents.trackRepayNow(this);
            setCallPid(false);
            PreferenceStore.getCachedInstance().putString("playModel", "1001");
            // The amount comes from the selection tip. The total count is the whole list, while
            // the document count is only the selected items.
            QxModel.getInstance().setRepayTotal(amount);
            QxModel.getInstance().setTotalNum(mDataList.size());
            QxModel.getInstance().setRepayDocNum(mSelectedDataList.size());

            OrderCreator controller = new OrderCreator<>(mContext);
            controller.repay(mSelectedDataList, "qxpay://repay");
        }
    }

    @Override
    protected SelectedItemTipAdapter<DocItemVO> createAdapter() {
        return new RepayListAdapter(mContext, mDataList);
    }

    @Override
    protected DocListFilterDialog createFilterDialog() {
        // isDue decides which filters the dialog offers and therefore what runTask finds in
        // filters[1].
        return new RepayListFilterDialog(mContext, isDue);
    }

    @Override
    protected void setRequirePermission(List<String> requirePermission) {
        super.setRequirePermission(requirePermission);
        requirePermission.add(PermissionHelper.PermissionCodes.REPAYMENT_VIEW);
    }

}
