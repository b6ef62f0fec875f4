/*
 * Stand-in for the XG push SDK (com.tencent.android.tpush.XGPushRegisterResult): the outcome of
 * registration, carrying the device token.
 */
package com.tencent.android.tpush;

public class XGPushRegisterResult {

    private String token;

    XGPushRegisterResult(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    @Override
    public String toString() {
        return "XGPushRegisterResult [token=" + token + "]";
    }
}
