/*
 * Switches the signed-in user into a company that is already bound. enterCorp shows a loading
 * dialog and builds a login callback that wraps a DialogCallback holding that dialog. It hands
 * that callback to QxApi.switchCustomer, and on success it rebuilds the session through
 * LoginController and re-enters the app. CorpListAdapter's enter action and CorpListLauncher's
 * single-company case both call it.
 */
package com.belvelin.qxapp.view.bindcorp;

import android.app.Activity;
import android.content.Context;

import com.belvelin.common.element.loading.LoadingDialog;
import com.belvelin.network.DialogCallback;
import com.belvelin.network.HttpCallback;
import com.belvelin.qxapp.api.QxApi;
import com.belvelin.qxapp.controller.LoginController;
import com.belvelin.user.account.AuthLoginCallback;
import com.belvelin.user.account.PasswordLoginCallback;
import com.belvelin.user.session.UserSession;
import com.belvelin.user.vo.UserVO;

/**
 * 进入指定企业
 */
public class CorpEntryHelper {

    Context mContext;

    String customerId;

    /**
     * The context is later cast to Activity on success, so callers pass an Activity.
     */
    public CorpEntryHelper(Context context, String customerId) {
        mContext = context;
        this.customerId = customerId;
    }

    //切换到指定企业
    protected void enterCorp() {
        final LoadingDialog loadingDialog = new LoadingDialog(mContext);
        loadingDialog.show();
        HttpCallback<String> callback;
        // Login type 1 re-logs in with the stored password and needs a non-null current user. Any
        // other type uses AuthLoginCallback. Both paths call resetSessionAndEnterApp on success, so
        // mContext must be an Activity or the cast fails.
        if (UserSession.getInstance().getLoginType() == 1) {
            callback = new PasswordLoginCallback(UserSession.getInstance().getCurrentUser().getPassword(), new DialogCallback<UserVO>(loadingDialog) {
                @Override
                public void onSuccess(UserVO userVO) {
                    super.onSuccess(userVO);
                    new LoginController((Activity) mContext).resetSessionAndEnterApp();
                }
            });
        } else {
            callback = new AuthLoginCallback(new DialogCallback<UserVO>(loadingDialog) {
                @Override
                public void onSuccess(UserVO userVO) {
                    super.onSuccess(userVO);
                    new LoginController((Activity) mContext).resetSessionAndEnterApp();
                }
            });
        }
        // Both login types send the same switch request; only the callback that handles its result
        // differs.
        QxApi.switchCustomer(customerId, callback);
    }
}
