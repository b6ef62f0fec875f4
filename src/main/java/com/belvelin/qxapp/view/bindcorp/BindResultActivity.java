/*
 * Shows the outcome of binding a company, using the verifyStatus, accessStatus, bindResultVO and
 * customerId intent extras. When access is allowed, it reveals the allowed container with the
 * company name, credit line, interest rate and peer ranking. When the user is not verified, the
 * credit line is masked and the rate is marked as approximate. When access is denied, it turns the
 * title bar blue with white content and shows only a bound-successfully message. In every case the
 * next button enters the company by customerId through CorpEntryHelper.
 */
package com.belvelin.qxapp.view.bindcorp;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.TextView;

import com.belvelin.qxapp.R;
import com.belvelin.qxapp.vo.BindCustomerResultVO;
import com.belvelin.qxapp.widget.BlueWithShaderButton;
import com.belvelin.user.context.ExitAppNoticeActivity;

public class BindResultActivity extends ExitAppNoticeActivity {
    BindCustomerResultVO bindResult;
    boolean accessAllowed;
    boolean verifyStatus;
    @Override
    protected int getContentViewResId() {
        return R.layout.ac_bind_result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both flags default to false, so a missing extra shows the not-allowed layout.
        verifyStatus = getIntent().getBooleanExtra("verifyStatus",false);
        accessAllowed = getIntent().getBooleanExtra("accessStatus",false);
        bindResult = getIntent().getParcelableExtra("bindResultVO");
        showResult();
    }

    private void showResult() {
        if(accessAllowed){
            findViewById(R.id.viewStub_allowed).setVisibility(View.VISIBLE);
            ((TextView)findViewById(R.id.tv_name)).setText(String.format("“%s”",bindResult.customerName));
            //我的同行占比
            String rate = String.format("%s%%的同行",(int)bindResult.rate);
            SpannableString spannableString = new SpannableString(rate);
            // The span covers the last three characters, the "的同行" suffix, at 16dp. The number and
            // percent sign keep the TextView's own size.
            spannableString.setSpan(new AbsoluteSizeSpan(16,true),rate.length() - 3,rate.length(),Spanned.SPAN_INCLUSIVE_INCLUSIVE);

            //verifyStatus true ,展示信息
            if(verifyStatus){
                ((TextView)findViewById(R.id.tv_limit)).setText(String.format("%.2f万",bindResult.creditLine / 10000d ));
                ((TextView)findViewById(R.id.tv_interest)).setText(String.format("%s%%",bindResult.interestRate));
                ((TextView)findViewById(R.id.tv_ranking)).setText(spannableString);
                ((BlueWithShaderButton)findViewById(R.id.btn_next)).setText("进入该企业");
                ((TextView)findViewById(R.id.tv_tip)).setText("当日融资，当日放款，更多分析报告尽在云帆");
                //verifyStatus false ,展示模糊信息
            }else {
                ((TextView)findViewById(R.id.tv_limit)).setText("***万");
                String interest = String.format("约%s%%",bindResult.interestRate);
                SpannableString ss = new SpannableString(interest);
                // Only the first character, the "约" prefix, is set to 16dp.
                ss.setSpan(new AbsoluteSizeSpan(16,true),0,1,Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                ((TextView)findViewById(R.id.tv_interest)).setText(ss);
                ((TextView)findViewById(R.id.tv_ranking)).setText(spannableString);
                ((BlueWithShaderButton)findViewById(R.id.btn_next)).setText("立即去认证");
                ((TextView)findViewById(R.id.tv_tip)).setText("进入即可查看额度");
            }
        }else {
            // The denied layout gets a blue title bar with white text and icons.
            titlebar.setBackgroundResource(R.color.navigation_color_blue);
            titlebar.setContentColor(Color.WHITE);
            findViewById(R.id.viewStub_not_allowed).setVisibility(View.VISIBLE);
            ((TextView)findViewById(R.id.tv_name)).setText(String.format("“%s”绑定成功",bindResult.customerName));
        }
        findViewById(R.id.btn_next).setOnClickListener((View view) -> {
            // The company id comes from the intent's customerId extra, not from bindResult.
            CorpEntryHelper corpEntryHelper = new CorpEntryHelper(this,getIntent().getStringExtra("customerId"));
            corpEntryHelper.enterCorp();
        });

    }


}
