package com.dordetro.net;

import org.web3j.b.c;
import org.web3j.utils.f;

public class SignString {
    private final String recoveryId;
    private final String r;
    private final String s;

    /**
     * All three signature parts are kept as strings. getV exposes recoveryId.
     */
    public SignString(c sig) {
        this.recoveryId = (int) sig.aOP() + "";
        this.r = f.eA(sig.aOQ());
        this.s = f.eA(sig.aAC());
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
