/*
 * Stand-in for the WeChat open SDK (libammsdk, com.tencent.mm.sdk.openapi.IWXAPIEventHandler):
 * the callback that receives WeChat's requests and responses (WXEntryActivity implements it).
 */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {

    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
