/*
 * Confirmation screen opened after a feedback is sent successfully; the title bar's right button
 * and the next button both close it through onBack.
 */
package com.belvelin.qxapp.view.bindcorp;

import android.os.Bundle;

import com.belvelin.common.context.ActivityStack;
import com.belvelin.qxapp.R;
import com.belvelin.user.context.UserBaseActivity;

public class ServiceFeedbackSuccessActivity extends UserBaseActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    initViews();
  }

  private void initViews() {
    titlebar.setOnRightClickListener(view -> {
      onBack();
    });

    findViewById(R.id.btnNext).setOnClickListener(view -> {
      onBack();
    });
  }

  @Override
  protected void onBack() {
    // Closes by passing getCallPid() to ActivityStack.finishActivity rather than by calling
    // finish().
    ActivityStack.finishActivity(getCallPid());

  }

  @Override
  protected int getContentViewResId() {
    return R.layout.ac_service_feedback_success;
  }
}
