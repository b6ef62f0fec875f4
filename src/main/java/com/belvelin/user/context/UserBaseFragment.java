/*
 * Fragment counterpart of the activity's session logic: the support entry shows when a user is
 * logged in, else the parent decides, and screenshots are submitted with the current user's
 * customer name, user name and id when logged in.
 */
package com.belvelin.user.context;

import android.view.View;

import com.belvelin.common.context.QXBaseFragment;
import com.belvelin.user.session.UserSession;
import com.belvelin.user.vo.UserVO;

public abstract class UserBaseFragment extends QXBaseFragment {

    @Override
    public boolean isCsOnlineShow() {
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
