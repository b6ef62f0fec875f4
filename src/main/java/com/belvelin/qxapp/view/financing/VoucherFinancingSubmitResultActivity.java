/*
 * Shows the outcome of a batch financing submission, using counts, a lending-day figure and money
 * totals read from the launching Intent. The two ways out both send the local broadcast
 * "ActionVoucherFinancingSuccess". Back returns to QXAppActivity with CLEAR_TOP. Continue, which
 * is offered only when not all of the money was submitted, simply finishes this screen.
 */
package com.belvelin.qxapp.view.financing;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.TextView;

import com.belvelin.common.element.button.BlueButton;
import com.belvelin.qxapp.R;
import com.belvelin.qxapp.view.QXAppActivity;
import com.belvelin.user.context.UserBaseActivity;

public class VoucherFinancingSubmitResultActivity extends UserBaseActivity {
    BlueButton continueButton;
    @Override
    protected int getContentViewResId() {
        return R.layout.ac_voucher_financing_submit_result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showResult();
    }

    @Override
    protected void onBack() {
        Intent refreshIntent = new Intent();
        refreshIntent.setAction("ActionVoucherFinancingSuccess");
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(refreshIntent);
        Intent i = new Intent(mContext, QXAppActivity.class);
        // CLEAR_TOP finishes the activities above an existing QXAppActivity in the task instead of
        // stacking a new one on top of them.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
    }

    private void showResult(){
        // With both extras missing, the defaults of 1 and 0 make the screen report one application
        // that failed in full.
        int totalNum = getIntent().getIntExtra("totalNum", 1);
        int successNum = getIntent().getIntExtra("successNum", 0);

        int lendingDay = getIntent().getIntExtra("lendingDay", 0);

        String timeDes;
        // For example, 0 gives "今日" and 3 gives "3天内".
        if (lendingDay == 0) {
            timeDes = "今日";
        } else {
            timeDes = lendingDay + "天内";
        }
        // The first test wins when both counts are 0. The all-failed branch leaves tv_describe as
        // the layout has it, since no money is due.
        if (totalNum == successNum) {
            ((TextView) findViewById(R.id.tv_result)).setText(String.format("融资申请共%d笔，全部提交成功", successNum));
            ((TextView) findViewById(R.id.tv_describe)).setText(String.format("审核成功后，其融资款将在%s到账", timeDes));
        } else if (successNum == 0) {
            ((TextView) findViewById(R.id.tv_result)).setText(String.format("融资申请共%d笔，全部提交失败", totalNum));
        } else {
            ((TextView) findViewById(R.id.tv_result)).setText(String.format("融资申请共%d笔，「%d」提交成功", totalNum, successNum));
            ((TextView) findViewById(R.id.tv_describe)).setText(String.format("审核成功后，其融资款将在%s到账", timeDes));
        }

        // For example, 5000 total against 3000 successful shows the button. With both extras
        // missing, 0 > 0 is false and the button stays hidden.
        if(getIntent().getDoubleExtra("totalMoney",0) > getIntent().getDoubleExtra("successMoney",0)){
            continueButton = findViewById(R.id.btn_continue);
            continueButton.setVisibility(View.VISIBLE);
            continueButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent refreshIntent = new Intent();
                    refreshIntent.setAction("ActionVoucherFinancingSuccess");
                    LocalBroadcastManager.getInstance(mContext).sendBroadcast(refreshIntent);
                    finish();
                }
            });
        }

        // Routed through onBack so the on-screen button and the system back key share the same
        // broadcast and navigation.
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBack();
            }
        });
    }
}
