/*
 * Stand-in for the XG push SDK (com.tencent.android.tpush.XGIOperateCallback): the result of a
 * push operation such as registration. data is the device token on success.
 */
package com.tencent.android.tpush;

public interface XGIOperateCallback {

    void onSuccess(Object data, int flag);

    void onFail(Object data, int errCode, String msg);
}
