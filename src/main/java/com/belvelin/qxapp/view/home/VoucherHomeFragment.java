/*
 * Drives the voucher-service home screen on top of the admitted home base. Creation and
 * pull-to-refresh load pending vouchers into the list and the available balance into both the
 * financing and pay cards, but only when the current user has a non-empty blocking address. The
 * balance is reloaded on pay or financing success broadcasts and after a voucher is accepted, and
 * voucherBalance keeps the last value for the financing screen. Each resume fetches
 * returned-voucher notices, and each creation records the blockchain version once a status query
 * succeeds.
 */
package com.belvelin.qxapp.view.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.belvelin.auth.state.AuthStateManager;
import com.belvelin.common.callback.ResultCallback;
import com.belvelin.common.element.EventTipPopup;
import com.belvelin.common.element.listview.FixedHeightListView;
import com.belvelin.common.element.loading.LoadingDialog;
import com.belvelin.common.storage.PreferenceStore;
import com.belvelin.common.util.CommonUtil;
import com.belvelin.common.util.MoneyTextUtil;
import com.belvelin.network.HttpCallback;
import com.belvelin.network.RequestError;
import com.belvelin.qxapp.R;
import com.belvelin.qxapp.api.LoanApi;
import com.belvelin.qxapp.api.QxApi;
import com.belvelin.qxapp.picker.VoucherBalanceRequest;
import com.belvelin.qxapp.view.financing.VoucherFinancingListActivity;
import com.belvelin.qxapp.view.voucherpay.ContactChooseListActivity;
import com.belvelin.qxapp.vo.HomeDataVO;
import com.belvelin.qxapp.vo.ReturnedVoucherInfoVO;
import com.belvelin.qxapp.vo.VoucherBalanceVO;
import com.belvelin.tracking.events.AppHomeEvents;
import com.belvelin.user.controller.TransactionController;
import com.belvelin.user.session.UserSession;
import com.belvelin.user.vo.VoucherVO;
import com.garnovio.http.callback.ResponseCallback;
import com.dordetro.blockchain.Const;
import com.dordetro.blockchain.StatusInfo;

import java.util.ArrayList;
import java.util.List;

public class VoucherHomeFragment extends AdmittedHomeFragment {

    /**
     * Request code that ties the accept-voucher screen's result back to the removal step in
     * onActivityResult.
     */
    private static final int REQUEST_ACCEPT_VOUCHER = 1001;
    private View financingLayout;
    private View payLayout;
    private TextView financingAmountText;
    private TextView payAmountText;
    private FixedHeightListView voucherListView;
    private HomeVoucherListAdapter voucherAdapter;
    private List<VoucherVO> vouchers;
    /**
     * Last loaded available balance, 0 when the response carried none; sent as totalMoney when
     * opening the financing list.
     */
    double voucherBalance;
    /**
     * Together with payReceiverRegistered, lets each success action be added to the receiver only
     * once, although the show methods run on every balance load.
     */
    private boolean financingReceiverRegistered;
    private boolean payReceiverRegistered;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = super.onCreateView(inflater, container, savedInstanceState);
        financingLayout = layout.findViewById(R.id.layoutVoucherFinancing);
        payLayout = layout.findViewById(R.id.layoutVoucherPay);
        financingAmountText = (TextView) layout.findViewById(R.id.tvVoucherFinancingAmount);
        payAmountText = (TextView) layout.findViewById(R.id.tvVoucherAmount);
        voucherListView = (FixedHeightListView) layout.findViewById(R.id.lvConfirm);

        financingLayout.setOnClickListener(onClickListener);
        payLayout.setOnClickListener(onClickListener);

        // The factory builds this fragment only when the current user is non-null, so the address
        // is read without a null check; with no address, no vouchers or balance are requested.
        if (!TextUtils.isEmpty(UserSession.getInstance().
                getCurrentUser().getBlockingAddress())) {
            loadVouchers();
            loadVoucherBalance();
        }

        // Hides the inherited contract section for service type 2 when no contracts are present.
        if (UserSession.getInstance().getServiceType() == 2 &&
                !AuthStateManager.getInstance().hasContracts()) {
            contractLayout.setVisibility(View.GONE);
        }

        checkBlockchainVersion();

