/*
 * Chain step that fetches a DES key for chat, hands it to the ChatDesKeyStore singleton and
 * continues; a request failure stops the chain.
 */
package com.belvelin.qxapp.executor;

import android.content.Context;

import com.belvelin.network.HttpCallback;
import com.belvelin.network.RequestError;
import com.belvelin.qxchat.api.ChatApi;
import com.belvelin.qxchat.crypto.ChatDesKeyStore;

public class ChatConfigExecutor extends BaseExecutor {

    public ChatConfigExecutor(Context context) {
        super(context);
    }

    @Override
    public void execute(final Callback callback) {
        ChatApi.fetchDesKey(new HttpCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // A null key leaves the store untouched, but the chain still continues.
                if (result != null) {
                    ChatDesKeyStore.getInstance().setDesKey(result);
                }
                callback.next();
            }

            @Override
            public boolean onFailure(RequestError e) {
                callback.stop();
                return false;
            }

        });
    }
}
