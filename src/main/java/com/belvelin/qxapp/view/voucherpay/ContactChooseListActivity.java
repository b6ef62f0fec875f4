/*
 * Turns the inherited contact list into a page for choosing who to pay. Tapping a contact opens
 * the voucher chooser with that contact attached. The title-bar "搜索" button opens the user search
 * page. A local broadcast named "ActionVoucherPaySuccess" reloads the list. The receiver is
 * registered in onCreate and removed in onDestroy, so it only listens while this activity exists.
 */
package com.belvelin.qxapp.view.voucherpay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.AdapterView;

import com.belvelin.qxapp.view.mine.ContactListActivity;

/**
 * 选择付款人页面
 */

public class ContactChooseListActivity extends ContactListActivity {

    private BroadcastReceiver mPaySuccessReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setCallPid(false);//改为CustomerId

        titlebar.setText("支付");
        titlebar.setRightText("搜索");
        titlebar.setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, UserSearchActivity.class));
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i = new Intent(mContext, VoucherChooseListActivity.class);
                // Row positions here are one past the data index: position 1 is mDataList index 0.
                // The chosen contact travels as "ContactVOKey", which the voucher chooser passes
                // on to the pay page.
                i.putExtra("ContactVOKey", mDataList.get(position - 1));
                startActivity(i);
            }
        });

        //接收底层页面支付成功的消息
        IntentFilter filter = new IntentFilter();
        filter.addAction("ActionVoucherPaySuccess");
        // The receiver is assigned to the field inside the call so that onDestroy can unregister
        // the same instance.
        LocalBroadcastManager.getInstance(mContext).registerReceiver(
                mPaySuccessReceiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        //刷新列表数据
                        loadData();
                    }
                }, filter);
    }

    @Override
    protected void onDestroy() {
        // The null check and the reset make a second onDestroy pass skip the unregister step.
        if (mPaySuccessReceiver != null) {
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mPaySuccessReceiver);
            mPaySuccessReceiver = null;
        }
        super.onDestroy();
    }
}
