/*
 * Web view screen that adds the serializable "bankBill" value from the intent's "data" bundle to
 * the parent's base page parameters; without that bundle the parent's parameters are returned
 * unchanged.
 */
package com.belvelin.service.view;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.belvelin.user.context.UserWebViewActivity;

public class BankBillDetailActivity extends UserWebViewActivity {
    @Override
    protected JSONObject buildBaseParams() {
        JSONObject baseParams = super.buildBaseParams();
        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra("data");
        if (bundle != null) {
            baseParams.put("bankBill", bundle.getSerializable("bankBill"));
        }

        return baseParams;
    }

}
