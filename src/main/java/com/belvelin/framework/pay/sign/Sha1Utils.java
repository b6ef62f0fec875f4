/*
 * Returns DigestUtil's SHA-1 digest of a string, or null when the algorithm is unavailable; that
 * exception is only printed.
 */
package com.belvelin.framework.pay.sign;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.security.NoSuchAlgorithmException;

/**
 * sha1 工具类
 */
public class Sha1Utils {

    /**
     * sha1加密算法
     */
    public static final String sha1(String str) {
        String sha1 = null;
        try {
            sha1 = DigestUtil.digest(str, "SHA1");
        } catch (NoSuchAlgorithmException e) {
            ThrowableExtension.printStackTrace(e);
        }
        return sha1;
    }
}
