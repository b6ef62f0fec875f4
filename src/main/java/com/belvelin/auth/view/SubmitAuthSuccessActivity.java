/*
 * Shows the screen reached after authorization is submitted, choosing its content from
 * AuthStateManager. When checkFirstServiceStatus is true, a next button leads to
 * TradeRelationAuthActivity for the first service. Otherwise the button is hidden and one of two
 * signing tips is shown, depending on whether contracts exist. The back view calls onBack, which
 * finishes the activity stack for getCallPid.
 */
package com.belvelin.auth.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.belvelin.auth.R;
import com.belvelin.auth.element.SignNoticeDialog;
import com.belvelin.auth.state.AuthStateManager;
import com.belvelin.auth.vo.ServiceVO;
import com.belvelin.common.context.ActivityStack;
import com.belvelin.common.element.button.BlueButton;
import com.belvelin.user.context.UserBaseActivity;

/**
 * 授权完成页面
 */
public class SubmitAuthSuccessActivity extends UserBaseActivity {

    private BlueButton nextButton;
    private View signTipContainer;
    private View signTipVoucherContainer;


    @Override
    protected int getContentViewResId() {
        return R.layout.activity_submit_auth_success;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupViews();
    }


    private void setupViews() {
        this.nextButton = (BlueButton) findViewById(R.id.bbNext);
        this.signTipContainer = findViewById(R.id.sign_tip_container);
        this.signTipVoucherContainer = findViewById(R.id.sign_tip_voucher_container);

        if (AuthStateManager.getInstance().checkFirstServiceStatus()) {
            //当是第一次的时候显示下一步按钮
            nextButton.setVisibility(View.VISIBLE);
            nextButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    //跳转到贸易关系授权页面
                    Intent serviceApplyIntent = new Intent(mContext, TradeRelationAuthActivity.class);
                    // The contract id passed on is the targetId of the first service, so the
                    // service list must be non-empty whenever this branch runs.
                    serviceApplyIntent.putExtra("contractId",
                            ((ServiceVO) AuthStateManager.getInstance().getServices().get(0)).getTargetId());
                    startActivity(serviceApplyIntent);
                    // The next activity is started first, and only then is the current stack for
                    // getCallPid finished.
                    ActivityStack.finishActivity(getCallPid());
                }
            });
        } else {
            //当有进行中的合同时显示签约相关提示信息
            if (AuthStateManager.getInstance().hasContracts()) {
                // Exactly one of the two tip containers is visible: the signing tip when contracts
                // exist, the voucher tip otherwise.
                signTipContainer.setVisibility(View.VISIBLE);
                signTipVoucherContainer.setVisibility(View.GONE);
            } else {
                signTipContainer.setVisibility(View.GONE);
                signTipVoucherContainer.setVisibility(View.VISIBLE);
            }

            findViewById(R.id.tvSignNotice).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 点击签约须知的时候弹出对话框
                    new SignNoticeDialog(mContext).show();
                }
            });
            nextButton.setVisibility(View.GONE);
        }
        findViewById(R.id.bobBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBack();
            }
        });
    }


    @Override
    protected void onBack() {
        ActivityStack.finishActivity(getCallPid());
    }
}
