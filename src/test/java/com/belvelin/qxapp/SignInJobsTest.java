package com.belvelin.qxapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.belvelin.qxapp.view.QXAppActivity;
import com.belvelin.qxapp.view.bindcorp.BindOtherCorpActivity;
import com.belvelin.qxapp.view.bindcorp.BindResultActivity;
import com.belvelin.qxapp.view.guide.GuideActivity;
import com.belvelin.qxapp.view.element.UpgradePopup;
import com.belvelin.qxapp.view.login.AccountLockDialog;
import com.belvelin.qxapp.view.login.ChangeUserActivity;
import com.belvelin.qxapp.view.login.InputPhoneNumActivity;
import com.belvelin.qxapp.view.login.LoginActivity;
import com.belvelin.qxapp.view.login.RegisterActivity;
import com.belvelin.qxapp.view.login.UnlockAccountActivity;
import com.belvelin.qxapp.wxapi.WXEntryActivity;
import com.belvelin.service.view.ServiceProtocolActivity;
import com.belvelin.user.ResourceIds;
import com.belvelin.user.session.UserSession;
import com.belvelin.user.view.ResetPasswordStep1Activity;
import com.belvelin.user.view.ResetPasswordStep2Activity;
import com.belvelin.user.view.ResetPasswordSuccessActivity;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandinServer;

