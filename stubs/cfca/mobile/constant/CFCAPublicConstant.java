/*
 * Stand-in for the constants of the CFCA mobile certificate SDK (cfca.mobile.constant), with the
 * values the app passes to SCAP.
 */
package cfca.mobile.constant;

public class CFCAPublicConstant {

    /** Key type of a certificate request. */
    public enum CERT_TYPE {
        CERT_RSA2048(2048);

        public final int keySize;

        CERT_TYPE(int keySize) {
            this.keySize = keySize;
        }
    }

    /** Digest a message is signed with. */
    public enum HASH_TYPE {
        HASH_SHA1("SHA1withRSA");

        public final String signAlgorithm;

        HASH_TYPE(String signAlgorithm) {
            this.signAlgorithm = signAlgorithm;
        }
    }

    /** Form of the signature SCAP.signMessage returns. */
    public enum SIGN_FORMAT {
        SIGN_PKCS7_D
    }
}
