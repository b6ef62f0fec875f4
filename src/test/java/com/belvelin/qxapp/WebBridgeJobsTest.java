package com.belvelin.qxapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belvelin.common.element.loading.LoadingDialog;
import com.belvelin.config.element.PromotionView;
import com.belvelin.config.view.PromotionDetailActivity;
import com.belvelin.framework.hybrid.wrapper.QXWebView;
import com.belvelin.qxapp.view.financing.FinancingCardActivity;
import com.belvelin.qxapp.view.financing.VoucherFinancingListActivity;
import com.belvelin.qxapp.view.guide.AuthGuideActivity;
import com.belvelin.qxapp.view.guide.GuideActivity;
import com.belvelin.qxapp.view.setting.HelpCenterActivity;
import com.belvelin.qxapp.view.voucherpay.PhoneContactListActivity;
import com.belvelin.qxapp.view.voucherpay.UserInviteActivity;
import com.belvelin.qxapp.view.voucherpay.UserSearchActivity;
import com.belvelin.service.view.PdfShowActivity;
import com.belvelin.service.view.ProblemDetialDialogActivity;
import com.belvelin.service.view.SecondWebViewActivity;
import com.belvelin.user.context.UserWebViewActivity;
import com.belvelin.user.session.UserSession;
import com.easemob.chatuidemo.ui.ChatActivity;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.stat.StatService;
import com.umeng.analytics.MobclickAgent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

import standin.StandinServer;

