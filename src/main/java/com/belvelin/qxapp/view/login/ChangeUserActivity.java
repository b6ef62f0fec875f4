/*
 * Extends the phone-number entry screen with a WeChat login button, a layout that reacts to the
 * keyboard and, in non-release builds, pickers for the server environment and stored test
 * accounts. Tapping the WeChat button registers a local broadcast receiver and sends an
 * authorization request. The receiver turns the returned code into a token through
 * LoginController, logs in with it and unregisters itself, and onDestroy unregisters it if it is
 * still registered. The account picker is built from AccountConfigStore only once storage
 * permission is granted, and submitPhoneNum adds each submitted number to that store.
 */
package com.belvelin.qxapp.view.login;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.belvelin.common.context.ActivityStack;
import com.belvelin.common.element.loading.LoadingDialog;
import com.belvelin.common.util.CommonUtil;
import com.belvelin.common.util.RequestCodes;
import com.belvelin.common.util.EditTextUtils;
import com.belvelin.qxapp.R;
import com.belvelin.qxapp.context.QXApplication;
import com.belvelin.qxapp.controller.LoginController;
import com.belvelin.user.session.UserSession;
import com.belvelin.user.vo.WXTokenVO;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

public class ChangeUserActivity extends InputPhoneNumActivity {

    /**
     * Time of the last back press that showed the exit toast. Starting at 0 makes the first press
     * always show it, since the elapsed time is then far above 2000 ms.
     */
    private long lastBackTime = 0;

    private View thirdLoginView;
    private View wxLoginButton;
    private TextView logoView;
    private View contentView;
    private View testLayout;
    private Spinner envSpinner;
    private Spinner accountSpinner;

    private IWXAPI wxApi;

