/*
 * Login callback for password sign-in: before the parsed user is stored, it writes the password
 * given at construction onto that user and records login type 1.
 */
package com.belvelin.user.account;

import com.belvelin.network.HttpCallback;
import com.belvelin.user.session.UserSession;
import com.belvelin.user.vo.UserVO;

public class PasswordLoginCallback extends UserLoginCallback{

    private String password;

    public PasswordLoginCallback(String password,HttpCallback<UserVO> callback) {
        super(callback);
        this.password = password;
    }

    @Override
    public void configureUser(UserVO userVO) {
        userVO.setPassword(password);
        UserSession.getInstance().setLoginType(1);
    }
}
