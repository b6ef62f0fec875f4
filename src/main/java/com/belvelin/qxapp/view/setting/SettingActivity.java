/*
 * Main settings screen with rows for WeChat binding, feedback, security and about, plus a logout
 * button. On create it loads the current WeChat binding from the server into the bind row. Tapping
 * the bind row offers to unbind when a nickname is known. Otherwise it starts WeChat
 * authorization: it registers a local broadcast receiver and sends a SendAuth request. When the
 * broadcast carrying the auth code arrives, it fetches a token, then user info, to fill wxInfo and
 * the row. wxInfo and wxReceiverRegistered are shared by these paths and by onDestroy, which
 * unregisters the receiver if it is still registered.
 */
package com.belvelin.qxapp.view.setting;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.belvelin.common.element.EventTipPopup;
import com.belvelin.common.element.loading.LoadingDialog;
import com.belvelin.common.util.ToastUtils;
import com.belvelin.network.DialogCallback;
import com.belvelin.network.HttpCallback;
import com.belvelin.network.RequestError;
import com.belvelin.qxapp.R;
import com.belvelin.qxapp.api.QxApi;
import com.belvelin.qxapp.controller.LoginController;
import com.belvelin.qxapp.data.QxModel;
import com.belvelin.qxapp.view.element.ProfileMainItemView;
import com.belvelin.qxapp.view.element.WXSubscribeDialog;
import com.belvelin.service.navigation.WebPageLauncher;
import com.belvelin.service.urls.UrlConfig;
import com.belvelin.user.account.UserApi;
import com.belvelin.user.context.UserBaseActivity;
import com.belvelin.user.session.UserSession;
import com.belvelin.user.vo.UserVO;
import com.belvelin.user.vo.WXInfoVO;
import com.belvelin.user.vo.WXTokenVO;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class SettingActivity extends UserBaseActivity {

    private Button logoutButton;//退出登录按钮

    private ProfileMainItemView feedbackItem;
    private ProfileMainItemView resetPasswordItem;
    private ProfileMainItemView aboutItem;
    private ProfileMainItemView wxBindItem;

    /**
     * Binding state for the bind row: non-null with a nickname means bound, which is what the
     * row's click handler tests. It is set by loadWxInfo and by the auth receiver, and cleared by
     * a successful unbind.
     */
    private WXInfoVO wxInfo;
    /**
     * Created on the first bind and reused after that. onResume dismisses it, so it stays up only
     * until this screen resumes.
     */
    private LoadingDialog loadingDialog;//微信绑定Loading
    /**
     * Keeps the receiver from being registered twice or unregistered when it is not registered.
     */
    private boolean wxReceiverRegistered = false;

    private BroadcastReceiver wxAuthReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The code arrives under wx_auth_code_key and is passed to fetchWxToken. The callback
            // then reads the token back from UserSession rather than from its own arguments.
            if (intent != null) {
                LoginController loginController = new LoginController(mContext);
                String code = intent.getStringExtra("wx_auth_code_key");
                loginController.fetchWxToken(code, (objects) -> {
                    WXTokenVO tokenVO = UserSession.getInstance().getWXToken();

                    UserVO userVo = UserSession.getInstance().getCurrentUser();
                    // With no current user, the empty userId is passed.
                    String userId = "";
                    if (userVo != null) {
                        userId = userVo.getUserId();
                    }
                    loginController.fetchWxUserInfo(tokenVO.getAccess_token(),
                            tokenVO.getOpenid(),
                            userId,
                            (objects1) -> {
                                // wxInfo and the row change only when the result is non-empty and
                                // its first element is a WXInfoVO; any other result leaves both as
                                // they were.
                                if (objects1 != null && objects1.length > 0) {
                                    if (objects1[0] != null) {
                                        if (objects1[0] instanceof WXInfoVO) {
                                            wxInfo = (WXInfoVO) objects1[0];
                                            wxBindItem.setValue(wxInfo.nickname);
                                            // The session flag is cleared before the dialog opens,
                                            // so later binds skip the dialog unless something sets
                                            // the flag again.
                                            if (UserSession.getInstance().isShowSubscribeDialog()) {
                                                UserSession.getInstance().setShowSubscribeDialog(false);
                                                WXSubscribeDialog dialog = new WXSubscribeDialog(mContext);
                                                dialog.show();
                                            }
                                        }
                                    }
                                }
                            });
                });
                // Unregisters as soon as one auth broadcast arrives, without waiting for the
                // network calls; the next bind registers the receiver again.
                if (wxReceiverRegistered) {
                    LocalBroadcastManager.getInstance(mContext).unregisterReceiver(wxAuthReceiver);
                    wxReceiverRegistered = false;
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        // Must run after initView, because its callbacks write to wxBindItem.
        loadWxInfo();
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.ac_setting;
    }

    private void initView() {
        wxBindItem = (ProfileMainItemView) this.findViewById(R.id.pmiWxBind);
        feedbackItem = (ProfileMainItemView) this.findViewById(R.id.pmiFeedback);
        resetPasswordItem = (ProfileMainItemView) this.findViewById(R.id.pmiResetPassword);
        aboutItem = (ProfileMainItemView) this.findViewById(R.id.pmiAbout);
        logoutButton = (Button) this.findViewById(R.id.btnLogout);
        // The choice depends on wxInfo at tap time: a known nickname means bound, so the unbind
        // dialog is shown instead of starting a bind.
        wxBindItem.setOnClickListener(v->{
            if (wxInfo != null && wxInfo.nickname != null) {
                showUnbindWxDialog();
            } else {
                bindWx();
            }
        });

        // FeedbackActivity is passed as the host class, so the feedback page gets its 提交 button.
        feedbackItem.setOnClickListener(v -> WebPageLauncher.getInstance()
                .startWebActivity(mContext,
                        "反馈建议",
                        UrlConfig.getInstance().feedbackUrl,
                        FeedbackActivity.class,
                        null));

        resetPasswordItem.setOnClickListener(v -> {
            startActivity(new Intent(mContext, SafeguardActivity.class));
        });

        aboutItem.setOnClickListener((v) -> WebPageLauncher.getInstance()
                .openUserWebPage(mContext,
                        getResources().getString(R.string.about_us_label),
                        UrlConfig.getInstance().aboutUrl));

        logoutButton.setOnClickListener((v) -> showLogoutDialog());
    }

    private void showUnbindWxDialog() {
        final Dialog mDialog = new Dialog(this, R.style.transparent_dialog);
        mDialog.setContentView(R.layout.dialog_unbind_wx);
        // Both buttons share this listener: every tap closes the dialog, and only btn_confirm goes
        // on to unbind.
        View.OnClickListener listener = v -> {
            mDialog.dismiss();
            switch (v.getId()) {
                case R.id.btn_confirm:
                    unbindWx();
                    break;
                default:
                    break;
            }
        };
        TextView tvNoticeNormal = (TextView) mDialog.findViewById(R.id.tvNoticeNormal);
        TextView tvNoticeWXLogin = (TextView) mDialog.findViewById(R.id.tvNoticeWXLogin);
        // 登录方式为微信登录时
        if (UserSession.getInstance().getLoginType() == 2) {
            tvNoticeNormal.setVisibility(View.GONE);
            tvNoticeWXLogin.setVisibility(View.VISIBLE);
        } else {
            tvNoticeNormal.setVisibility(View.VISIBLE);
            tvNoticeWXLogin.setVisibility(View.GONE);
        }
        View btnConfirm = mDialog.findViewById(R.id.btn_confirm);
        btnConfirm.setOnClickListener(listener);
        View btnCancel = mDialog.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(listener);
        Window w = mDialog.getWindow();
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, giving a full-width dialog of content
        // height that is anchored at the bottom of the screen.
        w.setLayout(-1, -2);
        w.setGravity(Gravity.BOTTOM);
        mDialog.show();
    }

    private void bindWx(){
        // This first instance only tests whether WeChat is installed; if it is not, the tap shows
        // nothing and sends no request.
        IWXAPI api = WXAPIFactory.createWXAPI(SettingActivity.this, "YOUR_WECHAT_APP_ID", false);
        boolean installed = api.isWXAppInstalled();
        if (installed) {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(SettingActivity.this);
            }
            loadingDialog.setContentText("加载中...");
            loadingDialog.show();
            // Registers before the request goes out, so a later action_wx_auth_success broadcast
            // reaches wxAuthReceiver.
            if (!wxReceiverRegistered) {
                LocalBroadcastManager.getInstance(mContext).registerReceiver(wxAuthReceiver,
                        new IntentFilter("action_wx_auth_success"));
                wxReceiverRegistered = true;
            }
            api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID", true);
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            // state is the current epoch time in milliseconds, written as a decimal string.
            req.state = System.currentTimeMillis() + "";
            api.sendReq(req);
        }
    }

    private void unbindWx(){
        LoadingDialog dialog = new LoadingDialog(mContext);
        dialog.setContentText("解绑中...");
        dialog.show();
        UserApi.unbindWeChat(new DialogCallback<Boolean>(dialog) {
            @Override
            public void onSuccess(Boolean o) {
                super.onSuccess(o);
                // The Boolean is unboxed. A true result makes the next tap start a bind again.
                // When the login type is 2, unbinding also logs the user out and disables the
                // gesture lock.
                if (o) {
                    ToastUtils.showToast(mContext, "解绑成功！", 0);
                    //重置绑定微信信息
                    wxBindItem.setValue("未绑定");
                    wxInfo = null;
                    if (UserSession.getInstance().getLoginType() == 2) {
                        QxModel.getInstance().logoutAndDisableGestureLock(mContext);
                    }
                } else {
                    ToastUtils.showToast(mContext, "解绑失败！", 0);
                }
            }
        });
    }

    private void loadWxInfo() {
        // On success wxInfo is replaced even by null. The row changes only when a nickname is
        // present; otherwise it keeps its current value.
        UserApi.getWeChatInfo(new HttpCallback<WXInfoVO>() {
            @Override
            public void onSuccess(WXInfoVO wxInfoVO) {
                wxInfo = wxInfoVO;
                if (wxInfoVO != null && wxInfoVO.nickname != null) {
                    wxBindItem.setValue(wxInfo.nickname);
                }
            }

            // On failure the row shows whether WeChat is installed at all, then the method returns
            // true.
            @Override
            public boolean onFailure(RequestError e) {
                IWXAPI api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID", false);
                boolean installed = api.isWXAppInstalled();
                if(!installed){
                    wxBindItem.setValue("未安装微信");
                }else{
                    wxBindItem.setValue("未绑定");
                }
                return true;
            }
        });
    }

    /**
     * 登出
     */
    protected void showLogoutDialog() {

        new EventTipPopup(mContext, getString(R.string.logout_tip_label),
                getString(R.string.ok_label), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The local logout runs on both success and failure of the server call, after the
                // loading dialog has been handed to DialogCallback.
                LoadingDialog dialog = new LoadingDialog(mContext);
                dialog.setContentText("注销中...");
                dialog.show();

                QxApi.logout(new DialogCallback<String>(dialog) {
                    @Override
                    public void onSuccess(String s) {
                        super.onSuccess(s);
                        // 退出登录在此处理
                        QxModel.getInstance().logoutAndDisableGestureLock(mContext);
                    }

                    @Override
                    public boolean onFailure(RequestError e) {
                        QxModel.getInstance().logoutAndDisableGestureLock(mContext);
                        return true;
                    }

                });
            }
        }, getString(R.string.close_name_label), null).show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Closes the bind loading dialog whenever this screen resumes, including the return from
        // WeChat. Before the first bind the dialog is still null and nothing happens.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the receiver if no auth broadcast arrived, so it does not outlive the activity.
        if (wxReceiverRegistered) {
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(wxAuthReceiver);
            wxReceiverRegistered = false;
        }
    }
}
