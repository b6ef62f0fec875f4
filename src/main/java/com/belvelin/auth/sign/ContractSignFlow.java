/*
 * Submits the contract signing through anxinSign, without any certificate step. It uses the
 * service code cached for the contract and the current UTC time. A result of 1 starts the
 * inherited success path, and 2 shows a wait notice. A response that parses to null shows a fail
 * popup. In that popup, one choice rechecks the server status before doing anything else, and the
 * other finishes activities through ActivityStack using the caller's getCallPid().
 */
package com.belvelin.auth.sign;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.belvelin.auth.api.ContractServiceApi;
import com.belvelin.auth.state.AuthStateManager;
import com.belvelin.auth.utils.SignResultStats;
import com.belvelin.auth.vo.ServiceVO;
import com.belvelin.common.callback.ResultCallback;
import com.belvelin.common.context.ActivityStack;
import com.belvelin.common.context.QXBaseActivity;
import com.belvelin.common.element.AlertEventPopup;
import com.belvelin.common.element.loading.LoadingDialog;
import com.belvelin.common.net.LoadingCallback;
import com.belvelin.common.util.ToastUtils;
import com.belvelin.common.util.CommonUtil;
import com.garnovio.tools.utils.TimeUtil;

import java.util.Date;

public class ContractSignFlow extends BaseSignFlow {

    public ContractSignFlow(Context context, String contractId, String financingAccountId) {
        super(context, contractId, financingAccountId);
    }

    public void submitSign() {
        // 先找到对应的融资合同（contract）的签章服务服务
        ServiceVO serviceVO = AuthStateManager.getInstance().getServiceByTargetId(contractId);
        String signTime = TimeUtil.formatSlashDateTime(TimeUtil.toUtcDate(new Date()));

        LoadingDialog loadingDialog = new LoadingDialog(mContext);
        loadingDialog.show();
        ContractServiceApi.getInstance().anxinSign("" + serviceVO.getCode(), contractId,
                signTime, financingAccountId, new LoadingCallback<String>(loadingDialog) {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);

                // A null result counts as a failure and leads to the fail dialog. Parsed codes
                // other than 1 and 2 do nothing.
                JSONObject res = CommonUtil.parseRetResponseWithTip(result, mContext, false);
                if (res != null) {
                    int status = res.getIntValue("result");
                    switch (status) {
                        case 1:
                            openSignSuccess();
                            break;
                        case 2:
                            showWaitDialog();
                            break;
                        default:
                            break;
                    }
                } else {
                    showFailDialog();
                }
            }

            @Override
            public void onError(Throwable t, int errorNo, String strMsg) {
                super.onError(t, errorNo, strMsg);

                // Apart from LoadingCallback's own handling, an error only records strMsg; no
                // retry dialog is offered.
                SignResultStats.trackSignSuccessWithReason(mContext, strMsg);
            }
        });
    }


    private void showWaitDialog() {
        ToastUtils.showPopupTip(mContext, "您的签约正在进行中，\n请等待5分钟后查看结果！",
                new ResultCallback() {
                    @Override
                    public void execute(Object... result) {
                        // mContext must be a QXBaseActivity, or this cast throws.
                        ActivityStack.finishActivity(((QXBaseActivity) mContext).getCallPid());
                    }
                });
    }

    private void showFailDialog() {
        AlertEventPopup ppw = new AlertEventPopup(mContext, "签约失败，\n联系客服4001234567或者重试", new ResultCallback() {
            @Override
            public void execute(Object... result) {
                // The popup passes a Boolean: true takes the recheck path, and false finishes the
                // activities.
                Boolean confirm = (Boolean) result[0];
                if (confirm) {
                    // The retry first asks for the status. Status 0 or 3 resubmits, 2 shows the
                    // wait notice, and 1 starts the success path inside checkSignStatus. A
                    // resubmit that fails again brings this dialog back, so the cycle can repeat
                    // for as long as the user picks retry.
                    checkSignStatus(new ResultCallback() {
                        @Override
                        public void execute(Object... result) {
                            submitSign();
                        }
                    }, new ResultCallback() {
                        @Override
                        public void execute(Object... result) {
                            showWaitDialog();
                        }
                    });
                } else {
                    ActivityStack.finishActivity(((QXBaseActivity) mContext).getCallPid());
                }
            }
        });
        ppw.setButtonTexts("返回", "重试");
        ppw.show();
    }
}
