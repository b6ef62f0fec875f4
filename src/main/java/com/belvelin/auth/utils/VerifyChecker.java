/*
 * Wraps contract and verification requests for a screen. The three fetch and submit methods each
 * show a LoadingDialog and call ContractServiceApi. They parse the reply with
 * CommonUtil.parseRetResponse and hand the result, or null on failure, to the caller's
 * ResultCallback. checkVerifyStatus instead refreshes cached verification info and service data
 * through AuthStateManager. It counts pending and successful refreshes in two shared fields and
 * reports once they match.
 */
package com.belvelin.auth.utils;

import android.app.Activity;
import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.belvelin.auth.api.CertVerifyApi;
import com.belvelin.auth.api.ContractServiceApi;
import com.belvelin.auth.state.AuthStateManager;
import com.belvelin.auth.vo.SignVO;
import com.belvelin.auth.vo.VerifyInfoVO;
import com.belvelin.common.callback.ResultCallback;
import com.belvelin.common.element.loading.LoadingDialog;
import com.belvelin.common.net.LoadingCallback;
import com.belvelin.common.util.CommonUtil;
import com.belvelin.network.HttpCallback;
import com.belvelin.network.RequestError;
import com.belvelin.user.session.UserSession;
import com.garnovio.http.callback.VniuHttpCallback;

/**
 * 该类用于检查是否需要认证
 */
public class VerifyChecker {
    private Context mContext;

    public VerifyChecker (Context context) {
        mContext = context;
    }

    /**
     * 获取签约信息
     */
    public void fetchSignInfo(String contractId, final ResultCallback callback) {
        final LoadingDialog loadingDialog = new LoadingDialog(mContext);
        // The dialog is shown before the request and handed to LoadingCallback, whose base
        // onSuccess and onFailure run before this class's own handling.
        loadingDialog.show();

        ContractServiceApi.getInstance().querySignInfo(contractId, new LoadingCallback<String>(loadingDialog) {
            @Override
            public void onSuccess(String jsonResultData) {
                super.onSuccess(jsonResultData);

                JSONObject resultObj = CommonUtil.parseRetResponse(jsonResultData, mContext);
                SignVO signVO = null;
                // A null parse result leaves signVO null, so the callback gets null both here and
                // on failure. The callback itself must be non-null, since it is called without a
                // check.
                if(resultObj != null){
                    String resultSignVO = resultObj.getString("result");
                    // The callback receives the object returned by get(), not the SignVO built
                    // from the string.
                    signVO = new SignVO(resultSignVO).get();
                }
                callback.execute(signVO);
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                callback.execute((Object) null);
            }
        });

    }

    /**
     * 提交银行卡信息
     * @param accountNo
     */
    public void submitBankAccount(String accountNo, final String bankId, String contractId,
                          final ResultCallback callback) {
        LoadingDialog loadingDialog = new LoadingDialog(mContext);
        loadingDialog.setContentText("提交中...");
        loadingDialog.show();
        // getCurrentUser() must return a user here, since it is dereferenced without a check.
        String customerName = UserSession.getInstance().getCurrentUser().getCustomerName();
        ContractServiceApi.getInstance().createAccount(customerName, accountNo, bankId, contractId,
                new LoadingCallback<String>(loadingDialog) {
                    @Override
                    public void onSuccess(String jsonResultData) {
                        super.onSuccess(jsonResultData);

                        JSONObject resultObj = CommonUtil.parseRetResponse(jsonResultData, mContext);
                        // Unlike the sign queries, the callback gets the parsed JSONObject itself,
                        // which may be null.
                        callback.execute(resultObj);
                    }

                    @Override
                    public void onFailure(Throwable t, int errorNo, String strMsg) {
                        super.onFailure(t, errorNo, strMsg);
                        callback.execute((Object) null);
                    }
                });

    }

