/*
 * Obtains a CFCA signing certificate for the current customer and hands it to the callback given
 * at construction. start generates an RSA-2048 certificate request with SCAP, then asks the server
 * for the customer's certificate serial numbers. The first serial also found in the local SCAP
 * store wins. If no serial matches, it requests an auth code and a reference number, sends them
 * with the stored request to get a certificate issued, imports the returned PEM and finds that
 * certificate by serial. If a request fails, the chain stops and the callback is never called;
 * local SCAP errors show a tip instead.
 */
package com.belvelin.auth.sign;

import android.content.Context;

import cfca.mobile.constant.CFCAPublicConstant;
import cfca.mobile.exception.CodeException;
import cfca.mobile.scap.CFCACertificate;
import cfca.mobile.scap.SCAP;

import com.belvelin.auth.api.CertVerifyApi;
import com.belvelin.auth.vo.CertVO;
import com.belvelin.auth.vo.CfcaCertificationInfoVO;
import com.belvelin.common.callback.ResultCallback;
import com.belvelin.network.HttpCallback;
import com.belvelin.network.RequestError;
import com.belvelin.user.session.UserSession;
import com.belvelin.user.vo.UserVO;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.garnovio.tools.toast.PopupUtil;

import java.util.List;

/**
 * CFCA证书管理（生成CSR请求、申请证书、存储证书、删除证书）
 */

public class CertManager {
    private SCAP scap;
    /**
     * Generated by start on every run, even when a stored certificate is found later.
     * applyCertificate needs it, so start must have run first.
     */
    private String certRequest;
    private Context context;
    private ResultCallback callback;

    public CertManager(Context context, ResultCallback callback) {
        this.context = context;
        this.callback = callback;
        // SCAP gets the application context, while the tips use the context that was passed in.
        this.scap = SCAP.getInstance(context.getApplicationContext());
    }

    public void start() {
        // 第一步：生成CSR请求
        try {
            certRequest = scap.generateCertReq(CFCAPublicConstant.CERT_TYPE.CERT_RSA2048,
                    UserSession.getInstance().getCustomerId());
            // An empty request string is treated the same as a CodeException: a tip is shown and
            // the flow stops.
            if (!"".equals(certRequest)) {
                // 第二步：查询存储的证书
                loadCertificates();
            } else {
                PopupUtil.showTip("证书生成失败！", context);
            }
        } catch (CodeException e) {
            ThrowableExtension.printStackTrace(e);
            PopupUtil.showTip("证书生成失败！", context);
        }
    }

    /**
     * 第二步：查询存储的证书
     */
    private void loadCertificates() {
        UserVO userVO = UserSession.getInstance().getCurrentUser();
        // Here the customer id comes from the current user, while start used
        // UserSession.getCustomerId(). A missing user ends the flow with a tip.
        if (userVO == null) {
            PopupUtil.showTip("无法获取CustomerId！", context);
            return;
        }

        CertVerifyApi.queryCustomerCert(userVO.getCustomerId(), new HttpCallback<List<CertVO>>() {
            @Override
            public void onSuccess(List<CertVO> serials) {
                // Serials are tried in server order. For example, if the server returns [A, B] and
                // only B is stored locally, B is returned. A null or empty list goes straight to
                // requesting a new certificate.
                if (serials != null && serials.size() > 0) {
                    for (CertVO vo : serials) {
                        CFCACertificate certificate = findCertificate(vo.serialNo);
                        if (certificate != null) {
                            // 把存储的證書返回
                            notifyCertificate(certificate);
                            // Returning here keeps the flow from also issuing a new certificate.
                            return;
                        }
                    }
                }
                // 第三步：请求客户CFCA证书的授权码和安全码
                requestCertInfo();
            }

            @Override
            public boolean onFailure(RequestError e) {
                // Returning false leaves the chain at this point; no later step runs.
                return false;
            }
        });
    }

    /**
     * 第三步：请求CFCA证书的授权码和安全码
     */
    private void requestCertInfo() {
        CertVerifyApi.applyCertificate(new HttpCallback<CfcaCertificationInfoVO>() {
            @Override
            public void onSuccess(CfcaCertificationInfoVO s) {
                // 第四步：申请用户证书
                applyCertificate(s.authCode, s.refNo);
            }

            @Override
            public boolean onFailure(RequestError e) {
                return false;
            }
        });
    }

    /**
     * 第四步：申请证书（authCode, refNo, certRequest）
     */
    private void applyCertificate(String authCode, String refNo) {
        // Sends the auth code and reference number together with the certRequest made in start.
        CertVerifyApi.makeCertificate(authCode, refNo, certRequest, new HttpCallback<CfcaCertificationInfoVO>() {
            @Override
            public void onSuccess(CfcaCertificationInfoVO s) {
                try {
                    // 存储客户证书到本地
                    scap.importCertificate(s.signCertPem);

                    // 获取新生成的证书
                    CFCACertificate certificate = findCertificate(s.serialNo);
                    if (certificate != null) {
                        // 把存储的證書返回
                        notifyCertificate(certificate);
                    } else {
                        // If the imported serial is not found locally, a tip is shown and the
                        // callback is never called.
                        PopupUtil.showTip("证书生成失败！", context);
                    }
                } catch (CodeException e) {
                    ThrowableExtension.printStackTrace(e);
                    PopupUtil.showTip("证书生成失败！", context);
                }
            }

            @Override
            public boolean onFailure(RequestError e) {
                return false;
            }
        });
    }

    /**
     * 找到证书（serialNo）
     */
    private CFCACertificate findCertificate(String serialNo) {
        // Searches every stored certificate in order. Certificates with a null serial are skipped,
        // and a null serialNo never matches, so null is returned in that case.
        CFCACertificate certificate = null;
        for (CFCACertificate cert : scap.getCertificates()) {
            if (cert.getSerialNumber() != null && cert.getSerialNumber().equals(serialNo)) {
                certificate = cert;
                break;
            }
        }
        return certificate;
    }

    /**
     * 删除证书
     */
    public void deleteCertificate(CFCACertificate certificate) {
        try {
            scap.deleteCertificate(certificate);
        } catch (CodeException e) {
            // Errors are only logged, so the caller cannot tell whether the deletion happened.
            ThrowableExtension.printStackTrace(e);
        }
    }

    private void notifyCertificate(CFCACertificate certificate) {
        if (callback != null) {
            // The certificate is passed as the only argument, which CertSignFlow's callback reads
            // as result[0].
            callback.execute(certificate);
        }
    }
}
