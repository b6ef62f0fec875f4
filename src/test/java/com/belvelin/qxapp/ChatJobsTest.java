package com.belvelin.qxapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.belvelin.qxapp.service.AppService;
import com.belvelin.qxapp.view.guide.GuideActivity;
import com.belvelin.qxapp.view.login.InputPhoneNumActivity;
import com.belvelin.qxapp.view.login.LoginActivity;
import com.belvelin.qxchat.controller.ChatController;
import com.belvelin.qxchat.view.CapitalListActivity;
import com.belvelin.qxchat.view.QuestionListActivity;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatServer;
import com.easemob.chat.EMMessage;
import com.easemob.chatuidemo.ui.ChatActivity;
import com.tencent.stat.StatService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import standin.StandinServer;

/** Customer-service chat driven through the app against the stand-in backend and IM server. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhoneToast.class)
public class ChatJobsTest {

    private final Application context = RuntimeEnvironment.getApplication();
    private final AppDriver app = new AppDriver(null);

    @Before
    public void reset() {
        StandinServer.reset();
        freshProcess();
    }

    /**
     * A fresh process for the singletons that outlive a test: the chat controller (it keeps the first
     * activity it was given) and the local broadcasts (with the receivers of earlier tests' services).
     */
    static void freshProcess() {
        ReflectionHelpers.setStaticField(ChatController.class, "instance", null);
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
    }

    private void signIn() {
        app.signIn("13800000001");
    }

    /** Starts AppService as the splash screen does, and waits until it runs. */
    static void startAppService(AppDriver app) {
        Application context = RuntimeEnvironment.getApplication();
        context.startService(new Intent(context, AppService.class));
        assertTrue(app.waitFor(() -> shadowOf(context).peekNextStartedService() == null, 20000));
    }

    private String imId() {
        return StandinServer.store().userByPhone("13800000001").getString("imId");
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

    /** Taps the row of the screen's list that shows the text. */
    private void tapRow(String text) {
        ListView list = app.current().findViewById(R.id.sub_list_view);
        assertTrue(app.waitFor(() -> list.getChildCount() > 0, 20000));
        for (int i = 0; i < list.getChildCount(); i++) {
            if (HomeJobsTest.has(list.getChildAt(i), text)) {
                list.performItemClick(list.getChildAt(i), i, list.getItemIdAtPosition(i));
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** Sign-in logs in to IM with the issued account; an agent's message shows as unread on the chat tab. */
    @Test
    public void imLoginAndUnreadBadge() {
        signIn();
        assertTrue(app.waitFor(() -> imId().equals(EMChatManager.getInstance().getCurrentUser()), 20000));
        app.click(R.id.qx_chat_item);
        EMChatServer.send("qxcs01", imId(), "您好，有什么可以帮您？", null);
        assertTrue(shows("1"));
    }

    /** The allocate broadcast reaches AppService, which opens the chat with an agent; a sent message is kept and shown. */
    @Test
    public void allocatedAgentChat() {
        signIn();
        startAppService(app);
        int tracked = StatService.queuedEvents().size();
        LocalBroadcastManager.getInstance(context).sendBroadcast(
                new Intent("app.action.ALLOCATE_SERVICE").putExtra("serviceSource", "qxcs"));
        reaches(ChatActivity.class);
        assertEquals("客服小云", app.current().getTitle().toString());
        Screen.first(app.current().getWindow().getDecorView(), EditText.class).setText("我想申请融资");
        Screen.tap(app.current().getWindow().getDecorView(), "发送");
        assertTrue(shows("星辰供应链有限公司: 我想申请融资"));
        List<EMMessage> kept = EMChatServer.getConversation(imId(), "qxcs01");
        EMMessage sent = kept.get(kept.size() - 1);
        assertEquals("我想申请融资", sent.getText());
        assertEquals("C001", JSONObject.parseObject(sent.getExt()).getString("fromCustomerId"));
        List<String> events = StatService.queuedEvents();
        assertTrue(events.subList(tracked, events.size()).toString().contains("toName=客服小云"));
    }

    /** The stage's questions; a lender question with several contracts asks for the lender, then chats with its agent. */
    @Test
    public void stageQuestionToLenderChat() {
        signIn();
        app.click(R.id.qx_chat_item);
        app.click(R.id.layoutOnlineService);
        reaches(QuestionListActivity.class);
        assertTrue(shows("如何申请融资？"));
        tapRow("放款什么时候到账？");
        reaches(CapitalListActivity.class);
        assertTrue(shows("示例保理有限公司"));
        tapRow("示例保理有限公司");
        reaches(ChatActivity.class);
        assertEquals("保理客服小周", app.current().getTitle().toString());
        JSONObject chat = StandinServer.store().list("csChats").getJSONObject(0);
        assertEquals("Q02", chat.getString("stageProblemId"));
    }

    /** The service menu of a configured screen uploads a screenshot and offers the hotline; signed out, no online chat. */
    @Test
    public void serviceMenuUploadsScreenshotAndDials() {
        configureServiceMenu();
        shadowOf(context).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        app.start(new Intent(context, LoginActivity.class).putExtra("phoneNum", "13800000001"));
        app.tap("客服");
        assertTrue(shows("(400-000-0000)"));
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.layoutCsOnline).getVisibility());
        assertTrue(app.waitFor(() -> StandinServer.store().list("screenshots").size() == 1, 20000));
        assertTrue(StandinServer.store().list("screenshots").getJSONObject(0).getIntValue("size") > 0);
        app.click(R.id.layoutCsTel);
        Intent dial = shadowOf(context).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-000-0000", dial.getDataString());
    }

    /** Rule: only the screens the customer-service config lists get the menu. */
    @Test
    public void serviceMenuFollowsTheConfig() {
        configureServiceMenu();
        app.start(new Intent(context, LoginActivity.class).putExtra("phoneNum", "13800000001"));
        assertTrue(AppDriver.texts(app.current()).contains("客服"));
        app.start(new Intent(context, InputPhoneNumActivity.class));
        assertFalse(AppDriver.texts(app.current()).contains("客服"));
    }

    /** Lists the login screen in the backend's customer-service config and lets a first start sync it. */
    private void configureServiceMenu() {
        JSONObject item = new JSONObject();
        item.put("className", LoginActivity.class.getName());
        item.put("menuName", "客服");
        StandinServer.store().data.getJSONObject("csConfig").getJSONArray("configItemVOs").add(item);
        app.launchApp();
        reaches(GuideActivity.class);
    }
}
