/*
 * Confirmation screen shown after a voucher payment. On create it reads the paid user from the
 * Intent and calls QxApi.createFriend with that user's customer id; when the JSON reply has ret
 * equal to 1, it sends the local broadcast "ActionVoucherPaySuccess". The continue button finishes
 * the activity that ActivityStack finds for getCallPid(), while back sends the same broadcast and
 * then returns to QXAppActivity.
 */
package com.belvelin.qxapp.view.voucherpay;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvelin.common.context.ActivityStack;
import com.belvelin.common.element.button.BlueButton;
import com.belvelin.common.element.button.BlueOutlineButton;
import com.belvelin.network.HttpCallback;
import com.belvelin.network.RequestError;
import com.belvelin.qxapp.R;
import com.belvelin.qxapp.api.QxApi;
import com.belvelin.qxapp.view.QXAppActivity;
import com.belvelin.user.context.UserBaseActivity;
import com.belvelin.user.vo.VoucherUserVO;

public class VoucherPaySuccessActivity extends UserBaseActivity {

    private VoucherUserVO voucherUser;

    private BlueButton continuePayButton;
    private BlueOutlineButton backButton;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        voucherUser = (VoucherUserVO) getIntent().getSerializableExtra("ContactVOKey");

        continuePayButton = (BlueButton) findViewById(R.id.bbContinuePay);
        backButton = (BlueOutlineButton) findViewById(R.id.bobBack);

        continuePayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityStack.finishActivity(getCallPid());
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBack();
            }
        });

        // voucherUser is dereferenced here without a check, so this screen needs the ContactVOKey
        // extra to be present.
        QxApi.createFriend(voucherUser.getCustomerId(), new HttpCallback<String>() {
            @Override
            public void onSuccess(String data) {
                if (data != null && !data.equals("")) {
                    // fastjson's getIntValue returns 0 when "ret" is missing, so a reply without
                    // that key sends no broadcast.
                    JSONObject object = JSON.parseObject(data);
                    if (object.getIntValue("ret") == 1) {
                        Intent intent = new Intent();
                        intent.setAction("ActionVoucherPaySuccess");
                        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                    }
                }
            }

            @Override
            public boolean onFailure(RequestError error) {
                return false;
            }
        });

    }


    @Override
    protected int getContentViewResId() {
        return R.layout.ac_voucher_pay_success;
    }

    /**
     * The broadcast is sent before navigating so that its receivers see it.
     * FLAG_ACTIVITY_CLEAR_TOP makes Android finish the activities above an existing QXAppActivity
     * in the task, including this one, rather than stacking a new copy on top.
     */
    @Override
    protected void onBack() {
        Intent intent = new Intent();
        intent.setAction("ActionVoucherPaySuccess");
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);

        Intent main = new Intent(mContext, QXAppActivity.class);
        main.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(main);
    }
}