    /**
     * True while wxAuthReceiver is registered with LocalBroadcastManager, so repeated taps
     * register it only once and onDestroy unregisters it only if needed.
     */
    private boolean receiverRegistered = false;
    /**
     * 微信授权登录成功后获取到code后进行服务器交互，获取绑定用户信息
     */
    private BroadcastReceiver wxAuthReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent != null) {

                String authCode = intent.getStringExtra("wx_auth_code_key");

                // The callback does not use its argument. It reads the token back from UserSession
                // and logs in with its access token, openid and unionid.
                final LoginController loginController = new LoginController(mContext);

                loginController.fetchWxToken(authCode, objects -> {
                    WXTokenVO wxTokenVO = UserSession.getInstance().getWxToken();
                    loginController.loginWithWxToken(wxTokenVO.getAccess_token(), wxTokenVO.getOpenid(), wxTokenVO.getUnionid());
                });

                // The receiver removes itself after the first code it gets, so each WeChat tap
                // handles one broadcast and a later tap registers it again.
                if (receiverRegistered) {
                    LocalBroadcastManager.getInstance(mContext).unregisterReceiver(wxAuthReceiver);
                    receiverRegistered = false;
                }
            }
        }
    };
    private LoadingDialog loadingDialog;
    /**
     * Created when the field is initialized, with the activity itself as the context, before
     * onCreate runs.
     */
    private AccountConfigStore accountStore = AccountConfigStore.getInstance(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setCallPid(true);

        thirdLoginView = findViewById(R.id.viewThirdLogin);
        wxLoginButton = findViewById(R.id.btnWxLogin);
        logoView = (TextView) findViewById(R.id.tvLogo);
        contentView = findViewById(R.id.viewContent);

        testLayout = findViewById(R.id.layoutTest);
        envSpinner = (Spinner) findViewById(R.id.spEnv);
        accountSpinner = (Spinner) findViewById(R.id.spAccount);

        contentView.getRootView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // Starts true because the form opens in its normal place with the keyboard closed. The
            // flag lets the animations run only when the state changes, not on every layout pass.
            private boolean panelVisible = true;
            // Both positions are captured once, on the first slide up, and reused for every later
            // slide. A value of 0 means not captured yet.
            private int titlebarBottom;
            private int contentTop;

            @Override
            public void onGlobalLayout() {
                // The keyboard counts as closed when the visible frame's bottom is at least three
                // quarters of the root view's height. Example: a root height of 1920 gives 1920 /
                // 4 * 3 = 1440, so a visible bottom of 1100 slides the form up under the title bar
                // and fades the logo out.
                Rect screenRect = new Rect();
                //获取可视部分
                contentView.getWindowVisibleDisplayFrame(screenRect);
                //获取根视图的高度
                int screenHeight = contentView.getRootView().getHeight();
                //可视部分的底部位置
                int visibleHeight = screenRect.bottom;
                //移动视图
                if (visibleHeight >= screenHeight / 4 * 3) {
                    // onGlobalLayout fires on every layout pass. This check stops a running slide
                    // from being restarted while the keyboard stays open or closed.
                    if (!panelVisible) {
                        panelVisible = true;
                        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(contentView, "y", titlebarBottom, contentTop);
                        objectAnimator.setDuration(300L).start();
                        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(logoView, "alpha", 0.0F, 1.0F);
                        alphaAnimator.setDuration(300L);
                        alphaAnimator.start();
                        thirdLoginView.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (panelVisible) {
                        panelVisible = false;
                        // Read before the first slide moves contentView, so contentTop holds the
                        // form's laid-out position that the slide down returns to.
                        if (titlebarBottom == 0) {
                            titlebarBottom = titlebar.getBottom();
                        }
                        if (contentTop == 0) {
                            contentTop = contentView.getTop();
                        }

                        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(contentView, "y", contentTop, titlebarBottom);
                        objectAnimator.setDuration(300L).start();

                        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(logoView, "alpha", 1.0F, 0.0F);
                        alphaAnimator.setDuration(300L);
                        alphaAnimator.start();
                        thirdLoginView.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });

        // The WeChat button, and the third-party login area below, are shown only when the WeChat
        // app is installed.
        wxApi = WXAPIFactory.createWXAPI(mContext, "YOUR_WX_APP_ID", true);
        boolean wxInstalled = wxApi.isWXAppInstalled();
        if (wxInstalled == true) {
            wxLoginButton.setVisibility(View.VISIBLE);
        } else {
            wxLoginButton.setVisibility(View.GONE);
        }

        wxLoginButton.setOnClickListener(v -> {

            // The loading dialog stays up while WeChat handles the request. onStop dismisses it
            // once this activity is hidden.
            loadingDialog = new LoadingDialog(mContext);
            loadingDialog.setContentText("加载中...");
            loadingDialog.show();

            //注册微信回调广播
            if (!receiverRegistered) {
                // Registered before the request is sent, so the broadcast carrying the auth code
                // has a listener when it arrives.
                LocalBroadcastManager.getInstance(mContext).registerReceiver(wxAuthReceiver,
                        new IntentFilter("action_wx_auth_success"));
                receiverRegistered = true;
            }

            final SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            // The request's state is the current time in milliseconds, written as a string.
            req.state = System.currentTimeMillis() + "";
            wxApi.sendReq(req);
        });

        thirdLoginView.setVisibility(wxLoginButton.getVisibility());

        // The environment and account pickers exist only in builds where QXApplication.appRelease
        // is false.
        if (!QXApplication.appRelease) {
            testLayout.setVisibility(View.VISIBLE);
            ArrayAdapter<String> envAdapter = new ArrayAdapter<>(mContext, android.R.layout.simple_spinner_item, accountStore.getEnvNames());
            envAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            envSpinner.setAdapter(envAdapter);

            // The spinner can report its initial selection through onItemSelected. Comparing with
            // the stored index makes that report, and the reset after a cancel, do nothing.
            final int currentEnvIndex = accountStore.getEnvIndex();
            envSpinner.setSelection(currentEnvIndex);
            envSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    if(position != currentEnvIndex) {
                        // The new index is stored before asking. Confirming ends the process so
                        // the stored value applies on the next start. Cancelling writes back the
                        // old index and selects it again, which hits the equal-index check and
                        // does not reopen the dialog.
                        accountStore.setEnvIndex(position);
                        new AlertDialog.Builder(mContext).setMessage("配置的更改需要重新启动才能生效，是否继续？").setPositiveButton("重启应用", (dialog, which) -> {
                            // Clears the activity stack and tells the analytics SDK the process is
                            // ending, then exits with System.exit(0).
                            ActivityStack.clear();
                            MobclickAgent.onKillProcess(mContext);
                            System.exit(0);
                        }).setNegativeButton("取消操作", (dialog, which) -> {
                            accountStore.setEnvIndex(currentEnvIndex);
                            envSpinner.setSelection(currentEnvIndex);
                        }).show();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            // The account picker is filled once write permission is granted, either here or in
            // onRequestPermissionGranted with the same code PERMISSION_CODE_STORAGE.
            CommonUtil.requestPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE, RequestCodes.PERMISSION_CODE_STORAGE, agreed -> setupAccountSpinner());

            // A long press asks before deleting the selected entry. removeAccount receives both
            // its index and its number, then the adapter is refreshed and the first entry is
            // selected. Returning true consumes the long press.
            accountSpinner.setOnLongClickListener(v -> {
                new AlertDialog.Builder(mContext).setMessage("确定删除 " + accountSpinner.getSelectedItem() + " 吗？").setPositiveButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        int index = accountSpinner.getSelectedItemPosition();
                        accountStore.removeAccount(index, (String) accountSpinner.getSelectedItem());
                        ((ArrayAdapter) accountSpinner.getAdapter()).notifyDataSetChanged();
                        accountSpinner.setSelection(0);
                    }
                }).setNegativeButton("取消", null).show();
                return true;
            });
        }
    }

    /**
     * Each drop-down row is tagged with its position. Pressing a row selects that account at once
     * and copies its stored "phoneNum" into the phone field. The touch listener returns false, so
     * the normal click handling still runs.
     */
    private void setupAccountSpinner() {
        ArrayAdapter<String> accountAdapter = new ArrayAdapter<String>(ChangeUserActivity.this, android.R.layout.simple_spinner_item, accountStore.getPhoneNums()) {
            @Override
            public View getDropDownView(final int position, View convertView, ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                view.setTag(position);

                view.setOnTouchListener((view1, motionEvent) -> {
                    // The position comes from the tag, which getDropDownView resets on every call,
                    // so a recycled row reports the position it now shows.
                    int pos = (int) view1.getTag();
                    switch (motionEvent.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            accountSpinner.setSelection(pos);
                            JSONObject acc = accountStore.getAccount(pos);
                            // The field is written only when the number differs, so picking the
                            // account already entered leaves the input untouched.
                            if (!phoneNumInput.getText().toString().equals(acc.getString("phoneNum"))) {
                                EditTextUtils.setTextSafely(phoneNumInput, acc.getString("phoneNum"));
                            }
                            break;
                        case MotionEvent.ACTION_UP:
                            // Forwards the release as a click on the row.
                            view1.performClick();
                            break;
                    }
                    return false;
                });

                return view;
            }
        };

        accountAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        accountSpinner.setAdapter(accountAdapter);
    }

    @Override
    protected void submitPhoneNum() {
        // When the call is not dropped as a rapid click, the parent sets mPhoneNum from the input
        // before the save below reads it.
        super.submitPhoneNum();
        if(!QXApplication.appRelease && accountSpinner.getAdapter() != null){
            // Non-release builds remember each submitted number without a password, then select
            // the first entry. The picker is there only once storage was allowed (onCreate).
            accountStore.saveAccount(mPhoneNum, null);
            ((ArrayAdapter) accountSpinner.getAdapter()).notifyDataSetChanged();
            accountSpinner.setSelection(0);
        }
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.ac_change_user;
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Dismissing here stops a loading dialog from the WeChat tap staying up after the user
        // leaves this screen.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onBack() {

        // Double-press exit. The first press, or any press more than 2000 ms after the last toast,
        // shows the toast and records the time. A second press within 2000 ms clears the activity
        // stack and runs the default back action. Example: presses at 10000 and 11500 exit, while
        // presses at 10000 and 12500 each show the toast.
        if (System.currentTimeMillis() - lastBackTime > 2 * 1000) {
            Toast.makeText(getApplicationContext(), "再按一次退出云帆钱包", Toast.LENGTH_SHORT).show();
            lastBackTime = System.currentTimeMillis();
        } else {
            ActivityStack.clear();
            super.onBack();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes a receiver still registered from a WeChat tap that never got its broadcast.
        if (receiverRegistered) {
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(wxAuthReceiver);
            receiverRegistered = false;
        }
    }

    @Override
    protected void onRequestPermissionGranted(int requestCode) {
        // Request codes other than PERMISSION_CODE_STORAGE are ignored.
        switch (requestCode) {
            case RequestCodes.PERMISSION_CODE_STORAGE: {
                setupAccountSpinner();
                break;
            }
        }
    }
}
