package com.belvelin.cashier.pay.lianlianpay.utils;

import android.text.TextUtils;
import android.util.Base64;

import org.json.JSONObject;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Checks the signature of a pay result. The signed text is every non-empty field except sign,
 * sorted by name and joined as name=value with "&"; sign_type RSA is SHA1withRSA over its UTF-8
 * bytes, checked with the pay platform's public key.
 */
public class ResultChecker {

    public static final int RESULT_INVALID_PARAM = 0;
    public static final int RESULT_CHECK_SIGN_FAILED = 1;
    public static final int RESULT_CHECK_SIGN_SUCCEED = 2;

    /**
     * 支付平台RSA公钥 (X.509, Base64)
     */
    private static final String PLATFORM_PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCpt+VEj8o/5uGNNwiCDKpoQk8g1FaCSpq+R1dXH0856ACiimIPzG+Moch9R3qKZlA3H0W/PqToouAfpCXWZsU4wg31Mzx2DolEGQX1vo4dbFaaYSE52OlHOBPFhP2zuO2Jdjint1ODpc0ESLRx01DxTR6UL6YKB9Y5C5oNG4tCOwIDAQAB";

    private String content;

    public ResultChecker(String content) {
        this.content = content;
    }

    /**
     * RESULT_CHECK_SIGN_SUCCEED only for an RSA signature that matches the content.
     */
    public int checkSign() {
        JSONObject objResult = BaseHelper.string2JSON(content);
        String signType = objResult.optString("sign_type");
        String sign = objResult.optString("sign");
        if (TextUtils.isEmpty(sign) || !"RSA".equalsIgnoreCase(signType)) {
            return RESULT_INVALID_PARAM;
        }

        List<String> keys = new ArrayList<String>();
        Iterator<String> iterator = objResult.keys();
        while (iterator.hasNext()) {
            keys.add(iterator.next());
        }
        Collections.sort(keys);
        StringBuilder source = new StringBuilder();
        for (String key : keys) {
            String value = objResult.optString(key);
            if ("sign".equals(key) || TextUtils.isEmpty(value)) {
                continue;
            }
            if (source.length() > 0) {
                source.append("&");
            }
            source.append(key).append("=").append(value);
        }

        try {
            PublicKey publicKey = KeyFactory.getInstance("RSA").generatePublic(
                    new X509EncodedKeySpec(Base64.decode(PLATFORM_PUBLIC_KEY, Base64.DEFAULT)));
            Signature signature = Signature.getInstance("SHA1withRSA");
            signature.initVerify(publicKey);
            signature.update(source.toString().getBytes("UTF-8"));
            if (signature.verify(Base64.decode(sign, Base64.DEFAULT))) {
                return RESULT_CHECK_SIGN_SUCCEED;
            }
        } catch (Exception e) {
            BaseHelper.log("ResultChecker", "验签异常：" + e.getMessage());
        }
        return RESULT_CHECK_SIGN_FAILED;
    }
}
