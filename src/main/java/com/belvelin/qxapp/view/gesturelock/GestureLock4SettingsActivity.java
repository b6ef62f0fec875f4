/*
 * Gesture check in settings, with the account password as a fallback. The password is checked by
 * logging in again with the current user's cellphone number. Success runs verifyCallback, which
 * goes on to the base onVerifySuccess, so a reset-mode screen switches to drawing a new pattern.
 * Cancelling the dialog, or closing the error popup after a failed check, finishes the activity.
 */
package com.belvelin.qxapp.view.gesturelock;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.belvelin.common.callback.ResultCallback;
import com.belvelin.common.element.EventTipPopup;
import com.belvelin.common.element.loading.LoadingDialog;
import com.belvelin.network.DialogCallback;
import com.belvelin.network.RequestError;
import com.belvelin.qxapp.R;
import com.belvelin.user.account.PasswordLoginCallback;
import com.belvelin.user.account.UserApi;
import com.belvelin.user.session.UserSession;
import com.belvelin.user.vo.UserVO;

public class GestureLock4SettingsActivity extends GestureLockActivity {

    private TextView authPwdView;
    private Dialog inputDialog;

    /**
     * Ignores its arguments; verifyPassword calls it with none.
     */
    private ResultCallback verifyCallback = new ResultCallback() {
        @Override
        public void execute(Object... objects) {
            onVerifySuccess();
        }
    };

    @Override
    protected int getContentViewResId() {
        return R.layout.ac_gesture_lock_4_settings;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        authPwdView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Lets the user skip the gesture and prove identity with the account password
                // instead.
                showPwdDialog(verifyCallback);
            }
        });
    }

    @Override
    public void onUnmatchedExceedBoundary() {
        // After too many missed gestures, the password dialog opens on its own as the only way to
        // continue.
        showPwdDialog(verifyCallback);
    }

    @Override
    protected void enterResetMode() {
        super.enterResetMode();
        // Once a new pattern is being recorded, the password route is no longer offered.
        authPwdView.setVisibility(View.GONE);
    }

    @Override
    protected String getTitleText() {
        return "输入原手势密码";
    }

    @Override
    protected void initViews() {
        super.initViews();
        authPwdView = findViewById(R.id.tvAuthPwd);
    }

    private void showPwdDialog(ResultCallback callback) {
        // A new dialog is built on each call. The inputDialog field is then replaced, and the
        // login callbacks dismiss whichever dialog it points to when they fire.
        inputDialog = new Dialog(this, R.style.transparent_dialog);
        inputDialog.setContentView(R.layout.dialog_input_pwd);

        final EditText et_pwd = (EditText) inputDialog.findViewById(R.id.et_pwd);
        final View icon_delete = inputDialog.findViewById(R.id.icon_delete);
        final Button btn_confirm = (Button) inputDialog.findViewById(R.id.btn_confirm);
        View.OnClickListener OnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One listener serves cancel, confirm and clear, and tells them apart by view id.
                switch (v.getId()) {
                    case R.id.btn_cancel:
                        inputDialog.dismiss();
                        // Cancel closes the whole screen, not just the dialog.
                        finish();
                        break;
                    case R.id.btn_confirm:
                        // The text is sent untrimmed, even though the enabled check below trims
                        // it.
                        verifyPassword(et_pwd.getText().toString(), callback);
                        break;
                    case R.id.icon_delete:
                        et_pwd.setText("");
                        break;
                    default:
                        break;
                }
            }
        };
        inputDialog.findViewById(R.id.btn_cancel).setOnClickListener(OnClickListener);
        btn_confirm.setOnClickListener(OnClickListener);
        icon_delete.setOnClickListener(OnClickListener);

        // Runs only when the text changes, so before the first keystroke the confirm button and
        // clear icon keep the states set in the layout. After a change, input that is only spaces
        // counts as empty.
        et_pwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString().trim())) {
                    btn_confirm.setEnabled(false);
                    icon_delete.setVisibility(View.INVISIBLE);
                } else {
                    btn_confirm.setEnabled(true);
                    icon_delete.setVisibility(View.VISIBLE);
                }
            }
        });

        // Back cannot dismiss the dialog, so cancel, or a result from verifyPassword, is the only
        // way out.
        inputDialog.setCancelable(false);
        inputDialog.show();
    }

    private void verifyPassword(String pwd, ResultCallback callback) {

        final UserSession userSession = UserSession.getInstance();

        final LoadingDialog loadingDialog = new LoadingDialog(mContext);
        loadingDialog.setContentText("处理中...");
        loadingDialog.show();

        // A login with the current cellphone number and the typed password stands in for a
        // password check; this needs a current user in UserSession.
        UserApi.login(userSession.getCurrentUser().getCellphone(), pwd, new PasswordLoginCallback(pwd,
                new DialogCallback<UserVO>(loadingDialog) {
                    @Override
                    public void onSuccess(UserVO result) {
                        super.onSuccess(result);

                        // The dialog is dismissed before the callback runs, so the screen moves
                        // into reset mode with the dialog gone.
                        inputDialog.dismiss();
                        if (callback != null) {
                            callback.execute();
                        }
                    }

                    @Override
                    public boolean onFailure(RequestError e) {
                        // A failed check closes the dialog and hands the server's message to the
                        // popup.
                        inputDialog.dismiss();
                        showErrorPopup(e.message);
                        return true;
                    }
                }));
    }

    private void showErrorPopup(String msg) {
        // Closing the popup finishes the activity, so a wrong password ends the settings flow
        // rather than allowing a retry.
        EventTipPopup popup = new EventTipPopup(mContext, msg, (v) -> finish());
        popup.show();
    }
}
