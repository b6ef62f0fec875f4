/*
 * Pairs a platform business ID with an int result code; BlockChainSDK takes lists of these as the
 * rs or rl argument of its transaction and asset-registration calls.
 */
package com.dordetro.blockchain;

import java.io.Serializable;

public class APIResult implements Serializable {

    public String platformBizID;
    public int result;

    public String getPlatformBizID() {
        return this.platformBizID;
    }

    public int getResult() {
        return this.result;
    }

    public void setPlatformBizID(String platformBizID) {
        this.platformBizID = platformBizID;
    }

    public void setResult(int result) {
        this.result = result;
    }
}
