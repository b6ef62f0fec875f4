/*
 * Base activity for user screens. On creation a subclass hook fills a permission list, and that
 * list is handed to PermissionHelper. Customer-support display and screenshot upload switch to the
 * logged-in user's details when a session exists.
 */
package com.belvelin.user.context;

import android.os.Bundle;
import android.view.View;

import com.belvelin.common.context.QXBaseActivity;
import com.belvelin.user.session.UserSession;
import com.belvelin.user.support.PermissionHelper;
import com.belvelin.user.vo.UserVO;

import java.util.ArrayList;
import java.util.List;

public abstract class UserBaseActivity extends QXBaseActivity {

    private List<String> mRequirePermission = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses add to the list here; the default hook leaves it empty.
        setRequirePermission(mRequirePermission);
        // The activity finishes right away whenever checkPermission returns true for that list.
        if (PermissionHelper.checkPermission(mContext, mRequirePermission)) {
            finish();
        }
    }

    protected void setRequirePermission(List<String> requirePermission) {}

    @Override
    public boolean isCsOnlineShow() {
        return !(UserSession.getInstance() == null || !UserSession.getInstance().isLoggedIn()) ||
            super.isCsOnlineShow();
    }

    @Override
    public void uploadScreenShot(View view) {
        // Without a session or login the parent handles the upload; otherwise it goes with the
        // user's customer name, user name and id.
        if (UserSession.getInstance() == null || !UserSession.getInstance().isLoggedIn()) {
            super.uploadScreenShot(view);
        } else {
            UserVO userVO = UserSession.getInstance().getCurrentUser();
            csController.submitScreenShot(userVO.getCustomerName(), userVO.getUserName(), userVO.getId(), view);
        }
    }
}
