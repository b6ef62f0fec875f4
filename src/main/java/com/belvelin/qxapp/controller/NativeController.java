/*
 * Lazily creates a single shared instance that exposes one native init method. The static block
 * loads the qxkey library when the class is initialized, so the library is loaded before init can
 * be called.
 */
package com.belvelin.qxapp.controller;

import android.content.Context;

import com.belvelin.common.net.BaseRequest;

public class NativeController {

    private static NativeController instance = null;

    private NativeController() {
    }

    public static NativeController getInstance() {
        // The instance is created on first access and then reused. There is no locking around this
        // check.
        if (instance == null) {
            instance = new NativeController();
        }
        return instance;
    }

    public native void init(Context context, BaseRequest baseRequest, String encryptedData, boolean hasShowAdvertise);

    static {
        // 所要调用的 so
        System.loadLibrary("qxkey");
    }
}
