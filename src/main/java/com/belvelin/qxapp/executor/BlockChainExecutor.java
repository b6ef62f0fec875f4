/*
 * Chain step that acts only when the session's service type is 2. It fetches a block chain
 * property, stores it in the static BlockChainHolder field and continues; any other service type
 * skips straight to the next step without a request.
 */
package com.belvelin.qxapp.executor;

import android.content.Context;

import com.belvelin.common.storage.BlockChainHolder;
import com.belvelin.common.vo.BlockChainPropertyVO;
import com.belvelin.network.HttpCallback;
import com.belvelin.network.RequestError;
import com.belvelin.qxapp.api.QxApi;
import com.belvelin.user.session.UserSession;

public class BlockChainExecutor extends BaseExecutor {

    public BlockChainExecutor(Context context) {
        super(context);
    }

    @Override
    public void execute(final Callback callback) {
        // Any other value, e.g. 1, continues at once.
        if (UserSession.getInstance().getServiceType() != 2) {
            callback.next();
            return;
        }
        QxApi.queryBlockChainProperty(new HttpCallback() {

            @Override
            public void onSuccess(Object result) {
                // The result is cast to BlockChainPropertyVO, so a result of another type throws
                // ClassCastException here.
                handleProperty((BlockChainPropertyVO) result);
            }

            public void handleProperty(BlockChainPropertyVO blockChainProperty) {
                BlockChainHolder.blockChainProperty = blockChainProperty;
                callback.next();
            }

            @Override
            public boolean onFailure(RequestError e) {
                // A failed query halts the chain before false is returned to the HttpCallback.
                callback.stop();
                return false;
            }
        });
    }

}