/**
 * The web bridge: pages load with the session, and each registered command reaches its service.
 * Under Robolectric the page runs no script, so a test does the page's part: it navigates to the command
 * URL the page's bridge builds (qx://app/ + the URL-encoded command JSON) and reads the callback script.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhoneToast.class)
public class WebBridgeJobsTest {

    private static final String HELP = StandinServer.BASE_URL + "/m/help.html";
    private final Application context = RuntimeEnvironment.getApplication();
    private final AppDriver app = new AppDriver(null);

    @Before
    public void reset() {
        StandinServer.reset();
        ChatJobsTest.freshProcess();
    }

    /** Opens the page as WebPageLauncher does and waits until it loaded. */
    private Activity page(Class<? extends Activity> screen, String url) {
        Activity page = app.start(new Intent(context, screen).putExtra("moduleURL", url).putExtra("titleName", "帮助中心"));
        assertTrue(app.waitFor(() -> loaded(page) != null, 20000));
        return page;
    }

    private static android.webkit.WebView webView(Activity page) {
        return (android.webkit.WebView) Screen.first(page.getWindow().getDecorView(), QXWebView.class).getView();
    }

    /** The last URL the page's web view loaded: the page, or a callback script. */
    private static String loaded(Activity page) {
        return shadowOf(webView(page)).getLastLoadedUrl();
    }

    /** What the page's script does for a command (JSON written with ' for "): it navigates to qx://app/ + the URL-encoded JSON. */
    private static void command(Activity page, String json) throws Exception {
        android.webkit.WebView view = webView(page);
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view,
                "qx://app/" + URLEncoder.encode(json.replace('\'', '"'), "UTF-8")));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Sends a command that answers: the result the page's WebViewJavascriptBridge.dispatchCallBack then receives. */
    private JSONObject call(Activity page, String json) throws Exception {
        String prefix = "javascript:WebViewJavascriptBridge.dispatchCallBack(";
        String before = loaded(page);
        command(page, json);
        assertTrue(app.waitFor(() -> loaded(page).startsWith(prefix) && !loaded(page).equals(before), 20000));
        String script = loaded(page);
        return JSON.parseObject(script.substring(prefix.length(), script.length() - 1));
    }

    /** The last intent with that action the app sent to another app (composer, player). */
    private Intent sentOut(String action) {
        assertTrue(app.waitFor(() -> app.elsewhere.stream().anyMatch(i -> action.equals(i.getAction())), 20000));
        return app.elsewhere.stream().filter(i -> action.equals(i.getAction())).reduce((a, b) -> b).get();
    }

    private boolean shows(String text) {
        return app.waitFor(() -> AppDriver.texts(app.current()).contains(text), 20000);
    }

    private void reaches(Class<? extends Activity> screen) {
        if (!app.waitFor(() -> screen.isInstance(app.current()), 30000)) {
            throw new AssertionError("expected " + screen.getSimpleName() + ", on " + app.current() + " showing "
                    + AppDriver.texts(app.current()) + " after " + StandinServer.requests());
        }
    }

    /** A page loads with the session as its json parameter, and the page served for it knows the user. */
    @Test
    public void pageLoadsWithTheSession() throws Exception {
        app.signIn("13800000001");
        app.click(R.id.qx_chat_item);
        app.click(R.id.layoutHelpCenter);
        reaches(HelpCenterActivity.class);
        assertTrue(app.waitFor(() -> loaded(app.current()) != null, 20000));
        String url = loaded(app.current());
        assertTrue(url.startsWith(HELP + "?json="));
        JSONObject session = JSON.parseObject(URLDecoder.decode(new String(Base64.getDecoder().decode(
                url.substring(url.indexOf("json=") + 5)), StandardCharsets.UTF_8), "UTF-8"));
        assertEquals("C001", session.getString("customerId"));
        assertEquals(UserSession.getInstance().getCurrentUser().getToken(), session.getString("token"));
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("当前用户：张三（星辰供应链有限公司）"));
        }
    }

    /** The loading command shows the loading dialog and hides it again. */
    @Test
    public void loadingCommand() throws Exception {
        Activity page = page(SecondWebViewActivity.class, HELP);
        command(page, "{'service':'NativeLoadingController','action':'show'}");
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoadingDialog && ShadowDialog.getLatestDialog().isShowing());
        command(page, "{'service':'NativeLoadingController','action':'hide'}");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** The SMS command opens the composer for the number with the text. */
    @Test
    public void smsCommand() throws Exception {
        Activity page = page(SecondWebViewActivity.class, HELP);
        command(page, "{'service':'SmsController','action':'send','arguments':{'phoneNum':'13900000009','content':'邀请您使用云帆钱包'}}");
        Intent sms = sentOut(Intent.ACTION_SENDTO);
        assertEquals("smsto:13900000009", sms.getDataString());
        assertEquals("邀请您使用云帆钱包", sms.getStringExtra("sms_body"));
    }

    /** A page opens another page in a new screen, or as the bottom problem dialog without a title bar. */
    @Test
    public void openPageCommands() throws Exception {
        Activity page = page(SecondWebViewActivity.class, HELP);
        String about = StandinServer.BASE_URL + "/m/about.html";
        command(page, "{'service':'OpenInNewPageController','action':'open','value':'关于我们," + about + "'}");
        assertTrue(app.waitFor(() -> app.current() != page && loaded(app.current()) != null, 20000));
        assertTrue(app.current() instanceof SecondWebViewActivity);
        assertTrue(loaded(app.current()).startsWith(about + "?json="));
        assertTrue(AppDriver.texts(app.current()).contains("关于我们"));

        command(app.current(), "{'service':'PopNewPageController','action':'open','value':'" + HELP + "'}");
        reaches(ProblemDetialDialogActivity.class);
        assertEquals(View.GONE, app.current().findViewById(R.id.titlebar).getVisibility());
    }

    /** Re-login from a page answers the page with the new session's token. */
    @Test
    public void reLoginCommandReturnsTheToken() throws Exception {
        app.signIn("13800000001");
        String before = UserSession.getInstance().getCurrentUser().getToken();
        Activity page = page(SecondWebViewActivity.class, HELP);
        JSONObject result = call(page, "{'service':'LoginController','action':'login','callbackId':'cb7'}");
        assertEquals("cb7", result.getString("callbackId"));
        assertEquals("OK", result.getString("status"));
        String token = JSON.parseObject(result.getString("message")).getString("token");
        assertEquals(UserSession.getInstance().getCurrentUser().getToken(), token);
        assertFalse(token.equals(before));
    }

    /** The PDF command shows the file in the PDF screen under its title. */
    @Test
    public void pdfCommand() throws Exception {
        shadowOf(context).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity page = page(SecondWebViewActivity.class, HELP);
        command(page, "{'service':'PdfShowController','action':'open','value':'证书策略,"
                + StandinServer.BASE_URL + "/files/cfca-cps.pdf'}");
        reaches(PdfShowActivity.class);
        assertTrue(AppDriver.texts(app.current()).contains("证书策略"));
    }

    /** Open WeChat (not installed here) and copy a text; both reach the Umeng stand-in. */
    @Test
    public void weChatAndCopyCommands() throws Exception {
        Activity page = page(SecondWebViewActivity.class, HELP);
        int tracked = MobclickAgent.queuedEvents().size();
        command(page, "{'service':'openWechatController','action':'open'}");
        assertEquals("您暂未安装微信", ShadowToast.getTextOfLatestToast());
        command(page, "{'service':'copyTextController','action':'copy','value':'云帆钱包服务号'}");
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("云帆钱包服务号", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已成功复制", ShadowToast.getTextOfLatestToast());
        List<String> events = MobclickAgent.queuedEvents();
        assertTrue(events.subList(tracked, events.size()).toString().matches(".*itemName=打开微信.*itemName=点击复制微信服务号名称.*"));
    }

    /** The close command closes the page. */
    @Test
    public void closeCommand() throws Exception {
        Activity page = page(SecondWebViewActivity.class, HELP);
        command(page, "{'service':'ClosePageController','action':'close'}");
        assertTrue(page.isFinishing());
    }

    /** Contact service from the problem dialog closes it and opens the chat with the allocated agent. */
    @Test
    public void contactServiceCommand() throws Exception {
        app.signIn("13800000001");
        ChatJobsTest.startAppService(app);
        Activity dialog = page(ProblemDetialDialogActivity.class, HELP);
        command(dialog, "{'service':'ContactServiceController','action':'contact','arguments':{'serviceSource':'qxcs',"
                + "'stageId':'ST01','stageProblem':'如何申请融资？','stageProblemId':'Q01'}}");
        assertTrue(dialog.isFinishing());
        reaches(ChatActivity.class);
        assertEquals("客服小云", app.current().getTitle().toString());
        assertEquals("Q01", StandinServer.store().list("csChats").getJSONObject(0).getString("stageProblemId"));
    }

    /** A video plays in the system player when the X5 player is not there. */
    @Test
    public void playVideoCommand() throws Exception {
        Activity page = page(SecondWebViewActivity.class, HELP);
        command(page, "{'service':'playVideoController','action':'play','value':'" + StandinServer.BASE_URL + "/guide.mp4'}");
        Intent video = sentOut(Intent.ACTION_VIEW);
        assertEquals("video/mp4", video.getType());
    }

    /**
     * For a voucher company, the profile tab opens the gold-note page, which gets the vouchers and the seeded
     * ledger flows from the chain; start loan opens the voucher financing.
     */
    @Test
    public void blockchainCommands() throws Exception {
        app.signIn("13800000002");
        assertTrue(shows("我知道了"));
        app.tap("我知道了");
        app.click(R.id.qx_profile_item);
        app.tap("金票");
        reaches(UserWebViewActivity.class);
        Activity page = app.current();
        assertTrue(app.waitFor(() -> String.valueOf(loaded(page)).startsWith(StandinServer.BASE_URL + "/minisites/mweb/gold-note.html?json="), 20000));
        JSONObject notes = call(page, "{'service':'BlockchainService','action':'LoadGoldNote','value':'0','callbackId':'cb1'}");
        assertEquals("cb1", notes.getString("callbackId"));
        assertFalse(JSON.parseArray(notes.getString("message")).isEmpty());
        JSONObject flows = call(page, "{'service':'BlockchainService','action':'QueryTransactions','value':'0','callbackId':'cb2'}");
        assertEquals("cb2", flows.getString("callbackId"));
        for (String tx : new String[]{"TX801", "TX900", "TX901"}) {
            assertTrue(flows.getString("message").contains(tx));
        }
        command(page, "{'service':'StartLoanService','action':'open'}");
        reaches(VoucherFinancingListActivity.class);
    }

    /** Choosing customer service on a page sends a screenshot of it and opens the service dialog. */
    @Test
    public void selectCustomerServiceCommand() throws Exception {
        app.launchApp();
        reaches(GuideActivity.class);
        shadowOf(context).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity page = page(SecondWebViewActivity.class, HELP);
        command(page, "{'service':'selectCustomerService','action':'select'}");
        assertTrue(shows("(400-000-0000)"));
        assertTrue(app.waitFor(() -> StandinServer.store().list("screenshots").size() == 1, 20000));
    }

    /** The newbie guide opens the certification guide of the contract; start loan opens the financing overview. */
    @Test
    public void newbieGuideAndStartLoanCommands() throws Exception {
        app.signIn("13800000001");
        Activity page = page(SecondWebViewActivity.class, HELP);
        command(page, "{'service':'NewbiesGuideService','action':'open','value':'K001'}");
        reaches(AuthGuideActivity.class);
        assertEquals("K001", app.current().getIntent().getStringExtra("contractId"));
        command(page, "{'service':'StartLoanService','action':'open'}");
        reaches(FinancingCardActivity.class);
    }

    /** The project list and the forum open as pages; the group commands have no class and answer an error. */
    @Test
    public void projectForumAndGroupCommands() throws Exception {
        Activity page = page(SecondWebViewActivity.class, HELP);
        command(page, "{'service':'ProjectController','action':'open'}");
        assertTrue(app.waitFor(() -> app.current() != page && loaded(app.current()) != null, 20000));
        assertTrue(loaded(app.current()).startsWith(StandinServer.BASE_URL + "/m/webview/project-list.html?json="));
        Activity projects = app.current();
        command(projects, "{'service':'BBSLoginController','action':'login'}");
        assertTrue(app.waitFor(() -> app.current() != projects && loaded(app.current()) != null, 20000));
        assertTrue(loaded(app.current()).startsWith(StandinServer.BASE_URL + "?json="));
        assertEquals("Error", call(app.current(), "{'service':'memberListController','action':'list'}").getString("status"));
    }

    /** Rules: arguments sent as a JSON string are read as the object; a malformed command is dropped; an unknown service answers Error. */
    @Test
    public void commandUrlRules() throws Exception {
        Activity page = page(SecondWebViewActivity.class, HELP);
        command(page, "{'service':'SmsController','action':'send','arguments':'{\\'phoneNum\\':\\'13900000009\\'}'}");
        assertEquals("smsto:13900000009", sentOut(Intent.ACTION_SENDTO).getDataString());
        String before = loaded(page);
        command(page, "{'service':'SmsController','action':'send'");
        assertNull(shadowOf(context).peekNextStartedActivity());
        assertEquals(before, loaded(page));
        assertEquals("Error", call(page, "{'service':'NoSuchController','action':'x'}").getString("status"));
    }

    /** The share request WeChat takes after the tap. */
    private SendMessageToWX.Req shareAfter(Runnable tap) {
        int before = WXAPIFactory.sentRequests().size();
        tap.run();
        assertTrue(app.waitFor(() -> WXAPIFactory.sentRequests().size() > before, 20000));
        return (SendMessageToWX.Req) WXAPIFactory.sentRequests().get(before);
    }

    private static JSONObject promotion(int picture, String title) {
        JSONObject item = new JSONObject();
        item.put("picUrl", StandinServer.BASE_URL + "/images/" + picture + ".png");
        item.put("linkUrl", StandinServer.BASE_URL + "/m/promotion.html");
        item.put("titleName", title);
        item.put("desc", title + "，费率八折");
        item.put("expiredDate", 4102444800000L);
        return item;
    }

    /** A promotion synced at one start shows its downloaded picture on the next start's splash. */
    @Test
    public void splashPromotion() {
        JSONObject splash = new JSONObject();
        splash.put("stageCode", "splash");
        splash.put("versionCode", 1);
        splash.put("promotionItemVOs", new JSONArray(Collections.singletonList(promotion(7, "春季融资优惠"))));
        StandinServer.store().list("promotions").add(splash);
        app.launchApp();
        reaches(GuideActivity.class);
        PromotionView view = app.launchApp().findViewById(R.id.promotion_view);
        assertTrue(app.waitFor(() -> view.getState() == PromotionView.PromotionState.SUCCESS, 20000));
        assertEquals(1, ((ViewPager) view.findViewById(R.id.prom_pager)).getAdapter().getCount());
        assertTrue(StandinServer.requests().contains("GET /images/7.png"));
        // the countdown's timer runs on its own thread: it ends the splash here, not in the next test
        assertTrue(app.waitFor(() -> app.current() instanceof GuideActivity, 20000));
    }

    /** The home banner and marquee; a banner opens its page, shared to WeChat and counted by MTA. */
    @Test
    public void homeBannerOpensPromotionToShare() throws Exception {
        JSONObject announce = StandinServer.store().company("C001").getJSONObject("announce");
        announce.put("banner", new JSONArray(Arrays.asList(promotion(1, "春季融资优惠"), promotion(2, "新客专享"))));
        announce.getJSONObject("smallHorn").put("2", Collections.singletonList("本月融资额度已更新"));
        WXAPIFactory.setInstalled(true);
        try {
            app.signIn("13800000001");
            ViewPager pager = app.current().findViewById(R.id.prom_pager);
            assertTrue(app.waitFor(() -> pager.getChildCount() > 0 && pager.getAdapter().getCount() == 2, 20000));
            assertTrue(shows("本月融资额度已更新"));
            app.click(pager.getChildAt(0));
            reaches(PromotionDetailActivity.class);
            assertTrue(app.waitFor(() -> loaded(app.current()) != null, 20000));
            assertTrue(loaded(app.current()).startsWith(StandinServer.BASE_URL + "/m/promotion.html?json="));
            assertTrue(shows("春季融资优惠"));
            app.tap("分享");
            int tracked = StatService.queuedEvents().size();
            SendMessageToWX.Req share = shareAfter(() -> app.click(R.id.friend_button));
            assertEquals("春季融资优惠", share.message.title);
            assertEquals(StandinServer.BASE_URL + "/m/promotion.html?td_shareid=corp",
                    ((WXWebpageObject) share.message.mediaObject).webpageUrl);
            List<String> events = StatService.queuedEvents();
            assertTrue(events.subList(tracked, events.size()).contains("shareevent {shareType=分享朋友}"));
        } finally {
            WXAPIFactory.setInstalled(false);
        }
    }

    /** The phone's contacts provider, with one contact. */
    public static class Contacts extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            MatrixCursor contacts = new MatrixCursor(columns);
            contacts.addRow(new Object[]{"王小明", "13900000009", "W"});
            for (int i = 1; i < 35; i++) { // the first D at 12, the first H at 13
                contacts.addRow(new Object[]{"联系人" + i, "139000001" + (10 + i), i < 12 ? "W" : i == 12 ? "D" : i == 13 ? "H" : "Z"});
            }
            return contacts;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Invite a phone contact by SMS with the backend's invitation link, or everybody through WeChat. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the letter index is read by its drawn lines
    public void invitePartners() throws Exception {
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        shadowOf(context).grantPermissions(Manifest.permission.READ_CONTACTS);
        WXAPIFactory.setInstalled(true);
        try {
            app.signIn("13800000001");
            app.start(new Intent(context, UserSearchActivity.class));
            app.click(R.id.layoutRight);
            reaches(UserInviteActivity.class);
            app.click(R.id.viewPhoneContact);
            reaches(PhoneContactListActivity.class);
            assertTrue(shows("王小明"));
            app.click(R.id.tvInvite);
            assertTrue(app.waitFor(() -> StandinServer.store().list("invitations").size() == 1, 20000));
            String link = StandinServer.BASE_URL + "/m/invite.html?code=" + StandinServer.store().list("invitations").getJSONObject(0).getString("code");
            Intent sms = sentOut(Intent.ACTION_SENDTO);
            assertEquals("smsto:13900000009", sms.getDataString());
            assertTrue(sms.getStringExtra("sms_body").endsWith(link));
            TextView letters = app.current().findViewById(R.id.tvLetter);
            float onD = (letters.getLayout().getLineTop(3) + letters.getLayout().getLineBottom(3)) / 2f + letters.getTotalPaddingTop();
            long now = SystemClock.uptimeMillis();
            letters.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, letters.getWidth() / 2f, onD, 0));
            ListView list = app.current().findViewById(R.id.lv);
            assertTrue(app.waitFor(() -> list.getFirstVisiblePosition() == 12, 5000));

            app.current().finish();
            reaches(UserInviteActivity.class);
            SendMessageToWX.Req share = shareAfter(() -> app.click(R.id.viewWxContact));
            String wxLink = ((WXWebpageObject) share.message.mediaObject).webpageUrl;
            assertTrue(wxLink.startsWith(StandinServer.BASE_URL + "/m/invite.html?code=") && !wxLink.equals(link));
        } finally {
            WXAPIFactory.setInstalled(false);
        }
    }
}
