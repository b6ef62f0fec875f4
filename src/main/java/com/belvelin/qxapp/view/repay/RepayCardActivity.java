/*
 * Shows two repayment summary cards: one for due and overdue documents (status codes 1 and 2) and
 * one for documents not yet due (status 0). Each card is filled by its own statistics request,
 * filtered by the item codes copied from QxModel. Both requests start together from onCreate and
 * share one loading dialog and two atomic values, which decide when the dialog closes and which
 * empty views appear. Tapping a filled card opens RepayListActivity with isDue set to match the
 * card. The due card's action button starts one repayment order covering all of its details.
 */
package com.belvelin.qxapp.view.repay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvelin.cashier.controller.OrderCreator;
import com.belvelin.common.element.loading.LoadingDialog;
import com.belvelin.common.storage.PreferenceStore;
import com.belvelin.common.util.CommonUtil;
import com.belvelin.common.util.MoneyTextUtil;
import com.belvelin.qxapp.R;
import com.belvelin.qxapp.api.LoanApi;
import com.belvelin.qxapp.data.QxModel;
import com.belvelin.qxapp.vo.FilterItemVO;
import com.belvelin.qxapp.vo.RepayStatVO;
import com.belvelin.user.context.UserBaseActivity;
import com.belvelin.user.support.PermissionHelper;
import com.garnovio.http.HttpCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class RepayCardActivity extends UserBaseActivity {

    /**
     * Item codes taken from QxModel's filter items; both statistics requests are filtered by this
     * list.
     */
    private List<String> itemCodes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Building the codes also triggers loadData, so the requests never run before itemCodes is
        // filled.
        initFilterCodes();
    }

    private void initFilterCodes() {
        List<FilterItemVO> filterItemVOs = QxModel.getInstance().getFilterItems();
        int size = filterItemVOs.size();
        // The list is presized to the filter item count, since exactly one code is added per item.
        itemCodes = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            itemCodes.add(filterItemVOs.get(i).getItemCode());
        }

        loadData();
    }

    private void loadData() {
        // One dialog covers both requests; it is closed by whichever success callback arrives
        // second.
        final LoadingDialog dialog = new LoadingDialog(this);
        dialog.show();

        // the dialog is dismissed once both requests have answered
        final AtomicBoolean atomicBoolean = new AtomicBoolean(false);
        // number of cards still possibly non-empty
        final AtomicInteger cardNum = new AtomicInteger(2);

        // This is the due card request, using statuses "1,2" and a true flag.
        LoanApi.getInstance().getLoanedDocumentStatistics(itemCodes, "1,2", true, new HttpCallback<String>() {
            @Override
            public void onSuccess(String s) {
                // getAndSet returns the old value. The first response flips it to true and gets
                // false, so the dialog stays open; the second gets true and dismisses it.
                if (atomicBoolean.getAndSet(true)) {
                    dialog.dismiss();
                }

                // A null parse result leaves this card's views untouched.
                JSONObject jsonObject = CommonUtil.parseRetResponse(s, mContext);
                if (jsonObject != null) {
                    final RepayStatVO repayStatVO = JSON.parseObject(jsonObject.getString("result"), RepayStatVO.class);
                    // cardNum starts at 2 and each empty response decrements it. If the not-due
                    // response is empty first (2 to 1), it shows its own empty view. When this due
                    // response is then also empty (1 to 0), the shared empty tip is shown and the
                    // not-due empty view is hidden again. If this response comes first, only the
                    // due empty view shows.
                    if (repayStatVO.totalCount <= 0) {
                        if (cardNum.decrementAndGet() == 0) {
                            findViewById(R.id.view_empty_tip_container).setVisibility(View.VISIBLE);
                            findViewById(R.id.view_not_due_empty_container).setVisibility(View.GONE);
                        } else {
                            findViewById(R.id.view_due_empty_container).setVisibility(View.VISIBLE);
                        }
                    } else {
                        // The card is made visible only here, so a failed or unparsable response
                        // never reveals it.
                        findViewById(R.id.view_due_container).setVisibility(View.VISIBLE);
                        findViewById(R.id.view_due_container).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(mContext, RepayListActivity.class);
                                intent.putExtra("fromHome", false);
                                intent.putExtra("isDue", true);
                                startActivity(intent);
                            }
                        });
                        ((TextView) findViewById(R.id.tv_due_doc_num))
                                .setText(String.format("%d 笔", repayStatVO.totalCount));
                        // The due amount adds every balance: principal 1000, fee 10, interest 5,
                        // overdue interest 2 and overdue fee 3 give 1020.
                        MoneyTextUtil.setMoneyText(mContext, (TextView) findViewById(R.id.tv_repay_amount),
                                repayStatVO.principalBalance + repayStatVO.feeBalance + repayStatVO.interestBalance
                                        + repayStatVO.overdueInterest + repayStatVO.overdueFee);
                        MoneyTextUtil.setMoneyText(mContext, (TextView) findViewById(R.id.tv_fee),
                                repayStatVO.feeBalance);
                        MoneyTextUtil.setMoneyText(mContext, (TextView) findViewById(R.id.tv_interest),
                                repayStatVO.interestBalance);
                        // Overdue interest and overdue fee are shown together as one figure.
                        MoneyTextUtil.setMoneyText(mContext, (TextView) findViewById(R.id.tv_due_interest),
                                repayStatVO.overdueInterest + repayStatVO.overdueFee);
                        // With no detail list there is nothing to pass to OrderCreator, so the pay
                        // button is hidden.
                        if (repayStatVO.details == null) {
                            findViewById(R.id.btn_action).setVisibility(View.GONE);
                        } else {
                            findViewById(R.id.btn_action).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Payment goes ahead only when checkPermission returns false
                                    // for the repayment-operate code.
                                    if (!PermissionHelper.checkPermission(mContext, Arrays.asList(PermissionHelper.PermissionCodes.REPAYMENT_OPERATE))) {
                                        // The same five-part total shown on the card is stored,
                                        // and both counts are set to totalCount because every due
                                        // document is paid at once.
                                        QxModel.getInstance().setRepayTotal(repayStatVO.principalBalance
                                                + repayStatVO.feeBalance + repayStatVO.interestBalance
                                                + repayStatVO.overdueInterest + repayStatVO.overdueFee);
                                        QxModel.getInstance().setTotalNum(repayStatVO.totalCount);
                                        QxModel.getInstance().setRepayDocNum(repayStatVO.totalCount);
                                        // playModel is written before the order is created, as on
                                        // the list screen's pay path.
                                        PreferenceStore.getCachedInstance().putString("playModel", "1001");
                                        new OrderCreator<>(mContext).repay(repayStatVO.details, "qxpay://repay");
                                    }
                                }
                            });
                        }
                    }
                }
            }
        });

        // This is the not-due card request, using status "0" and a false flag; it mirrors the due
        // request with the card roles swapped.
        LoanApi.getInstance().getLoanedDocumentStatistics(itemCodes, "0", false, new HttpCallback<String>() {
            @Override
            public void onSuccess(String s) {
                if (atomicBoolean.getAndSet(true)) {
                    dialog.dismiss();
                }

                JSONObject jsonObject = CommonUtil.parseRetResponse(s, mContext);
                if (jsonObject != null) {
                    final RepayStatVO repayStatVO = JSON.parseObject(jsonObject.getString("result"), RepayStatVO.class);
                    // Here the due empty view is the one hidden when both cards turn out empty.
                    if (repayStatVO.totalCount <= 0) {
                        if (cardNum.decrementAndGet() == 0) {
                            findViewById(R.id.view_empty_tip_container).setVisibility(View.VISIBLE);
                            findViewById(R.id.view_due_empty_container).setVisibility(View.GONE);
                        } else {
                            findViewById(R.id.view_not_due_empty_container).setVisibility(View.VISIBLE);
                        }
                    } else {
                        findViewById(R.id.view_not_due_container).setVisibility(View.VISIBLE);
                        findViewById(R.id.view_not_due_container).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(mContext, RepayListActivity.class);
                                intent.putExtra("fromHome", false);
                                intent.putExtra("isDue", false);
                                startActivity(intent);
                            }
                        });
                        ((TextView) findViewById(R.id.tv_not_due_doc_num))
                                .setText(String.format("%d 笔", repayStatVO.totalCount));
                        // The not-due amount sums only principal, fee and interest, with no
                        // overdue parts.
                        MoneyTextUtil.setMoneyText(mContext, (TextView) findViewById(R.id.tv_not_due_amount),
                                repayStatVO.principalBalance + repayStatVO.feeBalance + repayStatVO.interestBalance);
                    }
                }
            }
        });
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.ac_repay_card;
    }

    @Override
    protected void setRequirePermission(List<String> requirePermission) {
        super.setRequirePermission(requirePermission);
        // Viewing this screen requires the repayment-view permission on top of the base
        // requirements.
        requirePermission.add(PermissionHelper.PermissionCodes.REPAYMENT_VIEW);
    }
}
