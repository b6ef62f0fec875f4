/*
 * Shared base for contract-signing flows. It holds the calling Context, the contract id and an
 * optional financing account id, and it provides the steps that run after signing. checkSignStatus
 * asks the server for the signing status and dispatches to a success, wait or fail handler. On
 * success, openSignSuccess reloads the contract list and then the service list into
 * AuthStateManager before it opens SignSuccessActivity. The two loads run strictly one after the
 * other through nested callbacks, and each one continues even when its request errors. Each
 * request shows its own LoadingDialog, which is handed to LoadingCallback.
 */
package com.belvelin.auth.sign;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.belvelin.auth.api.ContractServiceApi;
import com.belvelin.auth.state.AuthStateManager;
import com.belvelin.auth.utils.SignResultStats;
import com.belvelin.auth.view.SignSuccessActivity;
import com.belvelin.auth.vo.ContractVO;
import com.belvelin.auth.vo.ServiceVO;
import com.belvelin.common.callback.ResultCallback;
import com.belvelin.common.element.loading.LoadingDialog;
import com.belvelin.common.net.LoadingCallback;
import com.belvelin.common.util.CommonUtil;

import java.util.List;

public class BaseSignFlow {
    protected Context mContext;
    protected String contractId, financingAccountId;

    /**
     * Leaves financingAccountId null. The three-argument constructor is protected, so only
     * subclasses can set it.
     */
    public BaseSignFlow(Context context, String contractId) {
        this(context, contractId, null);
    }

    protected BaseSignFlow(Context context, String contractId, String financingAccountId) {
        this.mContext = context;
        this.contractId = contractId;
        this.financingAccountId = financingAccountId;
    }

    protected void openSignSuccess() {
        // The success stat is sent first, so it is recorded even if the list reloads that follow
        // fail.
        SignResultStats.trackSignSuccess(mContext);

        // Contracts load first, then services; both caches in AuthStateManager are refreshed
        // before the activity starts.
        loadContracts(new ResultCallback() {
            @Override
            public void execute(Object... result) {
                loadServices(new ResultCallback() {
                    @Override
                    public void execute(Object... result) {
                        Intent intent = new Intent(mContext, SignSuccessActivity.class);
                        // Only contractId travels in the Intent; the reloaded lists stay in
                        // AuthStateManager and are not passed along.
                        intent.putExtra("contractId", contractId);
                        mContext.startActivity(intent);
                    }
                });
            }
        });
    }

    /**
     * Either callback may be null, and then that outcome does nothing.
     */
    public void checkSignStatus(final ResultCallback failFunc, final ResultCallback waitFunc) {
        LoadingDialog loadingDialog = new LoadingDialog(mContext);
        loadingDialog.show();
        ContractServiceApi.getInstance().querySignStatus(contractId, new LoadingCallback<String>(loadingDialog) {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);

                // When parseRetResponse yields null, no handler runs, so the caller hears nothing
                // back from this check.
                JSONObject res = CommonUtil.parseRetResponse(result, mContext);
                if (res != null) {
                    int status = res.getIntValue("result");
                    // Status 1 starts the success path, 2 runs waitFunc, and 0 and 3 run failFunc.
                    // Any other code is ignored.
                    switch (status) {
                        case 1:
                            openSignSuccess();
                            break;
                        case 2:
                            if (waitFunc != null) {
                                waitFunc.execute();
                            }
                            break;
                        case 0:
                        case 3:
                            if (failFunc != null) {
                                failFunc.execute();
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        });
    }


    private void loadContracts(final ResultCallback callback) {
        LoadingDialog loadingDialog = new LoadingDialog(mContext);
        loadingDialog.show();
        ContractServiceApi.getInstance().queryContractList(1, 100, new LoadingCallback<String>(loadingDialog) {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);

                JSONObject res = CommonUtil.parseRetResponse(result, mContext);
                if (res != null) {
                    // 存储融资合同列表数据
                    String data = res.getJSONObject("result").getJSONArray("results")
                            .toJSONString();
                    ContractVO contractVO = new ContractVO(data);
                    AuthStateManager.getInstance().setContracts(contractVO.getList(), data);
                }

                // Runs whether or not data was stored, so the chain always moves on to the next
                // step.
                if (callback != null) {
                    callback.execute();
                }
            }

            @Override
            public void onError(Throwable t, int errorNo, String strMsg) {
                super.onError(t, errorNo, strMsg);

                // The error path also continues: a failed contract load still leads to
                // loadServices and then to the success screen.
                if (callback != null) {
                    callback.execute();
                }
            }
        });
    }

    private void loadServices(final ResultCallback callback) {
        LoadingDialog loadingDialog = new LoadingDialog(mContext);
        loadingDialog.show();
        // 查询签章服务
        ContractServiceApi.getInstance().queryAllServices(new LoadingCallback<String>(loadingDialog) {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);

                JSONObject res = CommonUtil.parseRetResponse(result, mContext);
                if (res != null) {
                    // 存储服务列表数据进内存
                    String data = res.getJSONObject("result").getString("services");
                    List<ServiceVO> services = new ServiceVO(data).getList();
                    AuthStateManager.getInstance().setServices(services, data);
                }

                if (callback != null) {
                    callback.execute();
                }
            }

            @Override
            public void onError(Throwable t, int errorNo, String strMsg) {
                super.onError(t, errorNo, strMsg);

                // Mirrors loadContracts: on error the callback still runs, so SignSuccessActivity
                // opens with whatever service data was cached before.
                if (callback != null) {
                    callback.execute();
                }
            }
        });
    }
}
