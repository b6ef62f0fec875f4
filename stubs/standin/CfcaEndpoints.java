/*
 * Stand-in backend for local runs and tests: the CFCA certificate service. apply opens a
 * certificate application (reference number and authorisation code), make checks that pair and
 * the PKCS#10 request's own signature and issues a real X.509 certificate for the request's
 * public key (signed by this stand-in's CA key, BouncyCastle ASN.1), customerCert lists the
 * certificates issued to a company. verify checks a signature made with one of them.
 */
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Encoding;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DERNull;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.pkcs.CertificationRequest;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.Certificate;
import org.bouncycastle.asn1.x509.TBSCertificate;
import org.bouncycastle.asn1.x509.Time;
import org.bouncycastle.asn1.x509.V3TBSCertificateGenerator;

import java.io.ByteArrayInputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.Date;
import java.util.Locale;

public class CfcaEndpoints implements EndpointGroup {

    public static final int BAD_APPLICATION = 91051001;
    public static final int BAD_REQUEST = 91051002;

    private static final SecureRandom RANDOM = new SecureRandom();
    private static KeyPair caKey;

    @Override
    public void register(Router router) {
        router.add("/api/cfca/v1/certificate/apply", this::apply);
        router.add("/api/cfca/v1/certificate/make", this::make);
        router.add("/api/cfca/v1/customerCert", ex -> {
            JSONArray certs = new JSONArray();
            for (Object item : ex.store.list("cfcaCertificates")) {
                JSONObject cert = (JSONObject) item;
                if (cert.getString("customerId").equals(ex.param("customerId"))) {
                    JSONObject vo = new JSONObject(true);
                    vo.put("serialNo", cert.getString("serialNo"));
                    vo.put("identNo", cert.getString("identNo"));
                    certs.add(vo);
                }
            }
            ex.ok(certs);
        });
    }

    private void apply(Exchange ex) {
        JSONObject application = new JSONObject(true);
        application.put("id", ex.store.newId("CA"));
        application.put("refNo", ex.store.digits(12));
        application.put("authCode", ex.store.digits(8));
        application.put("customerId", StartupEndpoints.company(ex).getString("customerId"));
        application.put("clientType", ex.param("clientType"));
        application.put("state", "0");
        ex.store.list("cfcaApplications").add(application);
        ex.ok(application);
    }

    /** The application's codes must match; the request must be signed by its own key. */
    private void make(Exchange ex) throws Exception {
        String customerId = StartupEndpoints.company(ex).getString("customerId");
        JSONObject application = ex.store.find("cfcaApplications", "refNo", ex.required("refNo"));
        if (application == null || !"0".equals(application.getString("state"))
                || !customerId.equals(application.getString("customerId"))
                || !application.getString("authCode").equals(ex.param("authCode"))) {
            throw ApiException.bad(BAD_APPLICATION, "证书申请无效");
        }
        CertificationRequest request;
        PublicKey publicKey;
        try {
            request = CertificationRequest.getInstance(Base64.getMimeDecoder().decode(ex.required("pkcs")));
            publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(
                    request.getCertificationRequestInfo().getSubjectPublicKeyInfo().getEncoded(ASN1Encoding.DER)));
            Signature check = Signature.getInstance("SHA256withRSA");
            check.initVerify(publicKey);
            check.update(request.getCertificationRequestInfo().getEncoded(ASN1Encoding.DER));
            if (!check.verify(request.getSignature().getBytes())) {
                throw new GeneralSecurityException("bad request signature");
            }
        } catch (GeneralSecurityException | RuntimeException e) {
            throw ApiException.bad(BAD_REQUEST, "证书请求无效");
        }
        BigInteger serial = new BigInteger(63, RANDOM);
        byte[] der = issue(serial, request.getCertificationRequestInfo().getSubject(),
                request.getCertificationRequestInfo().getSubjectPublicKeyInfo().getEncoded(ASN1Encoding.DER));
        String serialNo = serial.toString(16).toUpperCase(Locale.US);
        application.put("state", "1");
        application.put("serialNo", serialNo);
        application.put("customerDn", request.getCertificationRequestInfo().getSubject().toString());
        application.put("signCertPem", "-----BEGIN CERTIFICATE-----\n"
                + Base64.getMimeEncoder(64, new byte[]{'\n'}).encodeToString(der) + "\n-----END CERTIFICATE-----\n");
        JSONObject cert = new JSONObject(true);
        cert.put("customerId", customerId);
        cert.put("serialNo", serialNo);
        cert.put("identNo", customerId);
        cert.put("der", Base64.getEncoder().encodeToString(der));
        ex.store.list("cfcaCertificates").add(cert);
        ex.ok(application);
    }

    private static synchronized byte[] issue(BigInteger serial, X500Name subject, byte[] publicKeyInfo) throws Exception {
        if (caKey == null) {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            caKey = generator.generateKeyPair();
        }
        AlgorithmIdentifier algorithm = new AlgorithmIdentifier(PKCSObjectIdentifiers.sha256WithRSAEncryption, DERNull.INSTANCE);
        V3TBSCertificateGenerator tbs = new V3TBSCertificateGenerator();
        tbs.setSerialNumber(new ASN1Integer(serial));
        tbs.setIssuer(new X500Name("CN=Stand-in CFCA CA"));
        tbs.setSubject(subject);
        long now = System.currentTimeMillis();
        tbs.setStartDate(new Time(new Date(now - 60000L)));
        tbs.setEndDate(new Time(new Date(now + 365L * 24 * 3600 * 1000)));
        tbs.setSubjectPublicKeyInfo(org.bouncycastle.asn1.x509.SubjectPublicKeyInfo.getInstance(publicKeyInfo));
        tbs.setSignature(algorithm);
        TBSCertificate certificate = tbs.generateTBSCertificate();
        Signature signer = Signature.getInstance("SHA256withRSA");
        signer.initSign(caKey.getPrivate());
        signer.update(certificate.getEncoded(ASN1Encoding.DER));
        return Certificate.getInstance(new DERSequence(new ASN1Encodable[]{certificate, algorithm,
                new DERBitString(signer.sign())})).getEncoded(ASN1Encoding.DER);
    }

    /** Whether the Base64 SHA1withRSA signature of text was made with a certificate issued to the company. */
    public static boolean verify(Store store, String customerId, String text, String base64Signature) {
        for (Object item : store.list("cfcaCertificates")) {
            JSONObject cert = (JSONObject) item;
            if (!cert.getString("customerId").equals(customerId)) {
                continue;
            }
            try {
                X509Certificate x509 = (X509Certificate) CertificateFactory.getInstance("X.509")
                        .generateCertificate(new ByteArrayInputStream(Base64.getDecoder().decode(cert.getString("der"))));
                Signature signature = Signature.getInstance("SHA1withRSA");
                signature.initVerify(x509.getPublicKey());
                signature.update(text.getBytes(StandardCharsets.UTF_8));
                if (signature.verify(Base64.getMimeDecoder().decode(base64Signature))) {
                    return true;
                }
            } catch (GeneralSecurityException | IllegalArgumentException e) {
                // not signed with this certificate
            }
        }
        return false;
    }
}
