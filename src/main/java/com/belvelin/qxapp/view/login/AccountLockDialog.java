/*
 * Shows a locked-account dialog with two buttons for the given phone number. The close button
 * dismisses it, first logging out and turning off the gesture lock when the dialog came from
 * SplashActivity. The forward button opens UnlockAccountActivity with the number as "cellphone",
 * adds a "redirect" flag only for the splash screen, then dismisses.
 */
package com.belvelin.qxapp.view.login;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.widget.TextView;

import com.belvelin.qxapp.R;
import com.belvelin.qxapp.data.QxModel;
import com.belvelin.qxapp.view.SplashActivity;

/**
 * 账户锁定确认弹窗
 */

public class AccountLockDialog extends Dialog {

    private TextView closeView;
    private TextView forwardView;
    private String cellphone;
    /**
     * Kept apart from getContext() so the click handlers can check whether SplashActivity opened
     * the dialog. Only that caller gets the logout and the redirect flag.
     */
    private Context mContext;

    public AccountLockDialog(@NonNull Context context, @NonNull String cellphone) {
        super(context, R.style.dialog_style);
        this.mContext = context;
        this.cellphone = cellphone;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_lock_dialog);
        closeView = (TextView) findViewById(R.id.account_lock_close);
        forwardView = (TextView) findViewById(R.id.account_lock_forward);
        closeView.setOnClickListener(v -> {
            if(mContext instanceof SplashActivity){
                QxModel.getInstance().logoutAndDisableGestureLock(getContext());
            }
            dismiss();
        });

        forwardView.setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), UnlockAccountActivity.class);
            intent.putExtra("cellphone", cellphone);

            //表示为启动页账户锁定的回调
            if(mContext instanceof SplashActivity){
                intent.putExtra("redirect", true);
            }

            getContext().startActivity(intent);
            dismiss();
        });
    }
}
