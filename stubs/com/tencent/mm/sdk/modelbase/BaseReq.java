/*
 * Stand-in for the WeChat open SDK (libammsdk, com.tencent.mm.sdk.modelbase.BaseReq): a request
 * the app sends to WeChat. Only the members the app uses.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {

    public String transaction;

    public abstract int getType();
}
