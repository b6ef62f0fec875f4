package com.belvelin.qxapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.belvelin.common.storage.PreferenceStore;
import com.belvelin.qxapp.data.QxModel;
import com.belvelin.qxapp.view.QXAppActivity;
import com.belvelin.qxapp.view.SplashActivity;
import com.belvelin.qxapp.view.analysis.FinancingAnalysisActivity;
import com.belvelin.qxapp.view.bindcorp.CorpListActivity;
import com.belvelin.qxapp.view.company.CompanyInfoActivity;
import com.belvelin.qxapp.view.credit.ActivateAccountActivity;
import com.belvelin.qxapp.view.financing.FinancingCardActivity;
import com.belvelin.qxapp.view.gesturelock.GestureLock4MainPageActivity;
import com.belvelin.qxapp.view.gesturelock.GestureLock4SettingsActivity;
import com.belvelin.qxapp.view.home.HomeFragmentFactory;
import com.belvelin.qxapp.view.home.NoAdmittedHomeFragment;
import com.belvelin.qxapp.view.home.NormalHomeFragment;
import com.belvelin.qxapp.view.home.VoucherHomeFragment;
import com.belvelin.qxapp.view.login.ChangeUserActivity;
import com.belvelin.qxapp.view.login.LoginActivity;
import com.belvelin.qxapp.view.permission.PermissionUserActivity;
import com.belvelin.qxapp.view.repay.RepayCardActivity;
import com.belvelin.qxapp.view.setting.FeedbackActivity;
import com.belvelin.qxapp.view.setting.HelpCenterActivity;
import com.belvelin.qxapp.view.setting.SafeguardActivity;
import com.belvelin.qxapp.view.setting.SettingActivity;
import com.belvelin.qxchat.view.QuestionListActivity;
import com.belvelin.service.view.WxFavoriteActivity;
import com.belvelin.user.context.UserWebViewActivity;
import com.belvelin.user.session.UserSession;
import com.belvelin.user.vo.UserVO;
import com.sevenheaven.gesturelock.GestureLock;
import com.tencent.android.tpush.XGPushManager;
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
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandinServer;

