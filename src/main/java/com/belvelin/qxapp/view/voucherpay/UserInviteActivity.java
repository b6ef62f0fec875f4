/*
 * Entry page with two ways to invite others. The phone-contact row opens PhoneContactListActivity,
 * where invites go out one number at a time by SMS. The WeChat row calls loadData, which requests
 * an invite link with no phone number and stores the returned "invitationUrl". shareInvitation
 * then builds a "wxShare" payload with that link, a fixed title, a description naming the current
 * user, and the voucher logo. shareInvitation depends on loadData having set invitationUrl first.
 */
package com.belvelin.qxapp.view.voucherpay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;
import com.belvelin.common.element.loading.LoadingDialog;
import com.belvelin.common.net.LoadingCallback;
import com.belvelin.common.share.Share;
import com.belvelin.common.share.ShareFactory;
import com.belvelin.common.util.CommonUtil;
import com.belvelin.qxapp.R;
import com.belvelin.qxapp.api.LoanApi;
import com.belvelin.user.context.UserBaseActivity;
import com.belvelin.user.session.UserSession;

/**
 * 用户和通讯录列表入口
 */

public class UserInviteActivity extends UserBaseActivity {

    private LinearLayout phoneContactView, wxContactView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        phoneContactView = (LinearLayout) findViewById(R.id.viewPhoneContact);
        wxContactView = (LinearLayout) findViewById(R.id.viewWxContact);

        phoneContactView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, PhoneContactListActivity.class));
            }
        });
        wxContactView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
    }

    /**
     * Fetches the invitation link for sharing to WeChat.
     */
    private void loadData() {
        LoadingDialog dialog = new LoadingDialog(mContext);
        dialog.show();
        // Unlike the contact adapter, no phone number is passed, and the reply is read for
        // "invitationUrl" instead of "smsMessage".
        LoanApi.getInstance().getInviteUrl(null, new LoadingCallback<String>(dialog) {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);

                JSONObject object = CommonUtil.parseRetResponse(s, mContext);
                // Without a "result" object in the reply, invitationUrl stays unset and nothing is
                // shared.
                if (object != null && object.containsKey("result")) {
                    JSONObject result = object.getJSONObject("result");
                    invitationUrl = result.getString("invitationUrl");

                    shareInvitation();
                }
            }

            @Override
            public void handleFailure(Throwable t, int errorNo, String strMsg) {
                super.handleFailure(t, errorNo, strMsg);
            }
        });
    }

    /**
     * Set only in the success callback of loadData, just before shareInvitation reads it.
     */
    private String invitationUrl;

    private void shareInvitation() {
        String title = "云桥桥金券结算服务来啦";
        // The description includes the current user's customer name, so a user must be present in
        // UserSession.
        String desc = "我是" + UserSession.getInstance().getCurrentUser().getCustomerName()
                + "，我在用云桥提供的桥金券结算服务，以后我们的货款结算就用它啦，快来开通吧";

        Share shareService = ShareFactory.createShareByType("wxShare");
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("webpageUrl", invitationUrl);
        jsonObject.put("title", title);
        jsonObject.put("description", desc);
        // The logo is passed as a drawable resource id, not as an image.
        jsonObject.put("wxLogo", R.drawable.voucher_logo);
        jsonObject.put("isFriend", true);
        shareService.share(mContext, jsonObject, null);
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.ac_user_invite;
    }
}
