/*
 * Loads the signing terms for a contract through VerifyChecker.fetchSignInfo and shows the limit,
 * the rates, the term and the cost of borrowing 10,000. The sign button needs a non-empty
 * financingAccountId and then asks the server for the sign mode. Mode 0 opens SignProtocolActivity
 * directly. Mode 1 first uses checkCode to see whether the contract is bound, then opens
 * SignVerificationCodeActivity or SignProtocolActivity with mode 1. contractId and
 * financingAccountId come from the starting intent and go with each screen started here.
 */
package com.belvelin.auth.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.belvelin.auth.R;
import com.belvelin.auth.api.ContractServiceApi;
import com.belvelin.auth.utils.VerifyChecker;
import com.belvelin.auth.vo.SignVO;
import com.belvelin.common.callback.ResultCallback;
import com.belvelin.common.element.button.BlueButton;
import com.belvelin.common.element.loading.LoadingDialog;
import com.belvelin.common.net.LoadingCallback;
import com.belvelin.common.util.CommonUtil;
import com.belvelin.user.context.UserBaseActivity;

public class FinancingSignInfoActivity extends UserBaseActivity {

    private TextView signTipText;
    private TextView limitText;
    private TextView rateText;
    private TextView daysText;
    private TextView daysRateText;
    private TextView computeModelText;
    private BlueButton goToSignBtn;
    private TextView protocolTip;

    private String financingAccountId;
    /**
     * Set by loadSignInfo's callback and read by showSignInfo, which is called only after a
     * non-null result.
     */
    private SignVO sign;

    private String contractId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contractId = getIntent().getStringExtra("contractId");
        financingAccountId = getIntent().getStringExtra("financingAccountId");
        initView();
        loadSignInfo();
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.sign_info_view;
    }

    private void initView() {
        signTipText = (TextView) findViewById(R.id.sign_tip_text);
        limitText = (TextView) findViewById(R.id.financing_limit_num_text);
        rateText = (TextView) findViewById(R.id.financing_rate_text);
        daysText = (TextView) findViewById(R.id.financing_days_text);
        daysRateText = (TextView) findViewById(R.id.days_rate_text);
        computeModelText = (TextView) findViewById(R.id.financing_compute_model);
        goToSignBtn = (BlueButton) findViewById(R.id.go_to_sign);
        protocolTip = (TextView) findViewById(R.id.protocol_tip);

        goToSignBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                goToSignHandler(v);
            }
        });

        protocolTip.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivity(new Intent(FinancingSignInfoActivity.this, ProtocolActivity.class));

            }
        });

    }

    private void loadSignInfo() {

        VerifyChecker checker = new VerifyChecker(mContext);
        checker.fetchSignInfo(contractId, new ResultCallback() {

            @Override
            public void execute(Object... objects) {

                // An empty or null result leaves the previous values on screen.
                if (objects == null || objects.length <= 0 || objects[0] == null) {
                    return;
                }

                sign = (SignVO) objects[0];

                // 展示页面
                showSignInfo();

            }
        });

    }

    private void showSignInfo() {

        signTipText.setText(CommonUtil.getFormattedString(this, R.string.sign_detail_tip_label,
                sign.getCoreName(), sign.getInstitutionName()));

        // A null quota shows as 0. Otherwise the commas are removed before parsing, so 1,500,000
        // becomes 1500000, and dividing by 10000 gives 150, which formatMoney renders before 万元.
        Double quota = 0d;
        if (sign.getQuota() != null)
            quota = Double.valueOf(sign.getQuota().replace(",", ""));

        limitText.setText(CommonUtil.formatMoney(quota / 10000d) + "万元");

        rateText.setText(sign.getLoanRate() + "%");

        daysText.setText(sign.getLoanDays() + "天");

        // The interest rate is shown multiplied by 30; for example 0.05 gives 1.5%.
        daysRateText.setText(Double.valueOf(sign.getInterestRate()) * 30 + "%");

        // Cost of borrowing 10,000: both rates are percentages of 10000 and are added. For
        // example, interest 0.05 and fee 0.1 give 5 + 10 = 15, shown with 元.
        double feeValue = Double.valueOf(sign.getFeeRate()) / 100 * 10000;
        double value = Double.valueOf(sign.getInterestRate()) / 100 * 10000 + feeValue;

        // Both values are wrapped in large, coloured HTML, so Html.fromHtml shows them highlighted
        // inside the formatted sentence.
        String moneyNum = "<big><font  color='#0079ff'>1万</font></big>";
        String resultValue = "<big><font color='#0079ff'>" + CommonUtil.formatMoney(value) + "元</font></big>";

        computeModelText.setText(Html.fromHtml(CommonUtil.getFormattedString(this,
                R.string.financing_compute_model, moneyNum, resultValue)));

    }

    /**
     * 功能描述：点击去个人签约页面
     */

    public void goToSignHandler(View v) {

        // Without an account id nothing is requested, since both signing screens are given this
        // id.
        if(TextUtils.isEmpty(financingAccountId)){
            Toast.makeText(mContext, "获取融资账户失败，请重试", Toast.LENGTH_LONG).show();
            return;
        }

        checkSignMode();
    }

    private void checkSignMode() {

        LoadingDialog loadingDialog = new LoadingDialog(mContext);
        loadingDialog.show();
        ContractServiceApi.getInstance().querySignMode(new LoadingCallback<String>(loadingDialog) {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                JSONObject object = CommonUtil.parseRetResponseWithTip(result,mContext,false);
                // A response that does not parse gives null here, and only a retry toast is shown.
                if (object == null) {
                    Toast.makeText(mContext, "获取签约模式失败，请重试", Toast.LENGTH_LONG).show();
                } else {
                    // Only the values 0 and 1 lead anywhere; any other mode leaves the user on
                    // this page.
                    int signMode = object.getIntValue("result");
                    if (signMode == 0) {
                        openSignProtocol(signMode);
                    } else if (signMode == 1) {
                        checkSignStatus();
                    }
                }
            }
        });
    }

    private void checkSignStatus() {
        LoadingDialog loadingDialog = new LoadingDialog(mContext);
        loadingDialog.show();
        ContractServiceApi.getInstance().checkCode(contractId, new LoadingCallback<String>(loadingDialog) {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                JSONObject object = CommonUtil.parseRetResponse(result, mContext);
                if (object != null) {
                    // false means the contract is not yet bound, so the verification code screen
                    // comes first. true goes straight to the protocol with mode 1.
                    boolean bindStatus = object.getBooleanValue("result");
                    if (!bindStatus) {
                        Intent intent = new Intent(mContext, SignVerificationCodeActivity.class);
                        intent.putExtra("financingAccountId", financingAccountId);
                        intent.putExtra("contractId",contractId);
                        startActivity(intent);
                    } else {
                        openSignProtocol(1);
                    }
                }
            }
        });
    }

    private void openSignProtocol(int signMode) {
        Intent intent = new Intent(mContext, SignProtocolActivity.class);
        intent.putExtra("financingAccountId", financingAccountId);
        intent.putExtra("contractId",contractId);
        // SignProtocolActivity receives the mode that led here: 0 from checkSignMode, 1 from
        // checkSignStatus.
        intent.putExtra("SignMode",signMode);
        startActivity(intent);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A return under request 10000 reloads the terms unless its result code is 203.
        if (requestCode == 10000
                && resultCode != 203) {
            loadSignInfo();
        }
    }
}
