package com.belvelin.qxapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Spinner;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvelin.common.context.QXBaseApplication;
import com.belvelin.common.util.ClickDebouncer;
import com.belvelin.common.storage.PreferenceStore;
import com.belvelin.config.view.PromotionDetailActivity;
import com.belvelin.qxapp.data.QxModel;
import com.belvelin.qxapp.view.QXAppActivity;
import com.belvelin.qxapp.view.bindcorp.BindOtherCorpActivity;
import com.belvelin.qxapp.view.bindcorp.BindResultActivity;
import com.belvelin.qxapp.view.guide.GuideActivity;
import com.belvelin.qxapp.view.element.UpgradePopup;
import com.belvelin.qxapp.view.gesturelock.GestureLock4MainPageActivity;
import com.belvelin.qxapp.view.login.AccountLockDialog;
import com.belvelin.qxapp.view.login.ChangeUserActivity;
import com.belvelin.qxapp.view.login.InputPhoneNumActivity;
import com.belvelin.qxapp.view.login.LoginActivity;
import com.belvelin.qxapp.view.login.RegisterActivity;
import com.belvelin.qxapp.view.login.UnlockAccountActivity;
import com.belvelin.qxapp.view.permission.PermissionUserActivity;
import com.belvelin.qxapp.view.setting.SettingActivity;
import com.belvelin.qxapp.wxapi.WXEntryActivity;
import com.belvelin.service.view.ServiceProtocolActivity;
import com.belvelin.user.ResourceIds;
import com.belvelin.user.session.UserSession;
import com.belvelin.user.view.ResetPasswordStep1Activity;
import com.belvelin.user.view.ResetPasswordStep2Activity;
import com.belvelin.user.view.ResetPasswordSuccessActivity;
import com.belvelin.user.vo.WXTokenVO;
import com.sevenheaven.gesturelock.GestureLock;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Collections;

import standin.StandinServer;