    /**
     * Same flow as fetchSignInfo, but it calls querySignContent with a cardId and again unwraps
     * the result through get().
     */
    public void fetchSignInfoByCard(String contractId, String cardId, final ResultCallback callback) {
        final LoadingDialog loadingDialog = new LoadingDialog(mContext);
        loadingDialog.show();

        ContractServiceApi.getInstance().querySignContent(contractId, cardId, new LoadingCallback<String>(loadingDialog) {
            @Override
            public void onSuccess(String jsonResultData) {
                super.onSuccess(jsonResultData);

                JSONObject resultObj = CommonUtil.parseRetResponse(jsonResultData, mContext);
                SignVO signVO = null;
                if(resultObj != null){
                    String resultSignVO = resultObj.getString("result");
                    signVO = new SignVO(resultSignVO);
                    signVO = signVO.get();
                }
                callback.execute(signVO);
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                callback.execute((Object) null);
            }
        });
    }

    /**
     * 检查当前用户认证状态
     *
     * @param callback
     */
    private volatile int successCount = 0;
    /**
     * totalCount is the number of refresh outcomes still expected and successCount the number that
     * succeeded. They start at 2 and 0 and are not reset inside checkVerifyStatus.
     */
    private volatile int totalCount = 2;
    public void checkVerifyStatus(final ResultCallback callback) {
        // With no context nothing is requested and the callback is never called.
        if (mContext == null) {
            return;
        }

        VerifyInfoVO infoVO = AuthStateManager.getInstance().getVerifyInfo();
        // Skips the fetch when the info was refreshed within 30000 ms or its status is neither 10
        // nor 30. For example, status 20 from an hour ago is skipped, while status 10 from 40 s
        // ago is fetched.
        if (infoVO != null && (System.currentTimeMillis() - infoVO.refreshTime < 30000 || infoVO.status != 10 && infoVO.status != 30)) {
            //获取一次身份信息认证信息
            synchronized (this) {
                // A skipped refresh lowers the number of outcomes to wait for.
                totalCount--;
            }
        } else {
            CertVerifyApi.queryVerifyInfo(new HttpCallback() {

                @Override
                public void onSuccess(Object obj) {
                    VerifyInfoVO verifyInfo = (VerifyInfoVO)obj;
                    // Stamps the fetch time so the 30000 ms check above can skip the next request.
                    verifyInfo.refreshTime = System.currentTimeMillis();
                    AuthStateManager.getInstance().setVerifyInfo(verifyInfo);
                    synchronized (this) {
                        successCount++;
                    }
                }

                @Override
                public boolean onFailure(RequestError error) {
                    synchronized (this) {
                        // A failed request lowers totalCount instead of raising successCount, so
                        // the two counts can still meet.
                        totalCount--;
                    }
                    return false;
                }
            });
        }

        //检查合同认证状态
        if (!AuthStateManager.getInstance().hasService(10) &&
                !AuthStateManager.getInstance().hasService(30) &&
                !AuthStateManager.getInstance().hasService(40)) {
            // Services are reloaded only when code 10, 30 or 40 is present; otherwise the second
            // outcome is dropped.
            synchronized (this) {
                totalCount--;
            }
        }  else {
            AuthStateManager.getInstance().loadServices(mContext, new VniuHttpCallback<String>() {
                @Override
                public void onSuccess(String responseString) {
                    synchronized (this) {
                        successCount++;
                    }
                }

                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    super.onFailure(t, errorNo, strMsg);
                    synchronized (this) {
                        totalCount--;
                    }
                }
            });
        }


        new Thread(new Runnable() {
            @Override
            public void run() {
               // Loops on this thread until the counts match. For example, if verify info fails
               // (total 1) and services load (success 1), it ends at 1 == 1.
               while (totalCount != successCount) {}
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            // Passes true when at least one refresh succeeded and false when none
                            // did. That includes when both were skipped (total 0, success 0).
                            callback.execute(successCount > 0 ? true : false);
                        }
                    }
                });
            }
        }).start();
    }

}
