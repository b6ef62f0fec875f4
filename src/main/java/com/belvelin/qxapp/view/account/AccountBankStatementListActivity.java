/*
 * Shows one bank account's transactions, 20 per page, in a pull-to-refresh list with sticky month
 * headers, backed by mDataList, which the adapter shares. Pull-down reloads from page 1 and
 * pull-up fetches the page held in pageNo. loadData parses each reply, replaces or appends rows,
 * then sets which pull directions remain. Tapping a row opens its detail as a web page, and
 * tapping a month header's bill link opens that month's bill screen for the same account.
 */
package com.belvelin.qxapp.view.account;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSONObject;
import com.belvelin.common.element.NoDataView;
import com.belvelin.common.element.loading.LoadingDialog;
import com.belvelin.common.net.LoadingCallback;
import com.belvelin.common.util.CommonUtil;
import com.belvelin.qxapp.R;
import com.belvelin.qxapp.api.LoanApi;
import com.belvelin.qxapp.vo.AccountBankStatementVO;
import com.belvelin.service.navigation.WebPageLauncher;
import com.belvelin.service.urls.UrlConfig;
import com.belvelin.service.view.BankBillDetailActivity;
import com.belvelin.user.context.UserBaseActivity;
import com.belvelin.user.support.PermissionHelper;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshStickyHeadersListView;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * Paged transaction list for one bank account, with sticky month headers. It requires permission
 * ACCOUNT_MANAGE_VIEW.
 */
public class AccountBankStatementListActivity extends UserBaseActivity {

    private PullToRefreshStickyHeadersListView listView;
    private AccountBankStatementListAdapter adapter;

    private List<AccountBankStatementVO> mDataList = new ArrayList<>();

    /**
     * Next page to request, starting at 1; it rises only after a parsed page when more pages
     * remain.
     */
    private int pageNo = 1;
    /**
     * Page count from the last parsed reply; 0 until one arrives.
     */
    private int totalPage;
    private NoDataView noDataView;
    private String bankAccountId;

    @Override
    protected int getContentViewResId() {
        return R.layout.ac_account_bank_statement_list;
    }

    @Override
    protected void setRequirePermission(List<String> requirePermission) {
        super.setRequirePermission(requirePermission);
        requirePermission.add(PermissionHelper.PermissionCodes.ACCOUNT_MANAGE_VIEW);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bankAccountId = getIntent().getStringExtra("bank_account_id");
        listView = (PullToRefreshStickyHeadersListView) findViewById(R.id.lv);

        adapter = new AccountBankStatementListAdapter(mContext, mDataList);
        adapter.setOnMonthBillClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter tags the header's bill link with a row position, which indexes
                // mDataList here.
                int pos = (int) v.getTag();
                Intent intent = new Intent(mContext, AccountMonthBillActivity.class);
                intent.putExtra("bank_account_id", bankAccountId);
                intent.putExtra("bank_account_vo", mDataList.get(pos));
                mContext.startActivity(intent);
            }
        });
        listView.setAdapter(adapter);

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<StickyListHeadersListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<StickyListHeadersListView> refreshView) {
                // Resetting to page 1 makes loadData show the dialog and replace the rows instead
                // of appending.
                pageNo = 1;
                loadData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<StickyListHeadersListView> refreshView) {
                //到了最后一页不再请求
                if (pageNo <= totalPage)
                    loadData();
                else {
                    // No request is made past the last page; the refresh indicator is finished 100
                    // ms later instead.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            listView.onRefreshComplete();
                        }
                    }, 100);
                }
            }
        });


        ((StickyListHeadersListView) listView.getRefreshableView()).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list position indexes mDataList directly, and the row's JSON goes to the
                // detail page under the bankBill key.
                AccountBankStatementVO vo = mDataList.get(position);
                Bundle bundle = new Bundle();
                bundle.putSerializable("bankBill", vo.getItemJSONObject());
                WebPageLauncher.getInstance().startWebActivity(AccountBankStatementListActivity.this.mContext,
                        "\u8be6\u60c5", UrlConfig.getInstance().bankBillUrl, BankBillDetailActivity.class, bundle);
            }
        });

        noDataView = new NoDataView(mContext);

        // The no-data view is the list's empty view and starts hidden.
        listView.setEmptyView(noDataView);
        noDataView.setVisibility(View.GONE);
        loadData();
    }


    private void loadData() {
        LoadingDialog mloadingDialog = null;
        // Page size sent with every request.
        int rowCount = 20;
        // Only page 1 shows a loading dialog; later pages give the callback a null dialog.
        if (pageNo == 1) {
            mloadingDialog = new LoadingDialog(mContext);
            mloadingDialog.show();
        }
        LoanApi.getInstance().getAccountTxns(bankAccountId, rowCount, pageNo, new LoadingCallback<String>(mloadingDialog) {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                JSONObject json = CommonUtil.parseRetResponse(s, mContext);
                boolean loaded = false;
                if (json == null) {
                    //do nothing
                } else {
                    if (json.containsKey("result")) {
                        json = json.getJSONObject("result");
                        if (json != null) {
                            // loaded turns true once the result object exists, even when it has no
                            // results entry.
                            totalPage = json.getIntValue("totalPage");
                            loaded = true;
                            if (json.containsKey("results")) {
                                String results = json.getString("results");
                                AccountBankStatementVO vo = new AccountBankStatementVO(results);
                                List<AccountBankStatementVO> list = vo.getList();
                                // Page 1 replaces the rows and an empty page 1 clears them; later
                                // pages append, and an empty later page leaves the rows as they
                                // are.
                                if (null != list && list.size() > 0) {
                                    if (pageNo == 1) {
                                        mDataList.clear();
                                    }
                                    mDataList.addAll(list);
                                    adapter.notifyDataSetChanged();
                                } else {
                                    if (pageNo == 1) {
                                        if (null != mDataList) {
                                            mDataList.clear();
                                            adapter.notifyDataSetChanged();
                                        }
                                    }
                                }
                            }

                        }
                    }
                }
                listView.onRefreshComplete();
                // The mode is set even when parsing fails, using the last known totalPage; pageNo
                // advances only after a parsed page. For example, with
                // totalPage 3, loading page 1 sets pageNo to 2 and allows pull-up; loading page 3
                // leaves pageNo at 3 and allows only pull-down.
                if (pageNo < totalPage) {
                    listView.setMode(PullToRefreshBase.Mode.BOTH);
                    if (loaded) {
                        pageNo++;
                    }
                } else {
                    listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
            }

            @Override
            public void handleFailure(Throwable t, int errorNo, String strMsg) {
                super.handleFailure(t, errorNo, strMsg);
                // pageNo is left as it was, so the next pull-up asks for the same page again.
                listView.onRefreshComplete();
            }
        });
    }

}
