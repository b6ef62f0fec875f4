/*
 * Turns a raw string login reply into a logged-in session. On success it parses the reply into a
 * UserVO, lets the subclass adjust it, stores it as the current user, installs its token for later
 * requests, and then notifies the wrapped UserVO callback.
 */
package com.belvelin.user.account;

import com.belvelin.network.HttpCallback;
import com.belvelin.network.HttpUtils;
import com.belvelin.network.RequestError;
import com.belvelin.user.parser.UserParser;
import com.belvelin.user.session.UserSession;
import com.belvelin.user.vo.UserVO;

public abstract class UserLoginCallback implements HttpCallback<String> {
    private HttpCallback<UserVO> userCallback;

    public UserLoginCallback(HttpCallback<UserVO> callback) {
        this.userCallback = callback;
    }

    @Override
    public void onSuccess(String result) {
        // The previous user is read before anything is replaced, so it can be kept as the last
        // user and supply its IM credentials.
        UserVO lastUserVO = UserSession.getInstance().getCurrentUser();
        if (lastUserVO != null) {
            UserSession.getInstance().setLastUser(lastUserVO);
        }
        UserVO userVO = new UserParser().parseUser(result);
        // The subclass hook runs before storing, so whatever it sets is part of the saved session.
        configureUser(userVO);
        if (lastUserVO != null) {
            // IM credentials carry over from the previous user without comparing the two accounts.
            userVO.setImId(lastUserVO.getImId());
            userVO.setImPassword(lastUserVO.getImPassword());
        }
        UserSession.getInstance().setCurrentUser(userVO);
        UserSession.getInstance().setLoggedIn(true);
        HttpUtils.setToken(userVO.getToken());
        if (userCallback != null) {
            userCallback.onSuccess(userVO);
        }
    }

    @Override
    public boolean onFailure(RequestError e) {
        // Returns the wrapped callback's answer, or false when no callback was given.
        return (userCallback != null) ? userCallback.onFailure(e) : false;
    }

    /**
     * 设置基础参数
     *
     * @param userVO
     */
    public abstract void configureUser(UserVO userVO);
}
