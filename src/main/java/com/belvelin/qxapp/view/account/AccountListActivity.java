/*
 * Shows the user's settlement accounts in a list, with the sum of their available balances above
 * it, and lets a row open its bank statement or a transfer-in/transfer-out dialog. onCreate builds
 * the views, then loadData fetches the accounts, refills the shared accountList, sums the balances
 * and creates or refreshes the adapter. The adapter, the row click and the dialog all index the
 * same accountList, so positions are only meaningful against the last loaded list. Launching a
 * transfer screen registers refreshReceiver for a local refresh broadcast that reruns loadData,
 * and onDestroy unregisters it.
 */
package com.belvelin.qxapp.view.account;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvelin.common.element.loading.LoadingDialog;
import com.belvelin.common.net.LoadingCallback;
import com.belvelin.common.util.CommonUtil;
import com.belvelin.common.util.MoneyTextUtil;
import com.belvelin.qxapp.R;
import com.belvelin.qxapp.api.LoanApi;
import com.belvelin.qxapp.picker.AccountLoader;
import com.belvelin.qxapp.vo.SettlementDetialVO;
import com.belvelin.user.context.UserBaseActivity;
import com.belvelin.user.support.PermissionHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 资金账户页<br>
 *
 */
public class AccountListActivity extends UserBaseActivity {
    /**
     * Stays null until the first successful load; the adapter is only created after it has been
     * filled, so getCount never sees it null.
     */
    private List<SettlementDetialVO> accountList;

    private TextView totalBalanceView;
    private ListView mListView;
    private AccountListAdapter adapter;
    private LayoutInflater mInflater;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before loadData because the load callback writes into totalBalanceView
        // and mListView.
        initView();

