/*
 * Login callback that leaves the parsed user unchanged and only records login type 2 in the
 * session before the user is stored.
 */
package com.belvelin.user.account;

import com.belvelin.network.HttpCallback;
import com.belvelin.user.session.UserSession;
import com.belvelin.user.vo.UserVO;

public class AuthLoginCallback extends UserLoginCallback{
    public AuthLoginCallback(HttpCallback<UserVO> callback) {
        super(callback);
    }

    @Override
    public void configureUser(UserVO userVO) {
        UserSession.getInstance().setLoginType(2);
    }
}