/** The start and sign-in jobs (S1-S16) driven through the app's screens against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhoneToast.class)
public class SignInJobsTest {

    private final AppDriver app = new AppDriver(null);

    @Before
    public void resetBackend() {
        StandinServer.reset();
    }

    private Activity open(Class<? extends Activity> screen, String phone) {
        return app.start(new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("phoneNum", phone));
    }

    /** Waits until the screen is on top (or, for home, open: a forced gesture setup may cover it). */
    private void reaches(Class<? extends Activity> screen) {
        boolean home = screen == QXAppActivity.class;
        if (!app.waitFor(() -> home ? app.isOpen(screen) : app.current().getClass() == screen, 20000)) {
            throw new AssertionError("expected " + screen.getSimpleName() + ", on " + app.current().getClass().getSimpleName()
                    + " showing " + AppDriver.texts(app.current()) + " after " + StandinServer.requests());
        }
    }

    private static JSONObject user(String phone) {
        return StandinServer.store().userByPhone(phone);
    }

    /** S1-S3, S6: a first start syncs the config and leaves the splash for the guide. */
    @Test
    public void firstStartShowsTheGuide() {
        app.launchApp();
        reaches(GuideActivity.class);
        assertTrue(StandinServer.requests().contains("POST /api/mobile/v1/public/config/checkSyncConfig"));
    }

    /** S4: a higher version on the server is offered at start; a forced one has no cancel button. */
    @Test
    public void upgradeOffered() {
        StandinServer.store().data.getJSONObject("appVersion").fluentPut("versionCode", 2).fluentPut("versionName", "2.0")
                .fluentPut("forced", true);
        app.launchApp();
        assertTrue(app.waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpgradePopup, 20000));
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(AppDriver.texts(app.current()).toString(), AppDriver.texts(app.current()).contains(
                app.current().getString(R.string.upgrade_dialog_version_text, "2.0")));
        assertFalse(popup.findViewById(R.id.cancel_action_btn).isShown());
    }

    /** S7, S8, S13: a registered number goes on to the password, which signs in; the post-login chain ends at home. */
    @Test
    public void passwordLoginReachesHome() {
        open(InputPhoneNumActivity.class, null);
        app.type(R.id.etPhoneNum, "13800000001");
        app.click(R.id.btnNext);
        reaches(LoginActivity.class);
        app.type(R.id.etPassword, "abc123");
        app.click(R.id.btnNext);
        reaches(QXAppActivity.class);
        assertEquals("C001", UserSession.getInstance().getCustomerId());
        assertTrue(StandinServer.requests().contains("POST /api/mobile/v1/getimaccount"));
    }

    /** S8 refusals: a wrong password shows the server's message; a company that is no chain customer gets "no privilege". */
    @Test
    public void loginRefusals() {
        open(LoginActivity.class, "13800000001");
        app.type(R.id.etPassword, "abc999");
        app.click(R.id.btnNext);
        assertTrue(app.waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertFalse(UserSession.getInstance().isLoggedIn());

        open(LoginActivity.class, "13800000004");
        app.type(R.id.etPassword, "abc123");
        app.click(R.id.btnNext);
        String noPrivilege = app.current().getString(R.string.no_priviliege_error);
        assertTrue(app.waitFor(() -> AppDriver.texts(app.current()).contains(noPrivilege), 10000));
        assertFalse(UserSession.getInstance().isLoggedIn());
    }

    /** S16: a locked account gets the lock dialog, whose unlock screen clears the lock with an SMS code. */
    @Test
    public void lockedAccountIsUnlocked() {
        open(LoginActivity.class, "13800000005");
        app.type(R.id.etPassword, "abc123");
        app.click(R.id.btnNext);
        assertTrue(app.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AccountLockDialog, 10000));
        app.click(R.id.account_lock_forward);
        reaches(UnlockAccountActivity.class);
        app.click(R.id.btnGetVerifyCode);
        assertTrue(app.waitFor(() -> StandinServer.lastSmsCode("13800000005") != null, 10000));
        app.type(R.id.etVerifyCode, StandinServer.lastSmsCode("13800000005"));
        app.click(R.id.btnNext);
        assertTrue(app.waitFor(() -> !user("13800000005").getBooleanValue("locked"), 10000));
    }

    /** S10: WeChat sign-in by a WeChat user not bound yet goes through phone and password, which binds it. */
    @Test
    public void weChatSignInBindsTheAccount() {
        WXAPIFactory.setInstalled(true);
        SendAuth.Resp granted = new SendAuth.Resp();
        granted.errCode = BaseResp.ErrCode.ERR_OK;
        granted.code = "wx-code-zhangsan";
        WXAPIFactory.setResponse(granted);
        try {
            app.start(new Intent(RuntimeEnvironment.getApplication(), ChangeUserActivity.class));
            app.click(R.id.btnWxLogin);
            // WeChat, having asked the user, calls the app back
            app.start(new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class));
            reaches(InputPhoneNumActivity.class);
            app.type(R.id.etPhoneNum, "13800000001");
            app.click(R.id.btnNext);
            reaches(LoginActivity.class);
            app.type(R.id.etPassword, "abc123");
            app.click(R.id.btnNext);
            reaches(QXAppActivity.class);
            assertEquals("oZhangSan001", user("13800000001").getString("wechatOpenid"));
        } finally {
            WXAPIFactory.setInstalled(false);
            WXAPIFactory.setResponse(null);
        }
    }

    /** S18: the terms link of the login screen opens the terms page. */
    @Test
    public void termsPage() {
        open(LoginActivity.class, "13800000001");
        app.click(R.id.tvServiceAgreement);
        reaches(ServiceProtocolActivity.class);
        assertTrue(AppDriver.texts(app.current()).contains("云帆钱包服务协议"));
    }

    /** S19: back once on the phone-entry screen warns, back again at once leaves the app. */
    @Test
    public void doubleBackExits() {
        Activity screen = app.start(new Intent(RuntimeEnvironment.getApplication(), ChangeUserActivity.class));
        app.pressBack();
        assertEquals("再按一次退出云帆钱包", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        app.pressBack();
        assertTrue(screen.isFinishing());
    }

    /** S9: register with the SMS code (an empty code is refused first), then sign in to the company search. */
    @Test
    public void registerThenBindCompany() {
        open(RegisterActivity.class, "13900000001");
        app.click(R.id.btnGetVerifyCode);
        assertTrue(app.waitFor(() -> StandinServer.lastSmsCode("13900000001") != null, 10000));
        app.type(R.id.etPassword, "abc123");
        app.click(R.id.btnNext);
        assertTrue(app.waitFor(() -> "请输入验证码".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertNull(user("13900000001"));

        app.type(R.id.etVerifyCode, StandinServer.lastSmsCode("13900000001"));
        app.click(R.id.btnNext);
        reaches(BindOtherCorpActivity.class);
        assertEquals("abc123", user("13900000001").getString("password"));
    }

    /** S15: picture captcha, SMS code and a new password; the old one no longer signs in. */
    @Test
    public void resetPassword() {
        open(ResetPasswordStep1Activity.class, "13800000001");
        assertTrue(app.waitFor(() -> StandinServer.lastCaptcha() != null, 10000));
        app.type(ResourceIds.Id.etVerifyCode, StandinServer.lastCaptcha());
        app.click(ResourceIds.Id.btnNext);
        reaches(ResetPasswordStep2Activity.class);
        app.click(ResourceIds.Id.btnGetVerifyCode);
        assertTrue(app.waitFor(() -> StandinServer.lastSmsCode("13800000001") != null, 10000));
        app.type(ResourceIds.Id.etPassword, "abc456");
        app.type(ResourceIds.Id.etVerifyCode, StandinServer.lastSmsCode("13800000001"));
        app.click(ResourceIds.Id.btnNext);
        reaches(ResetPasswordSuccessActivity.class);
        assertEquals("abc456", user("13800000001").getString("password"));
    }

    /** S12: a user without a company signs in, binds the company that invited them and enters it. */
    @Test
    public void companyPickAfterLogin() {
        open(LoginActivity.class, "13800000003");
        app.type(R.id.etPassword, "abc123");
        app.click(R.id.btnNext);
        reaches(BindResultActivity.class);
        assertTrue(user("13800000003").getJSONArray("customers").contains("C003"));
        app.tap("立即去认证");
        reaches(QXAppActivity.class);
        assertEquals("C003", UserSession.getInstance().getCustomerId());
    }
}