/** The start and sign-in jobs driven through the app's screens against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhoneToast.class)
public class SignInJobsTest {

    private final AppDriver app = new AppDriver(null);

    @Before
    @After
    public void freshInstall() throws Exception {
        StandinServer.reset();
        // a fresh install, before and after: the app's statics (preferences, gesture, session, last tap) outlive a test
        // in the sandbox, which later test classes share
        PreferenceStore.getCachedInstance().clearAll();
        QxModel.init();
        for (Field field : new Field[]{UserSession.class.getDeclaredField("instance"),
                ClickDebouncer.class.getDeclaredField("lastClickTime")}) {
            field.setAccessible(true);
            field.set(null, field.getType() == long.class ? (Object) 0L : null);
        }
    }

    private Activity open(Class<? extends Activity> screen, String phone) {
        return app.start(new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("phoneNum", phone));
    }

    /** Waits until the screen is on top (home may be under the gesture setup it forces on a new user of the phone). */
    private void reaches(Class<? extends Activity> screen) {
        boolean home = screen == QXAppActivity.class;
        if (!app.waitFor(() -> app.current().getClass() == screen
                || home && app.current().getIntent().getBooleanExtra("isResetMode", false), 20000)) {
            throw new AssertionError("expected " + screen.getSimpleName() + ", on " + app.current().getClass().getSimpleName()
                    + " showing " + AppDriver.texts(app.current()) + " after " + StandinServer.requests());
        }
    }

    private static JSONObject user(String phone) {
        return StandinServer.store().userByPhone(phone);
    }

    private boolean shows(String text) {
        return app.waitFor(() -> AppDriver.texts(app.current()).contains(text), 20000);
    }

    /** Draws the pattern through the cells of the gesture lock on screen, then waits the second the lock rests. */
    private void draw(int... cells) {
        GestureLock lock = app.current().findViewById(R.id.gesture_lock);
        long time = SystemClock.uptimeMillis();
        for (int i = 0; i <= cells.length; i++) {
            View cell = lock.getChildAt(cells[Math.min(i, cells.length - 1)]);
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == cells.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            lock.dispatchTouchEvent(MotionEvent.obtain(time, time + i, action, (cell.getLeft() + cell.getRight()) / 2f,
                    (cell.getTop() + cell.getBottom()) / 2f, 0));
        }
        app.settle(1200, 1200);
    }

    /** Taps WeChat sign-in on the phone-entry screen; WeChat, having asked the user, calls the app back with the code. */
    private void signInWithWeChat(String code) {
        WXAPIFactory.setInstalled(true);
        SendAuth.Resp granted = new SendAuth.Resp();
        granted.errCode = BaseResp.ErrCode.ERR_OK;
        granted.code = code;
        WXAPIFactory.setResponse(granted);
        try {
            app.start(new Intent(RuntimeEnvironment.getApplication(), ChangeUserActivity.class));
            app.click(R.id.btnWxLogin);
            app.start(new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class));
            app.settle(1000, 5000);
        } finally {
            WXAPIFactory.setInstalled(false);
            WXAPIFactory.setResponse(null);
        }
    }

    /** A first start syncs the config and leaves the splash for the guide. */
    @Test
    public void firstStartShowsTheGuide() {
        app.launchApp();
        reaches(GuideActivity.class);
        assertTrue(StandinServer.requests().contains("POST /api/mobile/v1/public/config/checkSyncConfig"));
        ViewPager pages = app.current().findViewById(R.id.qx_guide_pager);
        assertTrue(app.waitFor(() -> pages.getChildCount() > 0 && Screen.reachable(pages.getChildAt(0))
                && pages.getChildAt(0).findViewById(R.id.guide_image_view).getHeight() == pages.getHeight(), 10000));
    }

    /** A higher version on the server is offered at start; a forced one has no cancel button. */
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
        // storage allowed, the APK of this channel is downloaded and checked before it is installed: the stand-in
        // can't build a real APK, so the check refuses it
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        app.click(R.id.commit_action_btn);
        assertTrue(shows("安装新版本失败,请重新更新!"));
        assertTrue(StandinServer.requests().contains("GET /download/QXApp_local.apk"));
        assertTrue(new File(QXBaseApplication.tempDir, "QXApp.apk").length() > 0);
    }

    /** A synced splash promotion shows at the next start minus its expired pictures; a tap opens it, then the start goes on. */
    @Test
    public void splashPromotion() {
        String site = StandinServer.BASE_URL;
        StandinServer.store().list("promotions").add(JSON.parseObject("{stageCode:'splash',versionCode:1,promotionItemVOs:["
                + "{picUrl:'" + site + "/images/5.png',linkUrl:'" + site + "/m/promotion.html',titleName:'春季融资优惠',"
                + "expiredDate:4102444800000},{picUrl:'" + site + "/images/6.png',titleName:'已结束',expiredDate:1000}]}"));
        app.launchApp();
        reaches(GuideActivity.class);
        Activity splash = app.launchApp();
        assertTrue(app.waitFor(() -> splash.findViewById(R.id.skip).isShown(), 20000));
        ViewPager pager = splash.findViewById(R.id.prom_pager);
        assertEquals(1, pager.getAdapter().getCount());
        app.click(pager.getChildAt(0));
        reaches(PromotionDetailActivity.class);
        assertTrue(shows("春季融资优惠"));
        app.current().finish();
        reaches(GuideActivity.class);
    }

    /**
     * At a later start the gesture set at the first sign-in signs a WeChat user in again, WeChat's lapsed
     * token renewed first; logging out from the settings ends that, and the next start asks for no gesture.
     */
    @Test
    public void gestureSignsInAgainUntilLogout() {
        user("13800000001").fluentPut("wechatOpenid", "oZhangSan001").fluentPut("wechatUnionid", "uZhangSan001");
        signInWithWeChat("wx-code-zhangsan");
        reaches(GestureLock4MainPageActivity.class);
        draw(0, 1, 2, 5);
        draw(0, 1, 2, 5);
        reaches(QXAppActivity.class);
        WXTokenVO token = UserSession.getInstance().getWXToken();
        token.setCreateTime(token.getCreateTime() - 7200 * 1000L); // two hours later
        UserSession.getInstance().setWXToken(token);
        app.launchApp();
        reaches(GestureLock4MainPageActivity.class);
        assertTrue(shows("您好，张三"));
        draw(0, 1, 2, 5);
        reaches(QXAppActivity.class);
        assertTrue(StandinServer.requests().contains("GET /sns/oauth2/refresh_token"));

        app.click(R.id.qx_profile_item);
        app.tap("设置");
        reaches(SettingActivity.class);
        app.click(R.id.btnLogout);
        app.tap(app.current().getString(R.string.ok_label));
        reaches(ChangeUserActivity.class);
        app.launchApp();
        reaches(GuideActivity.class);
        assertFalse(UserSession.getInstance().isLoggedIn());
    }

    /**
     * A non-release build offers config.json's environments (a change asks for a restart, which ends the process:
     * the test stops at the question) and, with storage allowed, the numbers entered before.
     */
    @Test
    public void debugPickers() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity screen = app.start(new Intent(RuntimeEnvironment.getApplication(), ChangeUserActivity.class));
        Spinner envs = screen.findViewById(R.id.spEnv);
        assertEquals("local", envs.getSelectedItem());
        envs.setSelection(1);
        assertTrue(shows("配置的更改需要重新启动才能生效，是否继续？"));
        app.tap("取消操作");
        assertTrue(app.waitFor(() -> PreferenceStore.getCachedInstance().getInt("current_env_index") == 0, 5000));
        app.type(R.id.etPhoneNum, "13700000009");
        app.click(R.id.btnNext);
        reaches(RegisterActivity.class);
        assertEquals("13700000009", ((Spinner) screen.findViewById(R.id.spAccount)).getSelectedItem());
    }

    /** A lapsed session is renewed with the stored password and the call replayed; renewed for another company: logout. */
    @Test
    public void lapsedSessionIsRenewed() {
        app.signIn("13800000001");
        StandinServer.expireSessions();
        app.click(R.id.qx_profile_item);
        app.tap("员工管理");
        reaches(PermissionUserActivity.class);
        assertTrue(shows("钱七"));
        assertEquals(2, Collections.frequency(StandinServer.requests(), "POST /api/user/v1/user/getUserInfo"));

        user("13800000001").fluentPut("currentCustomerId", "C003").getJSONArray("customers").add("C003");
        StandinServer.expireSessions();
        app.current().finish();
        reaches(QXAppActivity.class);
        app.tap("员工管理");
        reaches(ChangeUserActivity.class);
        assertFalse(UserSession.getInstance().isLoggedIn());
    }

    /**
     * On the phone-entry screen (storage not allowed) a registered number goes on to the password, which
     * signs in; the post-login chain ends at home.
     */
    @Test
    public void passwordLoginReachesHome() {
        open(ChangeUserActivity.class, null);
        app.type(R.id.etPhoneNum, "13800000001");
        app.click(R.id.btnNext);
        reaches(LoginActivity.class);
        app.type(R.id.etPassword, "abc123");
        app.click(R.id.btnNext);
        reaches(QXAppActivity.class);
        assertEquals("C001", UserSession.getInstance().getCustomerId());
        assertTrue(StandinServer.requests().contains("POST /api/mobile/v1/getimaccount"));
    }

    /** A wrong password shows the server's message; a company that is no chain customer gets "no privilege". */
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

    /** A locked account gets the lock dialog, whose unlock screen clears the lock with an SMS code. */
    @Test
    public void lockedAccountIsUnlocked() {
        open(LoginActivity.class, "13800000005");
        app.type(R.id.etPassword, "abc123");
        app.click(R.id.btnNext);
        assertTrue(app.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AccountLockDialog, 10000));
        assertTrue(shows("账户已锁定"));
        app.tap("立即解锁");
        reaches(UnlockAccountActivity.class);
        app.click(R.id.btnGetVerifyCode);
        assertTrue(app.waitFor(() -> StandinServer.lastSmsCode("13800000005") != null, 10000));
        app.type(R.id.etVerifyCode, StandinServer.lastSmsCode("13800000005"));
        app.click(R.id.btnNext);
        assertTrue(app.waitFor(() -> !user("13800000005").getBooleanValue("locked"), 10000));
    }

    /** WeChat sign-in by a WeChat user not bound yet goes through phone and password, which binds it. */
    @Test
    public void weChatSignInBindsTheAccount() {
        signInWithWeChat("wx-code-zhangsan");
        reaches(InputPhoneNumActivity.class);
        app.type(R.id.etPhoneNum, "13800000001");
        app.click(R.id.btnNext);
        reaches(LoginActivity.class);
        app.type(R.id.etPassword, "abc123");
        app.click(R.id.btnNext);
        reaches(QXAppActivity.class);
        assertEquals("oZhangSan001", user("13800000001").getString("wechatOpenid"));
    }

    /** The terms link of the login screen opens the terms page. */
    @Test
    public void termsPage() {
        open(LoginActivity.class, "13800000001");
        app.click(R.id.tvServiceAgreement);
        reaches(ServiceProtocolActivity.class);
        assertTrue(AppDriver.texts(app.current()).contains("云帆钱包服务协议"));
    }

    /** Back once on the phone-entry screen warns, back again at once leaves the app. */
    @Test
    public void doubleBackExits() {
        Activity screen = app.start(new Intent(RuntimeEnvironment.getApplication(), ChangeUserActivity.class));
        app.pressBack();
        assertEquals("再按一次退出云帆钱包", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        app.pressBack();
        assertTrue(screen.isFinishing());
    }

    /** Register with the SMS code (a password outside the rule and an empty code are refused first), then sign in to the company search. */
    @Test
    public void registerThenBindCompany() {
        open(RegisterActivity.class, "13900000001");
        app.click(R.id.btnGetVerifyCode);
        assertTrue(app.waitFor(() -> StandinServer.lastSmsCode("13900000001") != null, 10000));
        app.type(R.id.etPassword, "123456");
        app.click(R.id.btnNext);
        assertTrue(app.waitFor(() -> "请输入6-20位字母和数字组合的密码".equals(ShadowToast.getTextOfLatestToast()), 5000));
        app.type(R.id.etPassword, "abc123");
        app.click(R.id.btnNext);
        assertTrue(app.waitFor(() -> "请输入验证码".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertNull(user("13900000001"));

        app.type(R.id.etVerifyCode, StandinServer.lastSmsCode("13900000001"));
        app.click(R.id.btnNext);
        reaches(BindOtherCorpActivity.class);
        assertEquals("abc123", user("13900000001").getString("password"));
    }

    /** Picture captcha, SMS code and a new password; the old one no longer signs in. */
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

    /** A user without a company signs in, binds the company that invited them and enters it. */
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
