/*
 * Collects a financing request for one company: the wanted service and the highest acceptable
 * interest rate, both picked through OptionPickerDialog, plus free text. The company name comes
 * from the launching intent and the phone number from the current user. submitFeedback checks the
 * choices, sends them through QxApi.submitFeedback under a loading dialog and, on success, opens
 * ServiceFeedbackSuccessActivity.
 */
package com.belvelin.qxapp.view.bindcorp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.belvelin.common.element.loading.LoadingDialog;
import com.belvelin.network.DialogCallback;
import com.belvelin.qxapp.R;
import com.belvelin.qxapp.api.QxApi;
import com.belvelin.user.context.UserBaseActivity;
import com.belvelin.user.session.UserSession;
import com.garnovio.tools.toast.PopupUtil;

/**
 * 意见建议
 */
public class ServiceFeedbackActivity extends UserBaseActivity {
    private TextView corpNameText;
    private TextView phoneText;
    private TextView serviceText;
    private TextView interestText;
    private View serviceView;
    private View interestView;
    private EditText otherInput;
    private Button nextButton;

    private String corpName;
    /**
     * service and interestRate stay null until picked, and submitFeedback will not send while
     * either is null.
     */
    private String service;
    private String interestRate;

    private final String [] serviceOptions = new String[]{"应收账款融资", "我要信贷"};
    /**
     * The text of the chosen option is itself what is stored and submitted.
     */
    private final String [] rateOptions = new String[]{"年化利率8%", "年化利率10%", "年化利率12%", "年化利率15%", "年化利率18%", "年化利率24%"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setCallPid(true) runs before the views are set up; the success screen later passes
        // getCallPid() to ActivityStack.finishActivity when it closes.
        setCallPid(true);
        corpName = getIntent().getStringExtra(" corpName");
        corpNameText = (TextView) findViewById(R.id.tvCorpName);
        phoneText = (TextView) findViewById(R.id.tvPhoneNum);
        serviceText = (TextView) findViewById(R.id.tvService);
        serviceView = findViewById(R.id.viewService);
        interestText = (TextView) findViewById(R.id.tvInterest);
        interestView = findViewById(R.id.viewInterest);
        otherInput = (EditText) findViewById(R.id.etOther);
        nextButton = (Button) findViewById(R.id.btnNext);

        corpNameText.setText(corpName);
        // Without a current user the phone field stays empty, and submitFeedback later returns
        // without a message.
        if (UserSession.getInstance().getCurrentUser() != null)
            phoneText.setText(UserSession.getInstance().getCurrentUser().getCellphone());

        serviceView.setOnClickListener(v -> {
            OptionPickerDialog.showOptionDialog(mContext, serviceOptions, "业务服务", object -> {
                // object.id is the same field the picker shows as the row text, so the label and
                // the stored value match.
                service = object.id;
                serviceText.setText(service);
            });
        });

        interestView.setOnClickListener(v -> {
            OptionPickerDialog.showOptionDialog(mContext, rateOptions, "可接受的利率", object -> {
                interestRate = object.id;
                interestText.setText(interestRate);
            });
        });

        nextButton.setOnClickListener(v -> submitFeedback());
    }

    private void submitFeedback() {
        // The checks run in order: a missing user returns silently, then a missing service and
        // then a missing rate each stop with a popup, so only the first missing choice is
        // reported.
        if (UserSession.getInstance().getCurrentUser() == null)
            return;

        if (service == null) {
            PopupUtil.showText("请选择需要的服务", this);
            return;
        }

        if (interestRate == null) {
            PopupUtil.showText("请选择最高可接受的利率", this);
            return;
        }

        // The free text is sent as typed, whether empty or not.
        String other = otherInput.getText().toString();
        LoadingDialog dialog = new LoadingDialog(mContext);
        dialog.show();
        QxApi.submitFeedback(UserSession.getInstance().getCurrentUser().getCellphone(),
                corpName, service, interestRate, other, new DialogCallback<String>(dialog) {
                    @Override
                    public void onSuccess(String s) {
                        super.onSuccess(s);
                        startActivity(new Intent(mContext, ServiceFeedbackSuccessActivity.class));
                    }
                });
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.ac_service_feedback;
    }
}