/** The home jobs and the settings and gesture lock: the four-tab shell after sign-in, its start-up work, the home screens. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhoneToast.class)
public class HomeJobsTest {

    final AppDriver app = new AppDriver(null);

    @Before
    public void resetBackend() throws Exception {
        StandinServer.reset();
        // the app's singletons outlive a test in the same sandbox: start from this test's fresh preferences
        for (Class<?> singleton : new Class<?>[]{UserSession.class, PreferenceStore.class}) {
            java.lang.reflect.Field instance = singleton.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        PreferenceStore.getInstance(RuntimeEnvironment.getApplication());
        QxModel.init();
    }

    @After
    public void noFixNoWeChat() {
        LocationClient.setTestLocation(null);
        WXAPIFactory.setInstalled(false);
        WXAPIFactory.setResponse(null);
    }

    boolean shows(String text) {
        return app.waitFor(() -> AppDriver.texts(app.current()).contains(text), 10000);
    }

    boolean reaches(Class<? extends Activity> screen) {
        return app.waitFor(() -> screen.isInstance(app.current()), 10000);
    }

    /** Taps the text on screen and waits for the screen it opens. */
    boolean opens(String text, Class<? extends Activity> screen) {
        Screen.tap(app.current().getWindow().getDecorView(), text);
        return reaches(screen);
    }

    /** Presses back on the screen on top and waits for the one under it. */
    void back(Class<? extends Activity> under) {
        app.pressBack();
        assertTrue(reaches(under));
    }

    /** Draws the pattern through the cells with a finger. */
    void draw(int... cells) {
        GestureLock lock = app.current().findViewById(R.id.gesture_lock);
        assertTrue(app.waitFor(() -> lock.getChildAt(0).getWidth() > 0, 3000));
        long time = SystemClock.uptimeMillis();
        for (int i = 0; i <= cells.length; i++) {
            View cell = lock.getChildAt(cells[Math.min(i, cells.length - 1)]);
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == cells.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            lock.dispatchTouchEvent(MotionEvent.obtain(time, time + i, action, (cell.getLeft() + cell.getRight()) / 2f,
                    (cell.getTop() + cell.getBottom()) / 2f, 0));
        }
    }

    /** Lets the app run for a while (the gesture view takes a new drawing a second after the last). */
    void pause() {
        long until = SystemClock.uptimeMillis() + 1200;
        app.waitFor(() -> SystemClock.uptimeMillis() > until, 3000);
    }

    /** The showing dialog that holds the text, or null. */
    static Dialog dialogWith(String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && has(dialog.getWindow().getDecorView(), text)) {
                return dialog;
            }
        }
        return null;
    }

    static boolean has(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (has(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    static String loadedUrl(View view) {
        if (view instanceof WebView) {
            return shadowOf((WebView) view).getLastLoadedUrl();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String url = loadedUrl(((ViewGroup) view).getChildAt(i));
            if (url != null) {
                return url;
            }
        }
        return null;
    }

    int calls(String request) {
        return (int) StandinServer.requests().stream().filter(request::equals).count();
    }

    /**
     * The admitted home shows what the seed's bills and loans give (three open
     * bills to finance, two loans due or overdue with their fees, each contract's credit left), registers the
     * push token, reports the start-up location, schedules the daily refresh (whose broadcast reloads
     * the home data), and the activation tile opens the account activation info.
     */
    @Test
    public void admittedHomeAfterSignIn() {
        JSONObject credit = StandinServer.store().company("C001").getJSONArray("creditInfoList").getJSONObject(0);
        credit.put("needFinancialReport", true);
        credit.put("accountActivation", false);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        BDLocation fix = new BDLocation();
        fix.setLatitude(31.23);
        fix.setLongitude(121.47);
        LocationClient.setTestLocation(fix);

        app.signIn("13800000001");
        assertTrue(shows("344,000.00"));
        assertTrue(shows("3 笔"));
        assertTrue(shows("50,925.00"));
        assertTrue(shows("2 笔"));
        assertTrue(shows("息费 775.00，逾期息费 150.00"));
        assertTrue(shows("华远核心集团"));
        app.click(R.id.layoutLimitBar);
        assertTrue(shows("2,950,000.00"));
        assertTrue(shows("1,960,000.00"));
        String token = XGPushManager.getToken(RuntimeEnvironment.getApplication());
        assertTrue(app.waitFor(() -> StandinServer.store().list("devices").toString().contains(token), 5000));
        assertTrue(app.waitFor(() -> StandinServer.store().list("gpsReports").toString().contains("mobile_app_start"), 5000));

        ShadowAlarmManager alarms = shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
        assertEquals(AlarmManager.INTERVAL_DAY, alarms.peekNextScheduledAlarm().interval);
        int loads = calls("GET /v1/loan/mobile/getLoanerInfo");
        RuntimeEnvironment.getApplication().sendBroadcast(shadowOf(alarms.peekNextScheduledAlarm().operation).getSavedIntent());
        assertTrue(app.waitFor(() -> calls("GET /v1/loan/mobile/getLoanerInfo") > loads, 5000));

        assertTrue(app.waitFor(() -> app.current().findViewById(R.id.layoutActivateAccount).isShown(), 5000));
        app.click(R.id.layoutActivateAccount);
        assertTrue(app.waitFor(() -> app.current() instanceof ActivateAccountActivity, 5000));
        assertTrue(shows("6222000011112222"));
    }

    /** The chat and profile tabs start the screens only they start. */
    @Test
    public void tabsStartTheirScreens() {
        QXAppActivity home = app.signIn("13800000001");
        app.click(R.id.qx_chat_item);
        assertTrue(opens("帮助中心", HelpCenterActivity.class));
        assertTrue(app.waitFor(() -> String.valueOf(loadedUrl(app.current().getWindow().getDecorView())).contains("/m/help.html?json="), 5000));
        back(QXAppActivity.class);
        assertTrue(opens("在线客服", QuestionListActivity.class));
        back(QXAppActivity.class);
        app.click(R.id.qx_profile_item);
        assertTrue(opens("企业信息", CompanyInfoActivity.class));
        back(QXAppActivity.class);
        assertTrue(opens("员工管理", PermissionUserActivity.class));
        back(QXAppActivity.class);
        assertTrue(opens("融资分析", FinancingAnalysisActivity.class));
        back(QXAppActivity.class);
        assertTrue(opens("星辰供应链有限公司", CorpListActivity.class));
        assertTrue(shows("当前企业"));
        back(QXAppActivity.class);
        assertTrue(opens("设置", SettingActivity.class));
    }

    /** The first home of a new user on this phone shows the financing ads (closed with 关闭) and forces a gesture (drawn twice). */
    @Test
    public void startupDialogsAndForcedGesture() {
        StandinServer.store().company("C001").put("signInfos", JSON.parseArray("[{'coreName':'华远核心集团',"
                + "'institutionName':'示例保理有限公司','quota':'3000000','loanDays':'90','loanRate':'0.8','interestRate':'6.5'}]"));
        app.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("phoneNum", "13800000001"));
        app.type(R.id.etPassword, "abc123");
        app.click(R.id.btnNext);
        assertTrue(app.waitFor(() -> app.current() instanceof GestureLock4MainPageActivity, 60000));
        draw(0, 1, 2);
        assertTrue(shows("请至少绘制4个点"));
        pause();
        draw(0, 1, 2, 5);
        assertTrue(shows("绘制成功，请再次绘制"));
        pause();
        assertTrue(shows("再次绘制解锁图案"));
        draw(0, 1, 2, 5);
        assertTrue(reaches(QXAppActivity.class));
        assertTrue(QxModel.getInstance().hasLocPath());
        Dialog ads = dialogWith("「华远核心集团」 与 「示例保理有限公司」");
        assertTrue(ads != null);
        ((ViewPager) ads.findViewById(R.id.viewPager)).setCurrentItem(2, false);
        app.settle(100, 1000);
        assertTrue(dialogWith("可获得融资80.00") != null);
        Screen.tap(ads.getWindow().getDecorView(), "关闭");
        assertTrue(!ads.isShowing());
    }

    /** At launch a saved gesture unlocks the stored account; two wrong drawings log out. */
    @Test
    public void gestureUnlockAtLaunch() {
        app.signIn("13800000001");
        QxModel.getInstance().enableLockSet();
        QxModel.getInstance().setLocPath(new int[]{0, 3, 6, 7});
        app.launchApp();
        assertTrue(reaches(GestureLock4MainPageActivity.class));
        draw(0, 1, 2, 5);
        assertTrue(shows("密码错误，还可以输入1次"));
        pause();
        int logins = calls("POST /api/user/v2/public/login");
        draw(0, 3, 6, 7);
        assertTrue(app.waitFor(() -> app.current() instanceof QXAppActivity && calls("POST /api/user/v2/public/login") > logins, 30000));

        app.launchApp();
        assertTrue(reaches(GestureLock4MainPageActivity.class));
        draw(0, 1, 2, 5);
        pause();
        draw(0, 1, 2, 5);
        assertTrue(app.waitFor(() -> dialogWith("请登录后重新设置") != null, 5000));
        dialogWith("请登录后重新设置").findViewById(R.id.commit_action_btn).performClick();
        assertTrue(reaches(ChangeUserActivity.class));
        assertTrue(QxModel.getInstance().isGestureReset());
        assertTrue(!UserSession.getInstance().isLoggedIn());
    }

    /** The security page sets, changes and (with the password instead of the gesture) turns off the gesture. */
    @Test
    public void gestureSetChangeAndDisable() {
        app.signIn("13800000001");
        app.click(R.id.qx_profile_item);
        assertTrue(opens("设置", SettingActivity.class));
        app.click(R.id.pmiResetPassword);
        assertTrue(reaches(SafeguardActivity.class));
        app.click(R.id.gesture_switch);
        assertTrue(reaches(GestureLock4SettingsActivity.class));
        draw(0, 1, 2, 5);
        pause();
        draw(0, 1, 2, 5);
        assertTrue(reaches(SafeguardActivity.class));
        assertTrue(((android.widget.CheckBox) app.current().findViewById(R.id.gesture_switch)).isChecked());

        app.click(R.id.modify_gesture_pwd_container);
        assertTrue(reaches(GestureLock4SettingsActivity.class));
        draw(0, 1, 2, 5);
        assertTrue(shows("请绘制新的解锁图案"));
        pause();
        draw(6, 7, 8, 5);
        pause();
        draw(6, 7, 8, 5);
        assertTrue(reaches(SafeguardActivity.class));
        assertEquals("[6, 7, 8, 5]", java.util.Arrays.toString(QxModel.getInstance().getLocPath()));

        app.click(R.id.gesture_switch);
        assertTrue(reaches(GestureLock4SettingsActivity.class));
        app.click(R.id.tvAuthPwd);
        app.click(R.id.et_pwd);
        app.type(R.id.et_pwd, "abc123");
        app.tap("确定");
        assertTrue(reaches(SafeguardActivity.class));
        assertTrue(!QxModel.getInstance().hasLocPath());
        assertTrue(!((android.widget.CheckBox) app.current().findViewById(R.id.gesture_switch)).isChecked());
    }

    /** The settings hub binds WeChat (WeChat answers with the code), unbinds it, and opens about and feedback. */
    @Test
    public void settingsHub() {
        app.signIn("13800000001");
        app.click(R.id.qx_profile_item);
        assertTrue(opens("设置", SettingActivity.class));
        assertTrue(shows("未安装微信"));
        WXAPIFactory.setInstalled(true);
        app.click(R.id.pmiWxBind);
        assertEquals(1, WXAPIFactory.sentRequests().size());
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = "wx-code-newcomer";
        WXAPIFactory.setResponse(resp);
        app.start(new Intent(RuntimeEnvironment.getApplication(), com.belvelin.qxapp.wxapi.WXEntryActivity.class));
        assertTrue(reaches(SettingActivity.class));
        assertTrue(shows("新用户"));
        assertEquals("oNewcomer001", StandinServer.store().userByPhone("13800000001").getString("wechatOpenid"));
        assertTrue(app.waitFor(() -> dialogWith("打开微信") != null, 5000));
        dialogWith("打开微信").dismiss();

        app.click(R.id.pmiWxBind);
        app.click(R.id.btn_confirm);
        assertTrue(shows("未绑定"));
        assertEquals(null, StandinServer.store().userByPhone("13800000001").getString("wechatOpenid"));

        app.click(R.id.pmiAbout);
        assertTrue(reaches(UserWebViewActivity.class));
        back(SettingActivity.class);
        app.click(R.id.pmiFeedback);
        assertTrue(reaches(FeedbackActivity.class));
    }

    /**
     * A notification click opens the repayment or financing cards; a returned-voucher message shows a toast;
     * a click that starts the app (the splash at the task root) goes on past the splash.
     */
    @Test
    public void pushClicksAndMessages() {
        app.signIn("13800000001");
        Context context = RuntimeEnvironment.getApplication();
        XGPushManager.deliverNotificationClick(context, 0, "还款提醒", "今日有到期单据", "{\"qxcode\":\"RepayList\"}");
        assertTrue(reaches(RepayCardActivity.class));
        XGPushManager.deliverNotificationClick(context, 0, "融资", "融资已放款", "{\"qxcode\":\"LoanList\"}");
        assertTrue(reaches(FinancingCardActivity.class));
        XGPushManager.deliverTextMessage(context, "金券", "退回", "{\"qxcode\":\"BC_Refused\"}");
        assertTrue(app.waitFor(() -> "收到退回金券消息".equals(ShadowToast.getTextOfLatestToast()), 5000));
        app.start(XGPushManager.clickIntent(new Intent(context, SplashActivity.class), "还款提醒", "今日有到期单据", "{\"qxcode\":\"RepayList\"}"));
        assertTrue(app.waitFor(() -> !(app.current() instanceof SplashActivity), 60000));
    }

    /** The bill tab holds the account book page, which selecting the tab refreshes. */
    @Test
    public void billTab() {
        QXAppActivity home = app.signIn("13800000001");
        assertTrue(app.waitFor(() -> String.valueOf(loadedUrl(home.getWindow().getDecorView())).contains("/accountBook.html?json="), 5000));
        app.click(R.id.qx_record_item);
        assertTrue(app.waitFor(() -> "javascript:window.callWebPage.refreshPage()".equals(loadedUrl(home.getWindow().getDecorView())), 5000));
    }

    /**
     * A voucher customer (service type 2) gets the voucher home, whose returned-voucher notice is marked
     * read; its help center (no core customers loaded) opens the help page.
     */
    @Test
    public void voucherHome() {
        QXAppActivity home = app.signIn("13800000002");
        assertTrue(home.getFragmentManager().getFragments().stream().anyMatch(f -> f instanceof VoucherHomeFragment));
        assertTrue(app.waitFor(() -> dialogWith("您转给远帆制造的金券已被退回") != null, 10000));
        Screen.tap(dialogWith("您转给远帆制造的金券已被退回").getWindow().getDecorView(), "我知道了");
        assertTrue(app.waitFor(() -> StandinServer.store().find("siteMessages", "id", "M001").getLongValue("readTime") > 0, 5000));
        app.click(R.id.qx_chat_item);
        assertTrue(opens("帮助中心", HelpCenterActivity.class));
        assertTrue(app.waitFor(() -> String.valueOf(loadedUrl(app.current().getWindow().getDecorView())).contains("/m/help.html?json="), 5000));
    }

    /** A company not yet admitted gets the card home: the licence expiry notice, and the follow card opens the guide. */
    @Test
    public void notAdmittedHomeCards() {
        JSONObject company = StandinServer.store().company("C001");
        company.put("admitted", false);
        company.getJSONObject("verifyInfo").getJSONObject("propVo").put("termExpDays", 12);
        QXAppActivity home = app.signIn("13800000001");
        assertTrue(home.getFragmentManager().getFragments().stream().anyMatch(f -> f instanceof NoAdmittedHomeFragment));
        assertTrue(shows("证照即将到期，请立即更新"));
        assertTrue(shows("有效期 2030-12-31"));
        Screen.tap(home.getWindow().getDecorView(), "关注群星");
        assertTrue(reaches(WxFavoriteActivity.class));
    }

    /** The admitted state and the service type choose the home screen. */
    @Test
    public void admittedStateChoosesTheHome() {
        UserVO user = JSON.parseObject("{'userId':'U1','admittedState':true,'customerServiceList':[{'serviceCode':'YSZK','status':'1'}]}", UserVO.class);
        UserSession.getInstance().setCurrentUser(user);
        assertTrue(HomeFragmentFactory.createHomeFragment(true) instanceof NormalHomeFragment);
        user.getCustomerServiceList().get(0).setServiceCode("JQPJ");
        assertTrue(HomeFragmentFactory.createHomeFragment(true) instanceof VoucherHomeFragment);
        user.setAdmittedState(false);
        assertTrue(HomeFragmentFactory.createHomeFragment(true) instanceof NoAdmittedHomeFragment);
    }
}
