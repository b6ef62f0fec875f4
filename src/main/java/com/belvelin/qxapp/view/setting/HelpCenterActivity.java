/*
 * Shows the help web page with a 電话 button in the title bar, and adds to the parameters the page
 * receives. buildBaseParams starts from the superclass's object. It adds an optional targetItem
 * from the launching intent's "data" bundle, then a coreCustomers array built from the session's
 * customer list.
 */
package com.belvelin.qxapp.view.setting;

import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belvelin.common.util.ClickDebouncer;
import com.belvelin.user.context.UserWebViewActivity;
import com.belvelin.user.session.UserSession;
import com.belvelin.user.vo.CustomerVO;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

/**
 * 帮助中心
 */
public class HelpCenterActivity extends UserWebViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titlebar.setRightVisibility(View.VISIBLE);
        titlebar.setRightText("电话");
        // The 电话 button runs the page's "help" target. Rapid repeat taps are dropped.
        titlebar.setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickDebouncer.isRapidClick()) {
                    invokeJsTarget("help");
                }
            }
        });

    }

    @Override
    protected JSONObject buildBaseParams() {
        JSONObject jo = super.buildBaseParams();
        // targetItem is added only when both the bundle and the string exist; otherwise the key is
        // left out rather than set to null.
        Bundle extras = getIntent().getBundleExtra("data");
        if (extras != null) {
            String targetItem = extras.getString("targetItem");
            if (targetItem != null) {
                jo.put("targetItem", targetItem);
            }
        }
        JSONArray customers = new JSONArray();
        List<CustomerVO> coreCustomerVOs = UserSession.getInstance().getCustomers();
        // Adds one entry per session customer, in list order. An empty list still puts an empty
        // array under coreCustomers.
        for (int i = 0; i < coreCustomerVOs.size(); i++) {
            JSONObject customerItem = new JSONObject();
            customerItem.put("contractId", coreCustomerVOs.get(i).getContractId());
            String name = "";
            try {
                // The name is URL-encoded as UTF-8, so a space becomes "+". If encoding throws,
                // the empty default is sent.
                name = URLEncoder.encode(coreCustomerVOs.get(i).getCustomerName(), "utf-8");
            } catch (UnsupportedEncodingException e) {
                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
            }
            customerItem.put("coreCustomerName", name);
            customers.add(customerItem);
        }
        jo.put("coreCustomers", customers);
        return jo;
    }
}
