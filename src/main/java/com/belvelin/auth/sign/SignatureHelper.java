/*
 * Signs text with a CFCA certificate through SCAP and checks signatures against that certificate's
 * public key. signContent signs with a SHA-1 hash in SCAP's SIGN_PKCS7_D format and Base64-encodes
 * the result without line breaks. verifySign rebuilds an X.509 certificate from the certificate's
 * Base64 encoding and runs a java.security.Signature check with signAlgorithm. The customer id is
 * read from the session when the helper is built and passed to SCAP on each signing.
 */
package com.belvelin.auth.sign;

import android.content.Context;
import android.util.Base64;
import android.util.Log;

import cfca.mobile.constant.CFCAPublicConstant;
import cfca.mobile.exception.CodeException;
import cfca.mobile.scap.CFCACertificate;
import cfca.mobile.scap.SCAP;

import com.belvelin.user.session.UserSession;
import com.garnovio.tools.utils.Base64Utils;

import java.io.ByteArrayInputStream;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SignatureException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

/**
 * 签章签名（签名与验证签名功能）
 */
public class SignatureHelper {
    private Context context;

    /**
     * Only verifySign reads this; signContent uses SCAP's fixed SHA-1 hash type and ignores it.
     */
    public String signAlgorithm = "SHA1withRSA";

    private CFCACertificate certificate;

    private String customerId;

    /**
     * 初始化
     *
     * @param certificate
     */
    public SignatureHelper(Context context, CFCACertificate certificate) {
        // Read once at construction, so a later session change does not affect this helper.
        this.customerId = UserSession.getInstance().getCustomerId();
        this.certificate = certificate;
        this.context = context;
    }

    /**
     * 签名
     *
     * @param content
     * @return 签名base64的内容
     */
    public String signContent(String content) throws CodeException {
        byte[] signatrue = SCAP.getInstance(context).signMessage(
                customerId,
                content.getBytes(),
                CFCAPublicConstant.HASH_TYPE.HASH_SHA1,
                CFCAPublicConstant.SIGN_FORMAT.SIGN_PKCS7_D,
                certificate);
        // If SCAP returns null, the caller receives an empty string, not null.
        String signBase64Str = "";
        if (signatrue != null) {
            signBase64Str = new String(Base64Utils.encode(signatrue, Base64.NO_WRAP));
        }
        return signBase64Str;
    }

    /**
     * 验证签名
     *
     * @param text          签名的明文
     * @param signatureText 签名内容
     */
    public boolean verifySign(String text, String signatureText) {
        try {
            String certCode = this.certificate.getCertEncode();
            CertificateFactory certificate_factory = CertificateFactory.getInstance("X.509");
            // The certificate's Base64 encoding is decoded without line wrapping and parsed by the
            // standard X.509 factory.
            X509Certificate x509certificate = (X509Certificate) certificate_factory
                    .generateCertificate(new ByteArrayInputStream(Base64Utils.decode(certCode,
                                    Base64.NO_WRAP)
                    ));
            java.security.PublicKey pk = x509certificate.getPublicKey();
            java.security.Signature signature = java.security.Signature
                    .getInstance(signAlgorithm);
            signature.initVerify(pk);
            signature.update(text.getBytes());
            return signature.verify(Base64Utils.decode(signatureText, Base64.NO_WRAP));
        } catch (InvalidKeyException e) {
            Log.i("SignView_verifySign()", e.getMessage());
        } catch (CertificateException e) {
            Log.i("SignView_verifySign()", e.getMessage());
        } catch (NoSuchAlgorithmException e) {
            Log.i("SignView_verifySign()", e.getMessage());
        } catch (SignatureException e) {
            Log.i("SignView_verifySign()", e.getMessage());
        }
        return false;
    }
}
