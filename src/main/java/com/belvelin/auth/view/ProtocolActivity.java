/*
 * Lists five agreement entries. Tapping one opens ProtocolContentActivity with a "protocol_type"
 * number from 1 to 5 that tells it which document to show.
 */
package com.belvelin.auth.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.belvelin.auth.R;
import com.belvelin.user.context.UserBaseActivity;

/**
 * 协议页面
 */
public class ProtocolActivity extends UserBaseActivity implements View.OnClickListener{


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initListeners();
    }

    private void initListeners() {
        // All five entries send their clicks to this activity's onClick, which tells them apart by
        // view id.
        findViewById(R.id.view_cfca_protocal).setOnClickListener(this);
        findViewById(R.id.view_digital_cetificate).setOnClickListener(this);
        findViewById(R.id.view_cfca_business_rule).setOnClickListener(this);
        findViewById(R.id.view_axq_privacy_rule).setOnClickListener(this);
        findViewById(R.id.view_axq_service_rule).setOnClickListener(this);
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.protocol_view;
    }


    @Override
    public void onClick(View v) {
        // The number set below must match a case in ProtocolContentActivity.initFromIntent. For
        // example, the third entry sends 3, which that screen loads as a PDF instead of a web
        // page.
        Intent intent = new Intent(this, ProtocolContentActivity.class);
        int id = v.getId();
        if (id == R.id.view_cfca_protocal) {
            intent.putExtra("protocol_type",1);
        } else if (id == R.id.view_digital_cetificate) {
            intent.putExtra("protocol_type", 2);
        } else if (id == R.id.view_cfca_business_rule) {
            intent.putExtra("protocol_type", 3);
        } else if (id == R.id.view_axq_privacy_rule) {
            intent.putExtra("protocol_type", 4);
        } else if (id == R.id.view_axq_service_rule) {
            intent.putExtra("protocol_type", 5);
        }
        startActivity(intent);
    }
}
