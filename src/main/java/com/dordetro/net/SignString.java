package com.dordetro.net;

import org.web3j.crypto.Sign;
import org.web3j.utils.Numeric;

public class SignString {
    private final String recoveryId;
    private final String r;
    private final String s;

    /**
     * All three signature parts are kept as strings. getV exposes recoveryId.
     */
    public SignString(Sign.SignatureData sig) {
        this.recoveryId = (int) sig.getV()[0] + "";
        this.r = Numeric.toHexString(sig.getR());
        this.s = Numeric.toHexString(sig.getS());
    }

    public String getR() {
        return r;
    }

    public String getS() {
        return s;
    }

    public String getV() {
        return recoveryId;
    }

}
