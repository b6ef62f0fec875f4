/*
 * Stand-in for a certificate held by the CFCA mobile certificate SDK (cfca.mobile.scap): an X.509
 * certificate imported into SCAP together with the private key SCAP made for its request.
 */
package cfca.mobile.scap;

import android.util.Base64;

import java.security.PrivateKey;
import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;
import java.util.Locale;

public class CFCACertificate {

    final X509Certificate certificate;
    final PrivateKey privateKey;

    CFCACertificate(X509Certificate certificate, PrivateKey privateKey) {
        this.certificate = certificate;
        this.privateKey = privateKey;
    }

    /**
     * The serial number in upper-case hexadecimal, for example "1A2B3C".
     */
    public String getSerialNumber() {
        return certificate.getSerialNumber().toString(16).toUpperCase(Locale.US);
    }

    /**
     * The DER encoding of the certificate in Base64 without line breaks, or null if it cannot be
     * encoded.
     */
    public String getCertEncode() {
        try {
            return Base64.encodeToString(certificate.getEncoded(), Base64.NO_WRAP);
        } catch (CertificateEncodingException e) {
            return null;
        }
    }
}
