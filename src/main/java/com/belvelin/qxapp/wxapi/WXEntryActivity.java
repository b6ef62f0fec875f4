/*
 * Receives callbacks from the WeChat SDK. onCreate creates the IWXAPI and passes the launching
 * intent to handleIntent with this activity as the handler, and onNewIntent does the same when the
 * instance is reused. onResp forwards a successful authorization code through a local broadcast,
 * and every branch of onResp finishes the activity.
 */
package com.belvelin.qxapp.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.belvelin.qxapp.R;
import com.belvelin.user.context.UserBaseActivity;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXEntryActivity extends UserBaseActivity implements IWXAPIEventHandler{

	private IWXAPI wxApi;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
		wxApi.handleIntent(getIntent(), this);
	}

	@Override
	protected int getContentViewResId() {
		return R.layout.wx_entry_activity;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replacing the stored intent makes later getIntent calls return this new intent instead
		// of the first one.
		setIntent(intent);
		wxApi.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
		switch (req.getType()) {
		default:

			break;
		}
	}

	@Override
	public void onResp(BaseResp resp) {
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			switch (resp.getType()) {
			case 1:
				// authorization result: pass the code on to the login screen
				if (resp != null && resp instanceof SendAuth.Resp) {
					Intent i = new Intent("action_wx_auth_success");
					i.putExtra("wx_auth_code_key", ((SendAuth.Resp) resp).code);
					// The broadcast stays inside the app, so a receiver must register with
					// LocalBroadcastManager for "action_wx_auth_success" and read the code from
					// "wx_auth_code_key".
					LocalBroadcastManager.getInstance(mContext).sendBroadcast(i);
				}
				finish();
				break;
			default:

				finish();
				break;
			}

			break;
		// Any error code other than ERR_OK closes the activity without sending a broadcast.
		default:
			finish();
			break;
		}
	}

}
