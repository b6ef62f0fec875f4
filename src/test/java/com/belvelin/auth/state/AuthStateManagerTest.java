package com.belvelin.auth.state;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.belvelin.auth.view.AuthGuideLicenseActivity;
import com.belvelin.auth.view.AuthGuideRoleActivity;
import com.belvelin.auth.view.UploadAuthFileActivity;
import com.belvelin.auth.vo.ContractVO;
import com.belvelin.auth.vo.ServiceVO;
import com.belvelin.auth.vo.VerifyInfoVO;
import com.belvelin.common.context.TestApp;
import com.belvelin.user.session.UserSession;
import com.belvelin.user.vo.UserVO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The verification state decides the next auth screen (navigateToAuth) and how many newbie steps are
 * left (countAuthSteps).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class AuthStateManagerTest {

    @Test
    public void eachVerificationStateOpensItsAuthScreen() {
        assertScreen(20, 0, 0, 0, UploadAuthFileActivity.class, -1);
        assertScreen(0, 0, 0, 99, AuthGuideLicenseActivity.class, null);
        assertScreen(50, 0, 0, 1, UploadAuthFileActivity.class, 1);
        assertScreen(0, 1, 0, 2, UploadAuthFileActivity.class, 3);
        // type 99 in propVo is not yet set: the type of the verify info itself counts
        assertScreen(0, 99, 1, 2, UploadAuthFileActivity.class, 3);
        assertScreen(0, 99, 99, 2, UploadAuthFileActivity.class, 2);
        assertScreen(0, 99, 99, 0, AuthGuideRoleActivity.class, null);
        assertScreen(40, 0, 0, 0, null, null);
        assertScreen(10, 0, 0, 0, null, null);
    }

    @Test
    public void authStepsLeftFollowTheCustomerServiceContractsAndVerifyState() {
        UserSession.getInstance().setCurrentUser(new UserVO());
        AuthStateManager manager = AuthStateManager.getInstance();
        manager.setContracts(new ContractVO("[{'contractId':'K1','contractPkey':'P1'}]").getList(), "");
        String services = "[{'code':1,'status':0,'contractId':'K1'}]";
        manager.setServices(new ServiceVO(services).getList(), services);
        assertEquals(3, steps(50));
        assertEquals(2, steps(40));
        manager.setServices(new ServiceVO("[{'code':1,'status':30}]").getList(), "");
        assertEquals(1, steps(40));

        UserSession.getInstance().setCurrentUser(JSON.parseObject("{'customerServiceList':[{'status':'1'}]}", UserVO.class));
        assertEquals(0, steps(0));
    }

    private static int steps(int status) {
        VerifyInfoVO info = new VerifyInfoVO();
        info.status = status;
        AuthStateManager.getInstance().setVerifyInfo(info);
        return AuthStateManager.getInstance().countAuthSteps();
    }

    private static void assertScreen(int status, int propType, int type, int licenceType, Class<?> screen,
                                     Integer licenceExtra) {
        VerifyInfoVO info = new VerifyInfoVO();
        info.status = status;
        info.entertainmentType = type;
        info.propVo = new VerifyInfoVO.PropVoBean();
        info.propVo.entertainmentType = propType;
        info.propVo.licenceType = licenceType;
        AuthStateManager.getInstance().setVerifyInfo(info);
        Activity activity = Robolectric.setupActivity(Activity.class);
        AuthStateManager.getInstance().navigateToAuth(activity);
        Intent next = shadowOf(activity).getNextStartedActivity();
        String state = "status " + status + " types " + propType + "/" + type + "/" + licenceType;
        if (screen == null) {
            assertNull(state, next);
            return;
        }
        assertEquals(state, screen.getName(), next.getComponent().getClassName());
        assertEquals(state, licenceExtra, next.hasExtra("licenceType") ? next.getIntExtra("licenceType", 0) : null);
    }
}
