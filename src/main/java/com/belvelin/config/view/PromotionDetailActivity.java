/*
 * Shows a promotion page in the user web view with a share button in the title bar. The shared
 * link is the inherited moduleUrl plus a td_shareid query parameter. The current verification
 * status is added to the base parameters the parent web view builds.
 */
package com.belvelin.config.view;

import android.os.Bundle;
import android.view.View;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.alibaba.fastjson.JSONObject;
import com.belvelin.auth.state.AuthStateManager;
import com.belvelin.auth.vo.VerifyInfoVO;
import com.belvelin.common.element.share.ShareDialog;
import com.belvelin.user.context.UserWebViewActivity;
import com.belvelin.user.session.UserSession;
import com.belvelin.user.vo.UserVO;

/**
 * Promotion Detail Activity
 */
public class PromotionDetailActivity extends UserWebViewActivity {

	ShareDialog shareDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		titlebar.setRightText("分享");
		titlebar.setRightVisibility(View.VISIBLE);
		String desc = getIntent().getStringExtra("SHARE_DESC_KEY");
		String shareUrl = moduleUrl;
		// Appends with & when the URL already has a query, otherwise with ?; for example a?x=1
		// becomes a?x=1&td_shareid=corp.
		if (shareUrl != null && shareUrl.indexOf("?") != -1) {
			shareUrl += "&";
		} else {
			shareUrl += "?";
		}
		String shareValue = "corp";
		UserVO userVO = UserSession.getInstance().getCurrentUser();
		// A signed-in user whose customer name has at most three characters gets iqx instead of
		// corp.
		if (userVO != null && userVO.getCustomerName() != null
				&& userVO.getCustomerName().length() <= 3) {
			shareValue = "iqx";
		}
		shareUrl += "td_shareid=" + shareValue;
		shareDialog = new ShareDialog(this, shareUrl, titleName, desc);
		titlebar.setOnRightClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				shareDialog.show();
			}
		});
	}

	@Override
	protected JSONObject buildBaseParams() {
		JSONObject params = super.buildBaseParams();
		// Lookup errors are printed and swallowed, so the parent params come back without
		// verifyStatus.
		try {
			VerifyInfoVO verifyInfoVO = AuthStateManager.getInstance()
					.getVerifyInfo();
			if (verifyInfoVO != null) {
				params.put("verifyStatus", verifyInfoVO.status);
			}
		} catch (Exception e) {
			ThrowableExtension.printStackTrace(e);
		}
		return params;
	}

}