        loadData();
    }


    private void initView() {
        // The adapter inflates every row with this inflater.
        mInflater = LayoutInflater.from(getApplicationContext());
        totalBalanceView = (TextView) findViewById(R.id.tv_total_balance);
        mListView = (ListView) findViewById(R.id.listView);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, AccountBankStatementListActivity.class);
                // The statement screen receives the tapped row's bankAcctId under
                // "bank_account_id".
                intent.putExtra("bank_account_id", accountList.get(position).bankAcctId);
                startActivity(intent );
            }
        });
    }

    private void loadData() {
        final LoadingDialog dialog = new LoadingDialog(this);
        dialog.show();
        LoanApi.getInstance().listSettlementAccounts(new LoadingCallback<String>(dialog) {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                JSONObject object = CommonUtil.parseRetResponse(result, mContext);
                if (object != null) {
                    // The "result" field is parsed as an array of SettlementDetialVO; if that
                    // yields null, the previous list, total and adapter are left as they were.
                    List<SettlementDetialVO> list = JSON.parseArray(object.getString("result"), SettlementDetialVO.class);
                    if (list != null) {
                        // The same list instance is kept (cleared and refilled) so the existing
                        // adapter, which reads accountList on every call, sees the new rows after
                        // notifyDataSetChanged.
                        if (accountList == null) {
                            accountList = new ArrayList<>(list.size());
                        } else {
                            accountList.clear();
                        }
                        accountList.addAll(list);
                        double totalBalance = 0;
                        // Sums availableBalance over every account, e.g. 100.5 and 20 show 120.5
                        // in the header; an empty list shows 0.
                        for (int i = 0, size = accountList.size(); i < size; i++) {
                            totalBalance += accountList.get(i).availableBalance;
                        }
                        MoneyTextUtil.setMoneyText(mContext, totalBalanceView, totalBalance, false);

                        // The adapter is created once; later reloads, such as those triggered by
                        // refreshReceiver, only notify it.
                        if (adapter == null) {
                            adapter = new AccountListAdapter();
                            mListView.setAdapter(adapter);
                        } else {
                            adapter.notifyDataSetChanged();
                        }

                    }
                }
            }
        });
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.ac_account_list;
    }

    /**
     * Backed directly by accountList, with the list position doubling as the item id.
     */
    class AccountListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return accountList.size();
        }

        @Override
        public Object getItem(int position) {
            return accountList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Rows are recycled, so every field below is set again on each bind, including the
            // click listener and the visibility of each function icon.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.account_list_item, null);
            }
            SettlementDetialVO account = accountList.get(position);
            ((TextView) convertView.findViewById(R.id.tv_name)).setText(account.bankType);
            ((TextView) convertView.findViewById(R.id.tv_account_number)).setText(AccountLoader.formatAccountNo(account.bankAcctId));
            ImageLoader.getInstance().displayImage(account.iconUrl, (ImageView) convertView.findViewById(R.id.icon));
            // Re-set on every bind so that a recycled row opens the dialog for its current
            // position, not the one it was first built for.
            convertView.findViewById(R.id.btn_transfer).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTransferDialog(position);
                }
            });
            MoneyTextUtil.setMoneyText(mContext, ((TextView) convertView.findViewById(R.id.tv_balance)), account.availableBalance);

            // 资金账户功能图标
            LinearLayout view_account_function_container = (LinearLayout) convertView.findViewById(R.id.view_account_function_container);
            // 隐藏所有图标
            int childCount = view_account_function_container.getChildCount();
            // All icons are hidden first because a recycled row may still show icons from another
            // account.
            for (int i = 0; i < childCount; i++) {
                view_account_function_container.getChildAt(i).setVisibility(View.GONE);
            }
            if (account.accountUse != null && account.accountUse.size() > 0) {
                // 显示指定图标
                for (int i = 0, size = account.accountUse.size(); i < size; i++) {
                    // Each accountUse value is a child index in the icon container; values outside
                    // 0..childCount-1 are ignored, e.g. [0, 2] with three children shows the first
                    // and third icon.
                    int index = account.accountUse.get(i);
                    if (index >= 0 && index < childCount) {
                        view_account_function_container.getChildAt(index).setVisibility(View.VISIBLE);
                    }
                }
            }
            return convertView;
        }


        /**
         * Shows a full-width dialog pinned to the bottom of the screen, whose three buttons share
         * one listener.
         */
        private void showTransferDialog(final int position) {
            final Dialog mDialog = new Dialog(mContext, R.style.transparent_dialog);
            mDialog.setContentView(R.layout.dialog_transfer);
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog closes for every button, including cancel, before any screen is
                    // opened.
                    mDialog.dismiss();
                    Intent payInIntent = null;
                    switch (v.getId()) {
                        case R.id.btn_transfer_in:
                            payInIntent = new Intent(mContext, RechargeActivity.class);
                            payInIntent.putExtra("accountId", accountList.get(position).accountId);
                            // Both transfer screens receive the row's accountId and
                            // availableBalance under the same two keys.
                            payInIntent.putExtra("availabelBalance", accountList.get(position).availableBalance);
                            break;
                        case R.id.btn_transfer_out:
                            // Transfer-out opens only for a positive balance; zero or less shows a
                            // toast and opens nothing.
                            if (accountList.get(position).availableBalance > 0) {
                                payInIntent = new Intent(mContext, TransferOutActivity.class);
                                payInIntent.putExtra("accountId", accountList.get(position).accountId);
                                payInIntent.putExtra("availabelBalance", accountList.get(position).availableBalance);
                            } else {
                                Toast.makeText(mContext, "当前账户余额为0", Toast.LENGTH_SHORT).show();
                            }

                            break;
                        case R.id.btn_cancel:
                        default:
                            break;
                    }

                    if (payInIntent != null) {
                        // Unregistering before registering keeps repeated transfers from adding
                        // the receiver more than once.
                        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(refreshReceiver);
                        LocalBroadcastManager.getInstance(mContext).registerReceiver(refreshReceiver,
                                new IntentFilter(ACTION_REFRESH_ACCOUNT));
                        startActivity(payInIntent);
                    }

                }
            };

            mDialog.findViewById(R.id.btn_transfer_in).setOnClickListener(listener);
            mDialog.findViewById(R.id.btn_transfer_out).setOnClickListener(listener);
            mDialog.findViewById(R.id.btn_cancel).setOnClickListener(listener);

            Window window = mDialog.getWindow();
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
            mDialog.show();
        }
    }

    /**
     * Reloads the accounts when the refresh action arrives; it is registered only once a transfer
     * screen has been launched.
     */
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (ACTION_REFRESH_ACCOUNT.equals(action)) {
                loadData();
            }
        }
    };
    private static final String ACTION_REFRESH_ACCOUNT = "com.belvelin.qxapp.REFRESH_ACCOUNT_ACTION";

    @Override
    protected void setRequirePermission(List<String> requirePermission) {
        super.setRequirePermission(requirePermission);
        // Adds the account-management view permission code to those required by the base class.
        requirePermission.add(PermissionHelper.PermissionCodes.ACCOUNT_MANAGE_VIEW);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the receiver that a transfer may have registered, so it no longer reloads data
        // for this finished screen.
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(refreshReceiver);
    }


}
