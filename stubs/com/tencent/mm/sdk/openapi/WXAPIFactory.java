/*
 * Stand-in for the WeChat open SDK (libammsdk, com.tencent.mm.sdk.openapi.WXAPIFactory).
 * There is no WeChat app here unless a test installs one (setInstalled): without it the IWXAPI it
 * makes answers "not installed", so openWXApp and sendReq return false; with it WeChat opens and
 * takes the requests sent (sentRequests). registerApp only records the app id. handleIntent (WeChat calling back
 * into the app's WXEntryActivity) delivers to the handler the response a test has set with
 * setResponse; by default the user cancelled (ERR_USER_CANCEL) an authorization.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;

import java.util.ArrayList;
import java.util.List;

public class WXAPIFactory {

    private static BaseResp response;
    private static boolean installed;
    private static final List<BaseReq> sent = new ArrayList<BaseReq>();

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new StandInWXAPI(appId);
    }

    /**
     * Sets the response the next handleIntent calls deliver; null restores the default
     * (authorization cancelled by the user).
     */
    public static synchronized void setResponse(BaseResp resp) {
        response = resp;
    }

    /** Installs (true) or removes the WeChat app. */
    public static synchronized void setInstalled(boolean value) {
        installed = value;
    }

    /** The requests the WeChat app has taken, oldest first. */
    public static synchronized List<BaseReq> sentRequests() {
        return new ArrayList<BaseReq>(sent);
    }

    static synchronized BaseResp currentResponse() {
        if (response != null) {
            return response;
        }
        SendAuth.Resp cancelled = new SendAuth.Resp();
        cancelled.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        return cancelled;
    }

    private static class StandInWXAPI implements IWXAPI {

        private String appId;

        StandInWXAPI(String appId) {
            this.appId = appId;
        }

        @Override
        public boolean registerApp(String appId) {
            this.appId = appId;
            return true;
        }

        @Override
        public boolean isWXAppInstalled() {
            synchronized (WXAPIFactory.class) {
                return installed;
            }
        }

        @Override
        public boolean isWXAppSupportAPI() {
            return isWXAppInstalled();
        }

        @Override
        public boolean openWXApp() {
            return isWXAppInstalled();
        }

        @Override
        public boolean sendReq(BaseReq req) {
            synchronized (WXAPIFactory.class) {
                // Nothing can take the request without the WeChat app.
                if (installed) {
                    sent.add(req);
                }
                return installed;
            }
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || handler == null) {
                return false;
            }
            handler.onResp(currentResponse());
            return true;
        }
    }
}
