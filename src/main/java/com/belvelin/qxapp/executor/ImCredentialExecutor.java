/*
 * Chain step that fetches IM credentials for the current session user. It writes the IM id and
 * password onto that user and sets it back in UserSession. With no current user it stops the chain
 * without sending a request; a request failure also stops it.
 */
package com.belvelin.qxapp.executor;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvelin.network.HttpCallback;
import com.belvelin.network.RequestError;
import com.belvelin.user.account.UserApi;
import com.belvelin.user.session.UserSession;
import com.belvelin.user.vo.UserVO;

public class ImCredentialExecutor extends BaseExecutor {

    public ImCredentialExecutor(Context context) {
        super(context);
    }

    @Override
    public void execute(final Callback callback) {
        final UserVO userVO = UserSession.getInstance().getCurrentUser();
        if (userVO != null) {
            // The user's id and customer name are both sent with the request.
            UserApi.getImAccount(userVO.getId(), userVO.getCustomerName(), new HttpCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    if (result != null) {
                        // Reads the keys imId and impassword, the second all lowercase; a null
                        // result skips this block and continues without changes.
                        JSONObject jsonObject = JSON.parseObject(result);
                        userVO.setImId(jsonObject.getString("imId"));
                        userVO.setImPassword(jsonObject.getString("impassword"));
                        // The same UserVO object is mutated and then set back on the session.
                        UserSession.getInstance().setCurrentUser(userVO);
                    }
                    callback.next();
                }

                @Override
                public boolean onFailure(RequestError e) {
                    callback.stop();
                    return false;
                }
            });
        } else {
            callback.stop();
        }
    }

}
