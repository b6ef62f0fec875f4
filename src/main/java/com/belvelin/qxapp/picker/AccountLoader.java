package com.belvelin.qxapp.picker;

import android.content.Context;

import com.belvelin.cashier.vo.AccountVO;
import com.belvelin.common.callback.ResultCallback;
import com.belvelin.common.element.loading.LoadingDialog;
import com.belvelin.network.DialogCallback;
import com.belvelin.network.RequestError;
import com.belvelin.qxapp.api.QxApi;

import java.util.List;

/**
 * 加载结算账户列表
 */
public class AccountLoader {

    private Context mContext;

    public AccountLoader(Context context) {
        this.mContext = context;
    }

    /**
     * The callback gets the List<AccountVO>; on failure it fires with no arguments.
     */
    public void loadAccountsWithLoading(boolean isShowLoading, final ResultCallback callback) {
        LoadingDialog dialog = null;
        if (isShowLoading) {
            dialog = new LoadingDialog(mContext);
            dialog.setContentText("加载中...");
            dialog.show();
        }
        QxApi.listSettlementAccounts(new DialogCallback<List<AccountVO>>(dialog) {

            @Override
            public void onSuccess(List<AccountVO> accounts) {
                super.onSuccess(accounts);
                callback.execute(accounts);
            }

            @Override
            public boolean onFailure(RequestError e) {
                super.onFailure(e);
                callback.execute();
                return false;
            }
        });
    }

    /**
     * 账号每4位一组，以空格分开，如 6222021000001234 显示为 6222 0210 0000 1234
     */
    public static String formatAccountNo(String accountNo) {
        if (accountNo == null) {
            return "";
        }
        String digits = accountNo.replace(" ", "");
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            if (i > 0 && i % 4 == 0) {
                builder.append(' ');
            }
            builder.append(digits.charAt(i));
        }
        return builder.toString();
    }
}
