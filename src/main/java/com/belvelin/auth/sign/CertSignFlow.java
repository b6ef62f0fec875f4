/*
 * Runs certificate-based signing. CertManager supplies a CFCA certificate, and the inner callback
 * signs every agreement in the SignContentVO and sends the results with cfcaSign. Each agreement
 * is signed in place: its content is replaced by the Base64 signature, so the list that is sent
 * holds signatures, not text. A parsed success response starts the inherited openSignSuccess, and
 * an error records its message through SignResultStats.
 */
package com.belvelin.auth.sign;

import android.content.Context;

import cfca.mobile.exception.CodeException;
import cfca.mobile.scap.CFCACertificate;

import com.alibaba.fastjson.JSONObject;
import com.belvelin.auth.api.ContractServiceApi;
import com.belvelin.auth.state.AuthStateManager;
import com.belvelin.auth.utils.SignResultStats;
import com.belvelin.auth.vo.AgreementVO;
import com.belvelin.auth.vo.ServiceVO;
import com.belvelin.auth.vo.SignContentVO;
import com.belvelin.common.callback.ResultCallback;
import com.belvelin.common.element.loading.LoadingDialog;
import com.belvelin.common.net.LoadingCallback;
import com.belvelin.common.util.CommonUtil;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.garnovio.tools.toast.PopupUtil;
import com.garnovio.tools.utils.TimeUtil;

import java.util.Date;
import java.util.List;

/**
 * CFCA版本的签章流程（获取证书流程、证书签名流程）
 */

public class CertSignFlow extends BaseSignFlow {
    private CertManager certController;
    private SignContentVO signContent;

    public CertSignFlow(Context context, String contractId, String financingAccountId, SignContentVO signContentVO) {
        super(context, contractId, financingAccountId);

        this.signContent = signContentVO;
        // The callback is an inner class, so it reads this flow's contractId, financingAccountId
        // and signContent at the moment the certificate arrives.
        certController = new CertManager(mContext, new CertSignCallback());
    }

    public void startCertSign() {
        // 获取证书并返回证书进行签名
        certController.start();
    }

    private class CertSignCallback implements ResultCallback {

        @Override
        public void execute(Object... result) {
            // CertManager passes exactly one CFCACertificate as the first argument.
            CFCACertificate certificate = (CFCACertificate) result[0];

            // 签名
            SignatureHelper cerSignController = new SignatureHelper(mContext, certificate);
            Date date = new Date();

            // 待签名数据的拼接格式为原文、签名的时间戳、待签名文本，以“|”分隔。
            ServiceVO serviceVO = AuthStateManager.getInstance().getServiceByTargetId(contractId);
            // The UTC time is formatted once, so every agreement and the request share the same
            // timestamp.
            String signTime = TimeUtil.formatSlashDateTime(TimeUtil.toUtcDate(date));

            List<AgreementVO> agreements = signContent.getAgreementList();
            if (agreements != null && agreements.size() > 0) {
                for (AgreementVO content : agreements) {
                    // For example, original O, time T and agreement text C are joined as "O|T|C"
                    // before signing.
                    String signText = signContent.getOriginal() + "|" + signTime + "|" + content.getContent();
                    try {
                        // Overwrites the agreement's content. If a later agreement fails to sign,
                        // the earlier ones have already been replaced and no request is sent.
                        content.setContent(cerSignController.signContent(signText));
                    } catch (CodeException e) {
                        ThrowableExtension.printStackTrace(e);
                        PopupUtil.showTip("签名失败！", mContext);
                        return;
                    }
                }
            }

            LoadingDialog loadingDialog = new LoadingDialog(mContext);
            loadingDialog.show();
            // With a null or empty agreement list, nothing is signed and the request is still sent
            // with that list.
            ContractServiceApi.getInstance().cfcaSign("" + serviceVO.getCode(), contractId, signTime,
                    financingAccountId, agreements, new LoadingCallback<String>(loadingDialog) {
                        @Override
                        public void onSuccess(String result) {
                            super.onSuccess(result);

                            JSONObject res = CommonUtil.parseRetResponse(result, mContext);
                            if (res != null) {
                                openSignSuccess();
                            }
                        }

                        @Override
                        public void onError(Throwable t, int errorNo, String strMsg) {
                            super.onError(t, errorNo, strMsg);

                            SignResultStats.trackSignSuccessWithReason(mContext, strMsg);
                        }
                    });
        }
    }
}
