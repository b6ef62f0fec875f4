package com.belvelin.auth.sign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import cfca.mobile.scap.CFCACertificate;

import com.alibaba.fastjson.JSON;
import com.belvelin.common.context.LoopbackBackend;
import com.belvelin.common.context.TestApp;
import com.belvelin.user.session.UserSession;
import com.belvelin.user.vo.UserVO;

import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.Base64;
import java.util.Date;
import java.util.concurrent.atomic.AtomicReference;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DERNull;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.pkcs.CertificationRequest;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.TBSCertificate;
import org.bouncycastle.asn1.x509.Time;
import org.bouncycastle.asn1.x509.V3TBSCertificateGenerator;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * CertManager gets a certificate the way the sign flow does (CSR from the CFCA stand-in, issued by the
 * backend's certificate/make), then SignatureHelper signs with it and checks signatures against it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class SignatureHelperTest {

    @Test
    public void certificateFromCertManagerVerifiesItsOwnSignatureAndRejectsTamperedOnes() throws Exception {
        UserVO user = new UserVO();
        user.setCustomerId("C9");
        UserSession.getInstance().setCurrentUser(user);
        KeyPair ca = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        try (LoopbackBackend backend = new LoopbackBackend()) {
            backend.answer("/api/cfca/v1/customerCert", "[]")
                    .answer("/api/cfca/v1/certificate/apply", "{'authCode':'A1','refNo':'R1'}")
                    .answer("/api/cfca/v1/certificate/make", body -> issue(ca, JSON.parseObject(body).getString("pkcs")));
            Activity activity = Robolectric.setupActivity(Activity.class);
            AtomicReference<CFCACertificate> issued = new AtomicReference<>();
            new CertManager(activity, result -> issued.set((CFCACertificate) result[0])).start();
            assertTrue(LoopbackBackend.idleUntil(() -> issued.get() != null));
            assertEquals("A1", JSON.parseObject(backend.requestsTo("/api/cfca/v1/certificate/make").split(" ", 2)[1])
                    .getString("authCode"));

            SignatureHelper helper = new SignatureHelper(activity, issued.get());
            String text = "original|2024/01/02 03:04:05|agreement text";
            String signature = helper.signContent(text);
            assertTrue(helper.verifySign(text, signature));
            assertFalse(helper.verifySign(text + ".", signature));
            assertFalse(helper.verifySign(text, helper.signContent("another text")));
        }
    }

    /** The backend's CA: an X.509 certificate for the request's key, serial 0x1A2B, as the app expects. */
    private static String issue(KeyPair ca, String pkcs) {
        try {
            CertificationRequest request = CertificationRequest.getInstance(Base64.getDecoder().decode(pkcs));
            AlgorithmIdentifier algorithm = new AlgorithmIdentifier(PKCSObjectIdentifiers.sha256WithRSAEncryption,
                    DERNull.INSTANCE);
            V3TBSCertificateGenerator tbs = new V3TBSCertificateGenerator();
            tbs.setSerialNumber(new ASN1Integer(new BigInteger("1A2B", 16)));
            tbs.setIssuer(new X500Name("CN=Test CA"));
            tbs.setSubject(request.getCertificationRequestInfo().getSubject());
            tbs.setStartDate(new Time(new Date(System.currentTimeMillis() - 60000)));
            tbs.setEndDate(new Time(new Date(System.currentTimeMillis() + 86400000L)));
            tbs.setSignature(algorithm);
            tbs.setSubjectPublicKeyInfo(request.getCertificationRequestInfo().getSubjectPublicKeyInfo());
            TBSCertificate certificate = tbs.generateTBSCertificate();
            Signature signer = Signature.getInstance("SHA256withRSA");
            signer.initSign(ca.getPrivate());
            signer.update(certificate.getEncoded());
            ASN1EncodableVector parts = new ASN1EncodableVector();
            parts.add(certificate);
            parts.add(algorithm);
            parts.add(new DERBitString(signer.sign()));
            String der = Base64.getEncoder().encodeToString(new DERSequence(parts).getEncoded());
            return "{'serialNo':'1A2B','signCertPem':'" + der + "'}";
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
