/*
 * Stand-in for the WeChat open SDK (libammsdk, com.tencent.mm.sdk.modelbase.BaseResp): WeChat's
 * answer to a request. errCode is 0 on success.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {

    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
    }

    public int errCode;

    public abstract int getType();
}