        return layout;
    }

    /**
     * Fills statusInfo via updateStatus, then compares its version with the cached
     * last_blockchain_version; when none is cached or they differ, it runs queryStatus and stores
     * the new version only if the first result equals Const.RESULT_SUCCESS. A failed or empty
     * query leaves the cache unchanged, so the check repeats on the next creation.
     */
    private void checkBlockchainVersion() {
        TransactionController blockChainController = new TransactionController(mContext);
        StatusInfo statusInfo = new StatusInfo();
        blockChainController.updateStatus(statusInfo, args -> {
            // A null version skips the comparison entirely, so nothing is cached.
            if (statusInfo.getVersion() != null) {
                String lastVersion = PreferenceStore.getCachedInstance()
                        .getString("last_blockchain_version");
                String currentVersion = statusInfo.getVersion();
                if (lastVersion == null || !lastVersion.equals(currentVersion)) {
                    blockChainController.queryStatus(results -> {
                        if (results != null && results.length > 0) {
                            int result = (int) results[0];
                            if (result == Const.RESULT_SUCCESS) {
                                PreferenceStore.getCachedInstance().putString(
                                        "last_blockchain_version", currentVersion);
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returned-voucher notices are fetched each time the screen comes
        // back to the front.
        loadReturnedVouchers();
    }

    /**
     * Left empty: home data delivered by the base class does not change this screen.
     */
    @Override
    protected void onHomeDataLoaded(HomeDataVO homeDataVO) {
    }

    private void showFinancingAmount(double amount) {
        financingLayout.setVisibility(View.VISIBLE);
        // Nonzero amounts use the blue navigation colour and zero uses grey, e.g. 0.0 shows grey
        // and 12.5 shows blue.
        if (amount != 0) {
            financingAmountText.setTextColor(ContextCompat.getColor(mContext, R.color.navigation_color_blue));
        } else {
            financingAmountText.setTextColor(Color.parseColor("#8da1b4"));
        }
        MoneyTextUtil.setMoneyText(mContext, financingAmountText, amount);
        // The inherited receiver is registered for this action on the first call only; later
        // balance loads just repaint the amount.
        if (!financingReceiverRegistered) {
            IntentFilter intentFilter = new IntentFilter("ActionVoucherFinancingSuccess");
            LocalBroadcastManager.getInstance(mContext).registerReceiver(receiver, intentFilter);
            financingReceiverRegistered = true;
        }
    }

    private void showPayAmount(double amount) {
        payLayout.setVisibility(View.VISIBLE);
        if (amount != 0) {
            payAmountText.setTextColor(ContextCompat.getColor(mContext, R.color.navigation_color_blue));
        } else {
            payAmountText.setTextColor(Color.parseColor("#8da1b4"));
        }
        MoneyTextUtil.setMoneyText(mContext, payAmountText, amount);
        if (!payReceiverRegistered) {
            IntentFilter intentFilter = new IntentFilter("ActionVoucherPaySuccess");
            LocalBroadcastManager.getInstance(mContext).registerReceiver(receiver, intentFilter);
            payReceiverRegistered = true;
        }
    }

    private void loadVoucherBalance() {
        new VoucherBalanceRequest(mContext).loadBalance(showLoading, new ResultCallback() {
            @Override
            public void execute(Object... args) {
                // A null callback argument array, empty args or a null first value all yield 0,
                // which is still shown on both cards.
                double amount = 0;
                if (args != null && args.length > 0 && args[0] != null) {
                    amount = ((VoucherBalanceVO) args[0]).availableBalance;
                }
                // Financing and pay cards both show this same available balance.
                voucherBalance = amount;
                showFinancingAmount(amount);
                showPayAmount(amount);
            }
        });
    }

    /**
     * Builds a new list and adapter on each call, so a refresh replaces the items instead of
     * appending to them.
     */
    private void loadVouchers() {
        vouchers = new ArrayList<>();
        voucherAdapter = new HomeVoucherListAdapter(mContext, vouchers);
        voucherListView.setAdapter(voucherAdapter);
        // Opens the accept screen for the voucher at the clicked position, expecting a result
        // under REQUEST_ACCEPT_VOUCHER.
        voucherListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(mContext, AcceptVoucherActivity.class);
                intent.putExtra("voucher", vouchers.get(i));
                startActivityForResult(intent, REQUEST_ACCEPT_VOUCHER);
            }
        });

        // The dialog appears only when the inherited showLoading flag is set, and is dismissed in
        // the callback whatever the outcome.
        LoadingDialog loading = null;
        if (showLoading) {
            loading = new LoadingDialog(mContext);
            loading.setContentText("加载中...");
            loading.show();
        }
        LoadingDialog finalLoading = loading;
        // Keeps the list this request should fill so the callback can compare by identity; e.g. if
        // refresh A and then refresh B start, A's late response finds vouchers pointing at B's
        // list and is dropped.
        List<VoucherVO> requestVouchers = vouchers;

        new TransactionController(mContext).loadVouchers(new ResultCallback() {
            @Override
            public void execute(Object... args) {
                if (requestVouchers != vouchers) {
                    // A newer load has replaced the list, so this response is ignored.
                } else if (args != null && args.length > 0 && args[0] != null) {
                    voucherListView.setVisibility(View.VISIBLE);
                    // Appends to the fresh list created for this request, so items from earlier
                    // loads never mix in.
                    vouchers.addAll((List<VoucherVO>) args[0]);
                    voucherAdapter.notifyDataSetChanged();
                } else {
                    // A null or missing result hides the list; an empty list result leaves it
                    // visible with no rows.
                    voucherListView.setVisibility(View.GONE);
                }

                // Also runs for dropped responses, so a stale request still closes its own dialog.
                if (finalLoading != null && finalLoading.isShowing()) {
                    finalLoading.dismiss();
                }
            }
        });
    }

    private void loadReturnedVouchers() {
        // Success hands the returned notices to showReturnedVoucherTips; failures are only
        // answered with false.
        QxApi.listPageSites(new HttpCallback() {
            @Override
            public void onSuccess(Object r) {
                showReturnedVouchers((ReturnedVoucherInfoVO) r);
            }

            public void showReturnedVouchers(ReturnedVoucherInfoVO r) {
                showReturnedVoucherTips(r.vouchers);
            }

            @Override
            public boolean onFailure(RequestError error) {
                return false;
            }
        });
    }

    @Override
    protected void handleBroadcast(Context context, Intent intent) {
        super.handleBroadcast(context, intent);
        // Both success actions reload the balance; all other actions are left to the base class
        // handling above.
        if (intent.getAction().equals("ActionVoucherPaySuccess") ||
                intent.getAction().equals("ActionVoucherFinancingSuccess")) {
            loadVoucherBalance();
        }
    }

    /**
     * Each card opens its screen only when isNewbieTaskFinished passes; other view ids do nothing.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.layoutVoucherFinancing:
                    if (isNewbieTaskFinished()) {
                        AppHomeEvents.trackGuaranteeCardShow(getActivity());
                        Intent intent = new Intent(mContext, VoucherFinancingListActivity.class);
                        // Before the first balance load finishes this sends 0.
                        intent.putExtra("totalMoney", voucherBalance);
                        startActivity(intent);
                    }
                    break;
                case R.id.layoutVoucherPay:
                    if (isNewbieTaskFinished()) {
                        startActivity(new Intent(mContext, ContactChooseListActivity.class));
                    }
                    break;
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
            case REQUEST_ACCEPT_VOUCHER:
                if (resultCode == Activity.RESULT_OK) {
                    // Removes the first voucher whose txPlatformID matches the returned extra.
                    String txPlatformID = intent.getStringExtra("txPlatformID");
                    for (VoucherVO voucherVO : vouchers) {
                        if (voucherVO.txPlatformID.equals(txPlatformID)) {
                            vouchers.remove(voucherVO);
                            voucherAdapter.notifyDataSetChanged();
                            // Stopping after the removal matters: continuing the for-each over a
                            // list just modified would throw ConcurrentModificationException.
                            break;
                        }
                    }

                    // Hides the list once the last voucher is gone, then reloads the balance.
                    if (vouchers.size() == 0) {
                        voucherListView.setVisibility(View.GONE);
                    }

                    loadVoucherBalance();
                }
                break;
        }
    }

    private void showReturnedVoucherTips(
            List<ReturnedVoucherInfoVO.ReturnVoucherBean> returnVoucherBeanList) {
        // A null or empty list shows nothing and skips the read call.
        if (returnVoucherBeanList != null && returnVoucherBeanList.size() > 0) {
            int size = returnVoucherBeanList.size();
            // Shows the last notice first; the first button removes it and recurses, so a list of
            // three shows indexes 2, 1, 0, and after the last removal rollRead is sent. The second
            // button opens the message center without removing the notice.
            new EventTipPopup(mContext, "通知", returnVoucherBeanList.get(size - 1).siteMessageContent,
                    "我知道了",
                    (view) -> {
                        returnVoucherBeanList.remove(size - 1);
                        if (returnVoucherBeanList.size() == 0) {
                            LoanApi.getInstance().rollRead(new ResponseCallback<String>() {
                                @Override
                                public void onSuccess(String response) {
                                    super.onSuccess(response);
                                    // The unread badge is hidden only when parseRetResponse
                                    // returns an object.
                                    JSONObject jsonObject = CommonUtil.parseRetResponse(response, mContext);
                                    if (jsonObject != null) {
                                        unreadMessageView.setVisibility(View.GONE);
                                    }
                                }
                            });
                        } else {
                            showReturnedVoucherTips(returnVoucherBeanList);
                        }
                    },
                    "详情",
                    view -> openMessageCenter()).show();
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Repeats the creation-time guard, replacing the voucher list and reloading the balance.
        if (!TextUtils.isEmpty(UserSession.getInstance().
                getCurrentUser().getBlockingAddress())) {
            loadVouchers();
            loadVoucherBalance();
        }
    }

}
