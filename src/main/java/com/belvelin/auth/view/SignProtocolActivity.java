/*
 * Shows up to two agreements to sign for a contract and financing account, then starts signing
 * when the commit button is pressed. On create it loads the sign content from the server, and the
 * content layout is shown only when the reply holds at least one agreement; each agreement shown
 * opens in a PDF viewer. When the session's service type is 2, commit first uploads keys and signs
 * only if that succeeds. The "SignMode" extra then picks certificate signing (0) or contract
 * signing (1). Pressing back asks for confirmation before finishing the caller's activity.
 */
package com.belvelin.auth.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.belvelin.auth.R;
import com.belvelin.auth.sign.CertSignFlow;
import com.belvelin.auth.sign.ContractSignFlow;
import com.belvelin.auth.api.ContractServiceApi;
import com.belvelin.auth.vo.AgreementVO;
import com.belvelin.auth.vo.SignContentVO;
import com.belvelin.common.callback.ResultCallback;
import com.belvelin.common.context.ActivityStack;
import com.belvelin.common.element.AlertEventPopup;
import com.belvelin.common.element.button.BlueButton;
import com.belvelin.common.element.loading.LoadingDialog;
import com.belvelin.common.net.LoadingCallback;
import com.belvelin.common.util.CommonUtil;
import com.belvelin.common.util.ToastUtils;
import com.belvelin.service.view.PdfShowActivity;
import com.belvelin.user.context.UserBaseActivity;
import com.belvelin.user.controller.TransactionController;
import com.belvelin.user.session.UserSession;

import java.util.List;

public class SignProtocolActivity extends UserBaseActivity {

	private String financingAccountId;
	private String contractId;
	/**
	 * 0 starts CertSignFlow with the loaded content and 1 starts ContractSignFlow; any other value
	 * does nothing on commit.
	 */
	private int signMode;

	/**
	 * Filled from the loadSignContent reply and passed to the certificate flow at commit.
	 */
	private SignContentVO signContent;

	private TextView noticeText;
	private BlueButton commitButton;
	private View contentLayout;
	private View agreement1Layout;
	private View agreement2Layout;
	private TextView agreement1NameText;
	private TextView agreement2NameText;

	@Override
	protected int getContentViewResId() {
		return R.layout.ac_sign_protocol;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		financingAccountId = getIntent().getStringExtra("financingAccountId");
		contractId = getIntent().getStringExtra("contractId");
		signMode = getIntent().getIntExtra("SignMode", 0);

		noticeText = (TextView)findViewById(R.id.tvNotice);
		commitButton = (BlueButton)findViewById(R.id.bbCommit);
		contentLayout = findViewById(R.id.layoutContent);
		agreement1Layout = findViewById(R.id.layoutAgreement1);
		agreement2Layout = findViewById(R.id.layoutAgreement2);
		agreement1NameText = (TextView)findViewById(R.id.tvAgreementName1);
		agreement2NameText = (TextView)findViewById(R.id.tvAgreementName2);

		commitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				//如果是区块链
				if (UserSession.getInstance().getServiceType() == 2) {
					final TransactionController mBlockChainController = new TransactionController(mContext);
					final LoadingDialog mOpenDialog = new LoadingDialog(mContext);
					mOpenDialog.show();
					// Signing for service type 2 waits for this key upload to finish.
					mBlockChainController.uploadKeys(new ResultCallback() {
						@Override
						public void execute(Object... results) {
							// Counts as success only when the first result is present and is
							// Boolean true; anything else shows a failure toast.
							if (results != null && results.length > 0 && results[0] != null && ((Boolean) results[0])) {
								startSign();
							}else {
								ToastUtils.showToast(mContext, "区块链开户失败，请稍后再试", Toast.LENGTH_SHORT);
							}
							// The loading dialog closes after either outcome, once signing has
							// been started or the toast shown.
							if (mOpenDialog != null){
								mOpenDialog.dismiss();
							}
						}
					});
				}else {
					startSign();
				}
			}

			private void startSign(){
				if (signMode == 0) {
					new CertSignFlow(mContext, contractId, financingAccountId, signContent).startCertSign();
				}else if (signMode == 1) {
					ContractSignFlow mFlow = new ContractSignFlow(mContext, contractId, financingAccountId);
					mFlow.submitSign();
				}
			}
		});

		// Loaded after the commit listener is set, so the button is wired before the reply
		// arrives.
		loadSignContent();

	}

	/**
	 * 加载待签署的协议内容信息
	 */
	private void loadSignContent() {
		LoadingDialog loadingDialog = new LoadingDialog(mContext);
		loadingDialog.show();
		ContractServiceApi.getInstance().querySignContentForTab(contractId, financingAccountId, new LoadingCallback<String>(loadingDialog) {

			@Override
			public void onSuccess(String s) {
				super.onSuccess(s);
				JSONObject result = CommonUtil.parseRetResponse(s, mContext);
				if (result != null) {
					// The "result" field of the parsed reply is a string that SignContentVO turns
					// into the content object.
					signContent = new SignContentVO(result.getString("result")).get();
					// Needs at least one agreement; otherwise nothing on screen changes, including
					// the content layout's visibility.
					if (signContent != null && signContent.getAgreementList() != null && signContent.getAgreementList().size() > 0) {
						final List<AgreementVO> vos = signContent.getAgreementList();
						// The notice counts every agreement, even though only the first two get
						// rows.
						noticeText.setText(getString(R.string.sign_notice_msg, vos.size()));

						// The first agreement always gets a row; a second row appears only when
						// the list has more than one.
						agreement1NameText.setText(vos.get(0).getAgreementTemplateName());
						agreement1Layout.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								Intent intent = new Intent(mContext, PdfShowActivity.class);
								// PdfShowActivity reads the "pdf_url" and "page_title" extras.
								intent.putExtra("pdf_url", vos.get(0).getUrl());
								intent.putExtra("page_title", vos.get(0).getAgreementTemplateName());
								startActivity(intent);
							}
						});

						if (vos.size() > 1) {
							agreement2NameText.setText(vos.get(1).getAgreementTemplateName());
							agreement2Layout.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View view) {
									Intent intent = new Intent(mContext, PdfShowActivity.class);
									intent.putExtra("pdf_url", vos.get(1).getUrl());
									intent.putExtra("page_title", vos.get(1).getAgreementTemplateName());
									startActivity(intent);
								}
							});
							agreement2Layout.setVisibility(View.VISIBLE);
						}else{
							// With a single agreement the second row is removed from the layout.
							agreement2Layout.setVisibility(View.GONE);
						}

						contentLayout.setVisibility(View.VISIBLE);
					}
				}
			}
		});
	}

	@Override
	protected void onBack() {
		// The callback's first value is a Boolean. False finishes the activity found by
		// getCallPid; true does nothing, and the user stays on the signing page.
		AlertEventPopup popup = new AlertEventPopup(mContext, "签约完成之前不能融资哦，\n您确定中止签约吗？", new ResultCallback() {
            @Override
            public void execute(Object... objList) {
                Boolean result = (Boolean)objList[0];
                if (!result) {
                    ActivityStack.finishActivity(getCallPid());
                }
            }
        });

		popup.setButtonTexts("中止", "继续签约");
		popup.show();
	}
}
