/*
 * Stand-in for the Easemob (环信) IM SDK 2.x callback interface com.easemob.EMCallBack.
 */
package com.easemob;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String message);

    void onProgress(int progress, String status);
}
