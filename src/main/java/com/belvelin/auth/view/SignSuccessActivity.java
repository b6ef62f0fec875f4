/*
 * Shows the result screen after a contract is signed, keyed by the contractId extra. onCreate
 * checks the extra, builds one of two layouts through setupResultView, then starts an automatic
 * login. When exactly one service is completed it shows the first-sign layout, and loadRank
 * fetches a count to display there. Otherwise it shows the ordinary layout. Each of the three
 * buttons finishes the activity stack for getCallPid and broadcasts the com.belvelin.action.SIGN
 * action.
 */
package com.belvelin.auth.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvelin.auth.R;
import com.belvelin.auth.api.ContractServiceApi;
import com.belvelin.auth.state.AuthStateManager;
import com.belvelin.auth.utils.SignResultStats;
import com.belvelin.common.context.ActivityStack;
import com.belvelin.common.element.loading.LoadingDialog;
import com.belvelin.common.net.LoadingCallback;
import com.belvelin.user.context.UserBaseActivity;
import com.belvelin.user.controller.LoginController;
import com.garnovio.tools.utils.DensityUtils;

/**
 * 签约成功
 */
public class SignSuccessActivity extends UserBaseActivity {
    /**
     * 合同码
     */
    private String contractId;

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_sign_success;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing or empty contractId ends the screen with a toast before any view is set up, so
        // setupResultView can rely on a non-empty id when it looks up the contract.
        contractId = getIntent().getStringExtra("contractId");
        if (TextUtils.isEmpty(contractId)) {
            Toast.makeText(this, "参数传递错误", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        setupResultView();
        // The login is started only after the result view has been built, and it takes only the
        // context, not the contract id.
        new LoginController().autoLogin(mContext);
    }


    /**
     * 初始化结果界面
     */
    private void setupResultView() {
        // 第一次授信和签约成功，显示第一次签约的特色页面
        if (AuthStateManager.getInstance().countCompletedServices() == 1) {
            // Exactly one completed service counts as the first signing; zero or several completed
            // services fall through to the ordinary page. The rank request starts before the
            // container is made visible and fills tv_number when it returns.
            loadRank();
            ((View) findViewById(R.id.first_container)).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tv_name)).setText(AuthStateManager.getInstance().getContractById(contractId).getCoreCustomerName());

            findViewById(R.id.btn_to_home).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 销毁当前所有界面，并返回到首页
                    ActivityStack.finishActivity(getCallPid());
                    // This button sends the SIGN intent both system-wide and through
                    // LocalBroadcastManager, so receivers registered either way see it; the
                    // ordinary page's buttons use sendBroadcast only.
                    Intent intent = new Intent("com.belvelin.action.SIGN");
                    sendBroadcast(intent);
                    LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                }
            });
        } else {
            // 显示普通的签约成功结果页面
            findViewById(R.id.other_container).setVisibility(View.VISIBLE);
            findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SignResultStats.trackBackHomeClick(mContext);
                    //返回首页主页
                    ActivityStack.finishActivity(getCallPid());
                    Intent intent = new Intent("com.belvelin.action.SIGN");
                    sendBroadcast(intent);
                }
            });

            findViewById(R.id.btn_to_financing).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SignResultStats.trackFinancingClick(mContext);
                    //返回首页并前往融资
                    ActivityStack.finishActivity(getCallPid());
                    Intent intent = new Intent("com.belvelin.action.SIGN");
                    // The goFinance extra is the only difference from the back button's broadcast,
                    // and it marks this path as going on to financing rather than just returning
                    // home.
                    intent.putExtra("goFinance", true);
                    sendBroadcast(intent);
                }
            });
        }
    }


    /**
     * 协议签订后，调用获取该用户的排名情况
     */
    private void loadRank() {
        // The dialog is handed to the callback rather than dismissed here; onSuccess calls
        // super.onSuccess before it uses the data.
        final LoadingDialog dialog = new LoadingDialog(this);
        dialog.show();

        ContractServiceApi.getInstance().queryCustomerCounts(new LoadingCallback<String>(dialog) {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                // This fallback is shown when data is empty or ret is not 1; only a response with
                // ret == 1 replaces it with the result field.
                int number = 19856; // 排名
                if (!TextUtils.isEmpty(data)) {
                    JSONObject jObject = JSON.parseObject(data);
                    if (jObject.getIntValue("ret") == 1) {
                        number = jObject.getIntValue("result");
                    }
                }

                // Both spans run from index 3 to length-1, covering the number and its surrounding
                // spaces but not the final character. For example, number 5 gives a 7-character
                // string, so the span is 3..6, the text " 5 ", coloured blue and sized to 36dp
                // converted to pixels.
                SpannableString ss = new SpannableString(String.format("您是第 %d 位", number));
                ss.setSpan(new ForegroundColorSpan(Color.parseColor("#2c80fe")), 3, ss.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(new AbsoluteSizeSpan(DensityUtils.dip2px(SignSuccessActivity.this.mContext, 36.0F)), 3, ss.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                TextView tv_number = (TextView) findViewById(R.id.tv_number);
                // tv_number becomes visible only in onSuccess, once its text has been formatted.
                tv_number.setVisibility(View.VISIBLE);
                tv_number.setText(ss);
            }
        });
    }
}
