package com.garnovio.tools.utils;

import android.util.Base64;

/**
 * Base64编解码，flags同android.util.Base64
 */
public class Base64Utils {

    public static byte[] encode(byte[] input, int flags) {
        return Base64.encode(input, flags);
    }

    public static byte[] decode(String str, int flags) {
        return Base64.decode(str, flags);
    }
}
