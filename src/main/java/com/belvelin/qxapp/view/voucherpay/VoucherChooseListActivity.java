/*
 * Reuses the voucher list so the user can pick the voucher to pay with. It loads all vouchers,
 * changes the title, and a tap opens VoucherPayCommitActivity with the chosen voucher.
 */
package com.belvelin.qxapp.view.voucherpay;

import android.content.Intent;
import android.os.Bundle;

import com.belvelin.qxapp.view.mine.VoucherListActivity;

/**
 * 该页面代码基本复用VoucherListActivity，不同的地方，除了标题不一样，另外就是点击金券进入支付页面。
 */

public class VoucherChooseListActivity extends VoucherListActivity {

    @Override
    protected boolean shouldLoadAll() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        titlebar.setText("选择金券");
    }

    @Override
    protected void onItemSelected(int position) {
        Intent i = new Intent(mContext, VoucherPayCommitActivity.class);
        i.putExtra("VoucherVOKey", mDataList.get(position - 1));
        // Copies the incoming extras, including "ContactVOKey", so the commit page gets both the
        // payee and the voucher.
        i.putExtras(getIntent());
        startActivity(i);
    }
}
