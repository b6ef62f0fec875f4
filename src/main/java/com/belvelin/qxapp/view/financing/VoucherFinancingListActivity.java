/*
 * Shows the user's vouchers in a paged pull-to-refresh list, lets the user tick several, and
 * starts financing for the ticked ones. loadPage fetches one page at a time through
 * TransactionController and adds it to mDataList; each item click makes refreshSelection total the
 * ticked vouchers into a summary bar with an action button. A single voucher goes on to
 * VoucherFinancingConfirmActivity, where the amount can be edited. Several vouchers are quoted
 * together by submitBatch at their full asset values and confirmed in a bottom dialog before
 * LoanSubmitController submits them. A local broadcast named ActionVoucherFinancingSuccess reloads
 * the list from the first page.
 */
package com.belvelin.qxapp.view.financing;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belvelin.common.callback.ResultCallback;
import com.belvelin.common.element.button.BlueButton;
import com.belvelin.common.element.loading.LoadingDialog;
import com.belvelin.common.util.MoneyTextUtil;
import com.belvelin.common.util.ToastUtils;
import com.belvelin.network.DialogCallback;
import com.belvelin.qxapp.R;
import com.belvelin.qxapp.api.QxApi;
import com.belvelin.qxapp.controller.LoanSubmitController;
import com.belvelin.qxapp.vo.VoucherFinancingDetialVO;
import com.belvelin.user.context.UserBaseActivity;
import com.belvelin.user.controller.TransactionController;
import com.belvelin.user.session.UserSession;
import com.belvelin.user.vo.AbvDocumentVO;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dordetro.blockchain.PageCondition;

import java.util.ArrayList;
import java.util.List;

