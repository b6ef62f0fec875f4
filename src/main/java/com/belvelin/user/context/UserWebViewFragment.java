/*
 * Web view fragment that merges the current user's token, customer id and name, user name and id
 * into the base parameters, and ties customer-support display and screenshot upload to the
 * logged-in state.
 */
package com.belvelin.user.context;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.belvelin.framework.hybrid.wrapper.view.WebViewFragment;
import com.belvelin.user.session.UserSession;
import com.belvelin.user.vo.UserVO;

public class UserWebViewFragment extends WebViewFragment {

    @Override
    protected JSONObject buildBaseParams() {
        JSONObject param = super.buildBaseParams();
        // With no current user the parent's parameters are returned unchanged; the keys userId and
        // userPK carry the user name and the id.
        if (UserSession.getInstance().getCurrentUser() != null) {
            param.put("token", UserSession.getInstance().getCurrentUser().getToken());
            param.put("customerId", UserSession.getInstance().getCustomerId());
            param.put("customerName", UserSession.getInstance().getCurrentUser().getCustomerName());
            param.put("userId", UserSession.getInstance().getCurrentUser().getUserName());
            param.put("userPK", UserSession.getInstance().getCurrentUser().getId());
        }
        return param;
    }

    @Override
    public boolean isCsOnlineShow() {
        // True when a session exists and is logged in; otherwise the parent's answer decides.
        return !(UserSession.getInstance() == null || !UserSession.getInstance().isLoggedIn()) ||
            super.isCsOnlineShow();
    }

    @Override
    public void uploadScreenShot(View view) {
        if (UserSession.getInstance() == null || !UserSession.getInstance().isLoggedIn()) {
            super.uploadScreenShot(view);
        } else {
            UserVO userVO = UserSession.getInstance().getCurrentUser();
            csController.submitScreenShot(userVO.getCustomerName(), userVO.getUserName(), userVO.getId(), view);
        }
    }
}
