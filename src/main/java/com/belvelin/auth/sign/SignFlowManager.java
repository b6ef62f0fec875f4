/*
 * A single shared coordinator that starts signing a financing contract from an activity and
 * reports back when a SIGN_ACTION broadcast arrives. startSign checks permission, clears any
 * earlier flow, stores the context and callback, registers a receiver, and then asks BaseSignFlow
 * for the current status. If the contract is unsigned or failed, it fetches sign info and routes
 * to a sign page. If signing is pending, it shows a notice and ends the flow. On its first
 * broadcast the receiver unregisters itself and passes the "goFinance" extra to the callback.
 * endSignFlow clears everything when no page opens.
 */
package com.belvelin.auth.sign;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.alibaba.fastjson.JSONObject;
import com.belvelin.auth.api.ContractServiceApi;
import com.belvelin.auth.utils.VerifyChecker;
import com.belvelin.auth.view.CreateAccountProtocolActivity;
import com.belvelin.auth.view.FinancingSelectAccountActivity;
import com.belvelin.auth.view.FinancingSignInfoActivity;
import com.belvelin.auth.vo.SignVO;
import com.belvelin.common.callback.ResultCallback;
import com.belvelin.common.context.QXBaseActivity;
import com.belvelin.common.element.loading.LoadingDialog;
import com.belvelin.common.net.LoadingCallback;
import com.belvelin.common.util.ToastUtils;
import com.belvelin.common.util.CommonUtil;
import com.belvelin.service.urls.UrlConfig;
import com.belvelin.user.support.PermissionHelper;

import java.util.Arrays;

/**
 *  融资合同签署流程控制器
 */
public class SignFlowManager {
    public static final String SIGN_ACTION = "com.belvelin.action.SIGN";
    /**
     * getInstance creates this lazily with no locking, so all calls must come from a single
     * thread.
     */
    private static SignFlowManager instance;

    private SignFlowManager() {
    }

    public static SignFlowManager getInstance() {
        if (instance == null) {
            instance = new SignFlowManager();
        }
        return instance;
    }

    private Context mContext;
    private ResultCallback resultCallback;

    /**
     * Tracks registration so the receiver is never unregistered twice.
     */
    private boolean receiverRegistered = false;

    private BroadcastReceiver signReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(SIGN_ACTION)) {
                // The flag is cleared before unregistering, so a later unregisterSignReceiver call
                // does nothing.
                receiverRegistered = false;
                context.unregisterReceiver(signReceiver);

                if (resultCallback != null) {
                    // The extra defaults to false when the broadcast does not carry it.
                    resultCallback.execute(intent.getBooleanExtra("goFinance", false));
                }
            }
        }
    };

    public void startSign(final Context context, final String contractId,
                          final ResultCallback callback) {
        // 检查权限
        if (PermissionHelper.checkPermission(context, Arrays.asList(PermissionHelper.PermissionCodes.SUPER_ADMIN))) {
            return;
        }

        // 重置签约流程状态
        unregisterSignReceiver();


        /*
          1. 保存当前调用的Activity
         */
        mContext = context;
        resultCallback = callback;

        /*
          2. 注册签约广播接收器
         */
        receiverRegistered = true;
        // From API 33 (TIRAMISU) the export flag is passed; RECEIVER_NOT_EXPORTED accepts
        // broadcasts only from this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(signReceiver, new IntentFilter(SIGN_ACTION), Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(signReceiver, new IntentFilter(SIGN_ACTION));
        }

        /*
            3. 检测签约状态（等待中，失败，成功）
         */
        BaseSignFlow flow = new BaseSignFlow(mContext, contractId);
        flow.checkSignStatus(new ResultCallback() {
                                 @Override
                                 public void execute(Object... result) {
                                     /*
                                        4. 未签约或签约失败 ==> 获取签约信息，跳转到签约页面
                                     */
                                     VerifyChecker verifyChecker = new VerifyChecker(mContext);
                                     verifyChecker.fetchSignInfo(contractId, new ResultCallback() {
                                         @Override
                                         public void execute(Object... result) {
                                             // A null or empty result means there is no sign info,
                                             // so the flow ends without opening a page and the
                                             // callback is never called.
                                             if (result == null || result.length <= 0 || result[0] == null) {
                                                 endSignFlow();
                                                 return;
                                             }

                                             SignVO signVO = (SignVO) result[0];
                                             openSignPage(contractId, signVO);
                                         }
                                     });
                                 }
                             },
                new ResultCallback() {
                    @Override
                    public void execute(Object... result) {
                        // 签约进行中提示
                        ToastUtils.showPopupTip(mContext, "您的签约正在进行中，\n请等待5分钟后查看结果！", null);
                        // The pending case ends here, which drops the receiver and the stored
                        // callback.
                        endSignFlow();
                    }
                });
    }

    /**
     * 根据用户是否开通贷款账户/是否需要签署贷款账户协议，进行页面跳转
     */
    private void openSignPage(final String contractId, final SignVO signVO) {
        LoadingDialog dialog = new LoadingDialog(mContext);
        dialog.show();
        ContractServiceApi.getInstance().needCreateReturnAccount(contractId, new LoadingCallback<String>(dialog) {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);

                JSONObject res = CommonUtil.parseRetResponse(s, mContext);
                // If the response parses to null, no page opens and endSignFlow is not called. The
                // receiver and context then stay until the next startSign or
                // unregisterSignReceiver.
                if (res != null) {
                    // With an account, true opens the protocol page with appSignAgreeUrl and false
                    // opens the sign info page. Without an account, it opens account selection and
                    // passes this flag as showProtocol.
                    boolean needProto = res.getBoolean("result");

                    Intent it;
                    ((QXBaseActivity) mContext).setCallPid(false);
                    if (signVO.isHasAccount()) {
                        String financingAccountId = null;
                        // If an account exists but getLoanAccount() is null, financingAccountId
                        // stays null and is still put in the Intent.
                        if (signVO.getLoanAccount() != null) {
                            financingAccountId = signVO.getLoanAccount().getId();
                        }

                        if (needProto) {
                            it = new Intent(mContext, CreateAccountProtocolActivity.class);
                            it.putExtra("moduleURL", UrlConfig.getInstance().appSignAgreeUrl);
                        } else {
                            it = new Intent(mContext, FinancingSignInfoActivity.class);
                        }
                        it.putExtra("financingAccountId", financingAccountId);
                    } else {
                        // 跳到选择账户界面
                        it = new Intent(mContext, FinancingSelectAccountActivity.class);
                        it.putExtra("showProtocol", needProto);
                    }
                    it.putExtra("contractId", contractId);
                    mContext.startActivity(it);
                }
            }
        });
    }


    /** Ends a flow that opens no sign page: no broadcast is awaited, and nothing is kept. */
    private void endSignFlow() {
        unregisterSignReceiver();
        // The context is cleared only after unregistering, because unregisterSignReceiver needs
        // it.
        mContext = null;
        resultCallback = null;
    }

    /**
     * A second call does nothing because the flag is cleared first. Any exception thrown while
     * unregistering is swallowed, and the flag stays false.
     */
    public void unregisterSignReceiver() {
        try {
            if (receiverRegistered) {
                receiverRegistered = false;
                // With no stored context, only the flag is cleared.
                if (mContext != null) {
                    mContext.unregisterReceiver(signReceiver);
                }
            }
        } catch (Exception e) {
        }
    }
}
