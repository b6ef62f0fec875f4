/*
 * Singleton client that asks the server to sync the blockchain private key, sending a GET with an
 * empty parameter map and returning the raw string reply.
 */
package com.belvelin.user.account;

import com.garnovio.http.HttpCallback;

import java.util.HashMap;

public class PrivateKeyApi extends UserApiBase {

    private static PrivateKeyApi instance;
    /**
     * An instance field built from the inherited publicUrl when the single instance is
     * constructed.
     */
    private String syncPrivateKeyUrl = publicUrl + "/customer/blockchain/syncPrivateKey";

    public static synchronized PrivateKeyApi getInstance() {
        if (instance == null) {
            instance = new PrivateKeyApi();
        }
        return instance;
    }

    public void syncPrivateKey(HttpCallback<String> callback) {
        HashMap<String, Object> requestBody = new HashMap<>();
        get(syncPrivateKeyUrl, requestBody, callback);
    }
}
