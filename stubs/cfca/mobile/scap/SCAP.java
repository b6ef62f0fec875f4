/*
 * Stand-in for the certificate store of the CFCA mobile certificate SDK (cfca.mobile.scap.SCAP).
 * It does the work on the device itself: generateCertReq makes a real RSA key pair
 * (java.security) and returns a PKCS#10 certificate request for it (BouncyCastle ASN.1, signed
 * SHA256withRSA), Base64 DER; importCertificate takes the certificate the CA issued for that
 * request (PEM or Base64 DER) and keeps it with its private key; signMessage signs with that key.
 * The signature comes back as the bare PKCS#1 v1.5 signature bytes of the asked digest (the form
 * SignatureHelper.verifySign checks against the certificate), not wrapped in a PKCS#7 envelope.
 * Certificates and keys are kept in the app's files dir (folder "cfca"), one file per certificate,
 * so they survive a restart. A request's key pair lives in memory until its certificate is imported.
 */
package cfca.mobile.scap;

import android.content.Context;
import android.util.Base64;

import org.bouncycastle.asn1.ASN1Encoding;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DERNull;
import org.bouncycastle.asn1.DERSet;
import org.bouncycastle.asn1.pkcs.CertificationRequest;
import org.bouncycastle.asn1.pkcs.CertificationRequestInfo;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cfca.mobile.constant.CFCAPublicConstant;
import cfca.mobile.exception.CodeException;

public class SCAP {

    private static final long ERROR_CRYPTO = 0x10000001L;
    private static final long ERROR_NO_KEY = 0x10000002L;
    private static final long ERROR_NOT_FOUND = 0x10000003L;
    private static final long ERROR_STORE = 0x10000004L;

    private static SCAP instance;

    private final File storeDir;
    private final List<KeyPair> requestKeyPairs = new ArrayList<>();
    private final List<CFCACertificate> certificates = new ArrayList<>();

    private SCAP(Context context) {
        storeDir = new File(context.getFilesDir(), "cfca");
        loadStore();
    }

    public static synchronized SCAP getInstance(Context context) {
        if (instance == null) {
            instance = new SCAP(context);
        }
        return instance;
    }

    /**
     * Makes a new key pair and returns a certificate request for it with the subject
     * CN=customerId.
     */
    public synchronized String generateCertReq(CFCAPublicConstant.CERT_TYPE certType, String customerId) throws CodeException {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(certType.keySize);
            KeyPair keyPair = generator.generateKeyPair();

            CertificationRequestInfo info = new CertificationRequestInfo(new X500Name("CN=" + customerId),
                    SubjectPublicKeyInfo.getInstance(keyPair.getPublic().getEncoded()), new DERSet());
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initSign(keyPair.getPrivate());
            signature.update(info.getEncoded(ASN1Encoding.DER));
            CertificationRequest request = new CertificationRequest(info,
                    new AlgorithmIdentifier(PKCSObjectIdentifiers.sha256WithRSAEncryption, DERNull.INSTANCE),
                    new DERBitString(signature.sign()));

            requestKeyPairs.add(keyPair);
            return Base64.encodeToString(request.getEncoded(ASN1Encoding.DER), Base64.NO_WRAP);
        } catch (GeneralSecurityException | IOException | IllegalArgumentException e) {
            throw new CodeException(ERROR_CRYPTO, "generate certificate request failed: " + e.getMessage(), e);
        }
    }

    /**
     * Stores a certificate issued for one of the requests made here. A certificate whose public
     * key matches no request is refused.
     */
    public synchronized void importCertificate(String cert) throws CodeException {
        X509Certificate certificate;
        try {
            certificate = parseCertificate(cert);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            throw new CodeException(ERROR_CRYPTO, "invalid certificate: " + e.getMessage(), e);
        }
        KeyPair keyPair = null;
        for (KeyPair pair : requestKeyPairs) {
            if (Arrays.equals(pair.getPublic().getEncoded(), certificate.getPublicKey().getEncoded())) {
                keyPair = pair;
                break;
            }
        }
        if (keyPair == null) {
            throw new CodeException(ERROR_NO_KEY, "no certificate request matches the certificate");
        }
        CFCACertificate imported = new CFCACertificate(certificate, keyPair.getPrivate());
        saveCertificate(imported);
        removeStored(imported.getSerialNumber());
        certificates.add(imported);
        requestKeyPairs.remove(keyPair);
    }

    public synchronized List<CFCACertificate> getCertificates() {
        return new ArrayList<>(certificates);
    }

    public synchronized void deleteCertificate(CFCACertificate certificate) throws CodeException {
        if (!certificates.remove(certificate)) {
            throw new CodeException(ERROR_NOT_FOUND, "certificate not found");
        }
        new File(storeDir, certificate.getSerialNumber()).delete();
    }

    /**
     * Signs data with the private key of a stored certificate.
     */
    public synchronized byte[] signMessage(String customerId, byte[] data, CFCAPublicConstant.HASH_TYPE hashType,
                                           CFCAPublicConstant.SIGN_FORMAT signFormat, CFCACertificate certificate) throws CodeException {
        if (!certificates.contains(certificate)) {
            throw new CodeException(ERROR_NOT_FOUND, "certificate not found");
        }
        try {
            Signature signature = Signature.getInstance(hashType.signAlgorithm);
            signature.initSign(certificate.privateKey);
            signature.update(data);
            return signature.sign();
        } catch (GeneralSecurityException e) {
            throw new CodeException(ERROR_CRYPTO, "sign failed: " + e.getMessage(), e);
        }
    }

    private static X509Certificate parseCertificate(String cert) throws GeneralSecurityException {
        byte[] encoded = cert.contains("-----BEGIN") ? cert.getBytes(StandardCharsets.US_ASCII)
                : Base64.decode(cert, Base64.DEFAULT);
        return (X509Certificate) CertificateFactory.getInstance("X.509")
                .generateCertificate(new ByteArrayInputStream(encoded));
    }

    private void removeStored(String serialNumber) {
        for (CFCACertificate stored : new ArrayList<>(certificates)) {
            if (stored.getSerialNumber().equals(serialNumber)) {
                certificates.remove(stored);
            }
        }
    }

    /** One file per certificate, named by serial number: the certificate, then its PKCS#8 key. */
    private void saveCertificate(CFCACertificate certificate) throws CodeException {
        String content = certificate.getCertEncode() + "\n"
                + Base64.encodeToString(certificate.privateKey.getEncoded(), Base64.NO_WRAP) + "\n";
        storeDir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(storeDir, certificate.getSerialNumber()))) {
            out.write(content.getBytes(StandardCharsets.US_ASCII));
        } catch (IOException e) {
            throw new CodeException(ERROR_STORE, "save certificate failed: " + e.getMessage(), e);
        }
    }

    private void loadStore() {
        File[] files = storeDir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
                byte[] bytes = new byte[(int) file.length()];
                in.readFully(bytes);
                String[] lines = new String(bytes, StandardCharsets.US_ASCII).split("\n");
                X509Certificate certificate = parseCertificate(lines[0]);
                KeyFactory keyFactory = KeyFactory.getInstance("RSA");
                certificates.add(new CFCACertificate(certificate,
                        keyFactory.generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(lines[1], Base64.DEFAULT)))));
            } catch (IOException | GeneralSecurityException | RuntimeException e) {
                // An unreadable entry is left out of the store.
            }
        }
    }
}
