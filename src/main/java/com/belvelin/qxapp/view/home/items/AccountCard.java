/*
 * Inflates its layout and loads the summary once during construction and again on each refresh
 * broadcast, with receiverRegistered keeping registration in step with window attach and detach.
 * Clicking logs an event and starts the account list for result through the host context, which
 * must be an Activity.
 */
package com.belvelin.qxapp.view.home.items;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvelin.cashier.vo.AccountVO;
import com.belvelin.common.callback.ResultCallback;
import com.belvelin.common.util.MoneyTextUtil;
import com.belvelin.qxapp.R;
import com.belvelin.qxapp.picker.AccountLoader;
import com.belvelin.qxapp.view.account.AccountListActivity;
import com.belvelin.tracking.events.AppHomeEvents;

import java.util.List;

/**
 * Card showing how many accounts exist and their summed available balance. It reloads whenever the
 * local broadcast "com.belvelin.qxapp.REFRESH_ACCOUNT_ACTION" arrives.
 */
public class AccountCard extends LinearLayout {

    private TextView accountCountText;
    private TextView accountAmountText;

    /**
     * Never changed here, so every load, including those triggered by broadcasts, asks the loader
     * to show loading.
     */
    private boolean showLoading = true;

    private static final String REFRESH_ACCOUNT_ACTION = "com.belvelin.qxapp.REFRESH_ACCOUNT_ACTION";

    private BroadcastReceiver refreshReceiver;
    private boolean receiverRegistered;

    private Context mContext;

    public AccountCard(Context context) {
        this(context,null);
    }

    public AccountCard(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.home_card_account, this, true);

        mContext = context;

        accountCountText = (TextView) findViewById(R.id.tvAccountCount);
        accountAmountText = (TextView) findViewById(R.id.tvAccountAmount);

        // Runs before the view is attached, so the request starts as soon as the card is
        // constructed.
        loadAccountSummary();

        refreshReceiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        loadAccountSummary();
                    }
                };
        // Registered in the constructor, so the first onAttachedToWindow finds the flag set and
        // skips; after a detach unregisters it, the next attach registers it again.
        LocalBroadcastManager.getInstance(mContext).registerReceiver(
                refreshReceiver,
                new IntentFilter(REFRESH_ACCOUNT_ACTION)
        );
        receiverRegistered = true;

        setOnClickListener( v -> {
            AppHomeEvents.trackAccountCardClick(mContext);
            // The host context is cast to Activity below, so any other context type throws
            // ClassCastException on click; request code 0 is used.
            Intent intent = new Intent(mContext, AccountListActivity.class);
            ((Activity) mContext).startActivityForResult(intent, 0);
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!receiverRegistered) {
            LocalBroadcastManager.getInstance(mContext).registerReceiver(
                    refreshReceiver, new IntentFilter(REFRESH_ACCOUNT_ACTION));
            receiverRegistered = true;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The flag keeps unregistering and registering paired across repeated attach and detach.
        if (receiverRegistered) {
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(refreshReceiver);
            receiverRegistered = false;
        }
        super.onDetachedFromWindow();
    }

    private void loadAccountSummary() {
        new AccountLoader(mContext).loadAccountsWithLoading(showLoading, new ResultCallback() {
            @Override
            public void execute(Object... args) {
                // Grey is set first as the default and replaced by the darker colour only for a
                // non-empty list.
                accountAmountText.setTextColor(Color.parseColor("#8da1b4"));
                if (args != null && args.length > 0 && args[0] != null) {
                    List<AccountVO> accounts = (List<AccountVO>) args[0];
                    if (accounts.size() > 0) {
                        accountCountText.setText(accounts.size() + " 个");
                        // Sums available balances, e.g. accounts of 100.5 and 49.5 show a count of
                        // 2 and an amount of 150.0.
                        double accountAmount = 0;
                        for (AccountVO account : accounts) {
                            accountAmount += account.getAvailableBalance();
                        }
                        accountAmountText.setTextColor(Color.parseColor("#405d7b"));
                        MoneyTextUtil.setMoneyText(mContext, accountAmountText, accountAmount);
                        // Returning here skips the reset below.
                        return;
                    }
                }

                // A null or empty result clears the count and shows 0.0 in grey.
                accountCountText.setText("");
                MoneyTextUtil.setMoneyText(mContext, accountAmountText, 0.0);
            }
        });
    }

}