public class VoucherFinancingListActivity extends UserBaseActivity {
    PullToRefreshListView listView;
    VoucherAdapter adapter;
    List<AbvDocumentVO> mDataList;
    /**
     * pageRangeStart serves as the index of the next page to fetch; loadPage requests one page and
     * advances the index only when a result list arrives.
     */
    PageCondition mPageCondition;
    View mContainer;
    TextView totalMoneyText, countText, costText;
    BlueButton actionButton;
    //不输入金负金额  用资产总额 全部融资
    double totalMoney;
    /**
     * Sum of the asset values of all loaded vouchers, recomputed after each load only while
     * totalMoney is not positive; it is the total passed on when totalMoney is 0 or less.
     */
    double totalAssetValue;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        totalMoney = getIntent().getDoubleExtra("totalMoney",0);
        initViews();
        mPageCondition = new PageCondition();
        mPageCondition.pageSize = 20;
        mPageCondition.pageRangeStart = 0;
        loadPage();
        // Registered here and unregistered in onDestroy, so a financing-success broadcast reloads
        // the list as long as the activity exists.
        LocalBroadcastManager.getInstance(mContext).registerReceiver(refreshReceiver, new IntentFilter("ActionVoucherFinancingSuccess"));
    }

    private void initViews() {
        listView = (PullToRefreshListView) findViewById(R.id.lv);

        mDataList = new ArrayList<>();
        // The clicked position is not used; refreshSelection rescans the whole list for checked
        // items.
        adapter = new VoucherAdapter(this, mDataList, new VoucherAdapter.ItemClickCallback() {
            @Override
            public void onItemClick(int position) {
                refreshSelection();
            }
        });
        listView.setAdapter(adapter);

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down restarts at page 0, which makes loadPage replace the list instead of
                // appending to it.
                mPageCondition.pageRangeStart = 0;
                loadPage();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page count is (totalSize - 1) / pageSize + 1 with integer division, e.g.
                // totalSize 45 and pageSize 20 give 44 / 20 + 1 = 3. Pages 0 to 2 are fetched, and
                // at pageRangeStart 3 nothing more is loaded.
                if (mPageCondition.pageRangeStart < (mPageCondition.totalSize - 1)
                        / mPageCondition.pageSize + 1) {
                    loadPage();
                } else {
                    // With nothing left to load the refresh indicator still has to be closed; the
                    // call is posted with a short delay so it runs after this callback returns
                    // rather than inside it.
                    new Handler()
                            .postDelayed(new Runnable() {
                                public void run() {
                                    listView.onRefreshComplete();
                                }
                            }, 100);
                }
            }
        });

        mContainer = findViewById(R.id.container);
        totalMoneyText = (TextView) findViewById(R.id.tv_total_money);
        countText = (TextView) findViewById(R.id.tv_number);
        costText = (TextView) findViewById(R.id.tv_cast);
        actionButton = (BlueButton) findViewById(R.id.btn_action);
    }

    private void refreshSelection() {
        // This local totalMoney shadows the field of the same name, which is why the click handler
        // below reaches the field through VoucherFinancingListActivity.this.
        double totalMoney = 0;
        double totalCast = 0;
        final ArrayList<AbvDocumentVO> tempList = new ArrayList<>();
        // Example: two ticked vouchers worth 1000 and 2500, with loan costs 10 and 25, show 3500,
        // a count of 2 and a cost of 35.00.
        for (AbvDocumentVO abvDocumentVO : mDataList) {
            if (abvDocumentVO.isChecked) {
                // A voucher without asset or value cannot be financed, so it is neither counted
                // nor passed on.
                if(abvDocumentVO.asset==null || abvDocumentVO.asset.value==null)
                    continue;
                totalMoney += abvDocumentVO.asset.value.doubleValue();
                totalCast += abvDocumentVO.loanCost;
                tempList.add(abvDocumentVO);
            }
        }
        final int size = tempList.size();
        if (size > 0) {
            mContainer.setVisibility(View.VISIBLE);
            MoneyTextUtil.setMoneyText(this, totalMoneyText, totalMoney, true);
            countText.setText(String.format("(%d张)", size));
            costText.setText(String.format("(预计成本%.2f元)", totalCast));
            // Each selection change replaces the previous listener with one that captures this
            // snapshot of tempList and its size.
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // One voucher opens the confirm screen so the amount can be edited; more than
                    // one is financed in full through the batch dialog.
                    if (size == 1) {
                        Intent intent = new Intent(mContext, VoucherFinancingConfirmActivity.class);
                        intent.putExtra("voucher", tempList.get(0));
                        // Passes the intent's totalMoney when it is positive, otherwise the summed
                        // value of the loaded vouchers.
                        intent.putExtra("totalMoney", VoucherFinancingListActivity.this.totalMoney > 0 ? VoucherFinancingListActivity.this.totalMoney : totalAssetValue);
                        startActivity(intent);
                    } else {
                        submitBatch(tempList);
                    }
                }
            });
        } else {
            // With nothing ticked the summary bar is hidden.
            mContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Quotes all selected vouchers in one request: abvAddress lists every asset address, and
     * applyAmount maps each address to that voucher's full asset value. Vouchers reach here only
     * through refreshSelection, which leaves out any without an asset or value.
     */
    void submitBatch(final List<AbvDocumentVO> documentVOs) {
        JSONObject params = new JSONObject();
        JSONObject detial = new JSONObject();
        ArrayList<Object> addrs = new ArrayList<>(documentVOs.size());
        for (AbvDocumentVO documentVO : documentVOs) {
            String assertAddr = documentVO.asset.assetAddr;
            addrs.add(assertAddr);
            detial.put(assertAddr, documentVO.asset.value);
        }
        params.put("abvAddress", new JSONArray(addrs));
        params.put("applyAmount", detial);
        params.put("customerId", UserSession.getInstance().getCurrentUser().getCustomerId());
        LoadingDialog dialog = new LoadingDialog(this);
        dialog.show();
        QxApi.getLoanApplicationDetail(params.toJSONString(), new DialogCallback(dialog) {
            @Override
            public void onSuccess(Object o) {
                handleDetail((VoucherFinancingDetialVO) o);
            }

            public void handleDetail(VoucherFinancingDetialVO o) {
                super.onSuccess(o);
                // Without terms the user only sees a failure toast, and no dialog opens.
                if (o == null || o.commonProperties == null) {
                    ToastUtils.showToast(mContext, "获取融资信息失败", Toast.LENGTH_SHORT);
                    return;
                }
                VoucherFinancingDetialVO.CommonPropertiesBean commonProperties = o.commonProperties;
                showFinancingDialog(documentVOs, commonProperties);
            }
        });
    }

    /**
     * Bottom dialog showing the batch quote: only the confirm button submits, back only dismisses,
     * and the contract link has no action.
     */
    void showFinancingDialog(final List<AbvDocumentVO> documentVOs, final VoucherFinancingDetialVO.CommonPropertiesBean commonPropertiesBean) {
        final Dialog mDialog = new Dialog(this, R.style.transparent_dialog);
        mDialog.setContentView(R.layout.dialog_voucher_financing_detail);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.btn_action:
                        mDialog.dismiss();
                        //封装成多个
                        for (AbvDocumentVO documentVO : documentVOs) {
                            // Each voucher is financed for its whole asset value, matching the
                            // amounts the quote was requested for.
                            documentVO.realApplyAmount = documentVO.asset.value.doubleValue();
                        }
                        // Applies the same totalMoney fallback as the single-voucher path.
                        LoanSubmitController.create(mContext, commonPropertiesBean, documentVOs, totalMoney > 0 ? totalMoney : totalAssetValue).submit();
                        break;
                    case R.id.btn_back:
                        mDialog.dismiss();
                        break;
                    case R.id.tv_micro_contract:
                        break;
                }
            }
        };
        mDialog.findViewById(R.id.btn_action).setOnClickListener(listener);
        mDialog.findViewById(R.id.btn_back).setOnClickListener(listener);
        mDialog.findViewById(R.id.tv_micro_contract).setOnClickListener(listener);
        MoneyTextUtil.setMoneyText(mContext, (TextView) mDialog.findViewById(R.id.tv_financing_amount), commonPropertiesBean.applyAmount);
        ((TextView) mDialog.findViewById(R.id.tv_financing_corp)).setText(commonPropertiesBean.institutionName);
        ((TextView) mDialog.findViewById(R.id.tv_financing_interest)).setText(commonPropertiesBean.totalRate + "%");
        ((TextView) mDialog.findViewById(R.id.tv_cast)).setText(commonPropertiesBean.totalCost + "");
        // The amount received is the quoted total minus totalCost, e.g. 3500 with a cost of 35
        // shows 3465.
        MoneyTextUtil.setMoneyText(mContext, (TextView) mDialog.findViewById(R.id.tv_receipt_amount), commonPropertiesBean.applyAmount - commonPropertiesBean.totalCost, true);
        if (commonPropertiesBean.lendingDay <= 0) {
            ((TextView) mDialog.findViewById(R.id.tv_time)).setText("今日");
        } else
            ((TextView) mDialog.findViewById(R.id.tv_time)).setText(commonPropertiesBean.lendingDay + "天内");
        VoucherFinancingDetialVO.CommonPropertiesBean.CollectionAccountBean collectionAccount = commonPropertiesBean.collectionAccount;
        // Shows the bank type followed by the last three characters of the account number.
        if (collectionAccount != null) {
            ((TextView) mDialog.findViewById(R.id.tv_receipt_account)).setText(String.format("%s 尾号 %s", collectionAccount.bankType, collectionAccount.accountNo.substring(collectionAccount.accountNo.length() - 3)));
        }
        // The dialog window is stretched to full width and pinned to the bottom of the screen.
        Window window = mDialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        mDialog.show();
    }

    void loadPage() {
        // Each request covers exactly one page, from pageRangeStart to pageRangeStart + 1.
        mPageCondition.pageRangeEnd = mPageCondition.pageRangeStart + 1;
        final LoadingDialog dialog = new LoadingDialog(mContext);
        dialog.show();
        new TransactionController(this).queryAssets(0, mPageCondition, true, new ResultCallback() {
            @Override
            public void execute(Object... objects) {
                if (objects != null && objects.length > 0 && objects[0] != null) {
                    List<AbvDocumentVO> vos = (List<AbvDocumentVO>) objects[0];
                    // A first-page result replaces the list, which covers pull-down and broadcast
                    // reloads; later pages are appended.
                    if (mPageCondition.pageRangeStart == 0) {
                        mDataList.clear();
                    }
                    mDataList.addAll(vos);
                    // totalAssetValue is summed over the whole list, not just this page, and skips
                    // vouchers without an asset or value.
                    if(totalMoney<=0){
                        totalAssetValue = 0;
                        for (AbvDocumentVO vo : mDataList) {
                            if (vo.asset != null && vo.asset.value != null)
                                totalAssetValue+=vo.asset.value.doubleValue();
                        }
                    }
                    adapter.notifyDataSetChanged();
                    // Advanced only when a result list arrives, so a request without one retries
                    // the same page next time.
                    mPageCondition.pageRangeStart++;

                } else if (mPageCondition.pageRangeStart == 0) {
                    mDataList.clear();
                    adapter.notifyDataSetChanged();
                }
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                // The summary bar is hidden after every load and reappears only when
                // refreshSelection runs again after an item click.
                mContainer.setVisibility(View.GONE);
                listView.onRefreshComplete();
            }
        });
    }

    /**
     * Resets paging to the first page of 20 items and reloads, so vouchers changed by a successful
     * financing are fetched again.
     */
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            mPageCondition.pageSize = 20;
            mPageCondition.pageRangeStart = 0;
            loadPage();
        }
    };

    @Override
    protected int getContentViewResId() {
        return R.layout.ac_voucher_financing_list;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onCreate.
        if (refreshReceiver != null) {
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(refreshReceiver);
        }
    }
}
