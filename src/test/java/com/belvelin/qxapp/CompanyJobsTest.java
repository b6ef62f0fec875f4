package com.belvelin.qxapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvelin.qxapp.view.QXAppActivity;
import com.belvelin.qxapp.view.bindcorp.BindOtherCorpActivity;
import com.belvelin.qxapp.view.bindcorp.BindResultActivity;
import com.belvelin.qxapp.view.bindcorp.ComplainCorpActivity;
import com.belvelin.qxapp.view.bindcorp.CorpListActivity;
import com.belvelin.qxapp.view.bindcorp.ObtainAuthCodeActivity;
import com.belvelin.qxapp.view.bindcorp.ServiceFeedbackActivity;
import com.belvelin.qxapp.view.bindcorp.ServiceFeedbackSuccessActivity;
import com.belvelin.qxapp.view.bindcorp.SubmitComplainSuccessActivity;
import com.belvelin.qxapp.view.company.CompanyAddressActivity;
import com.belvelin.qxapp.view.company.CompanyAddressAddActivity;
import com.belvelin.qxapp.view.company.CompanyAddressDetailActivity;
import com.belvelin.qxapp.view.company.CompanyInfoActivity;
import com.belvelin.qxapp.view.permission.PermissionUserActivity;
import com.belvelin.qxapp.view.permission.PermissionUserDetailActivity;
import com.belvelin.user.session.UserSession;
import com.belvelin.user.support.PermissionHelper;
import com.belvelin.user.view.PermissionDeniedActivity;
import com.belvelin.user.vo.UserVO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import standin.StandinServer;

/** The company jobs: companies, the company's profile and addresses, staff and roles, the permission gate. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhoneToast.class)
public class CompanyJobsTest {

    /** The sign-in and screen helpers of the home jobs. */
    final HomeJobsTest home = new HomeJobsTest();
    final AppDriver app = home.app;

    @Before
    public void resetBackend() throws Exception {
        home.resetBackend();
    }

    static JSONObject user(String phone) {
        return StandinServer.store().userByPhone(phone);
    }

    boolean toast(String text) {
        return app.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()), 5000);
    }

    /** Picks the option at index in the option picker and confirms. */
    void choose(int index) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = dialog.findViewById(R.id.listView);
        list.performItemClick(list.getAdapter().getView(index, null, list), index, index);
        dialog.findViewById(R.id.tv_confirm).performClick();
    }

    /** Taps the row of the list that shows the text, and waits for the screen it opens. */
    boolean opensRow(int listId, String text, Class<? extends Activity> screen) {
        assertTrue(home.shows(text));
        ListView list = app.current().findViewById(listId);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (HomeJobsTest.has(list.getChildAt(i), text)) {
                list.performItemClick(list.getChildAt(i), i, i);
            }
        }
        return home.reaches(screen);
    }

    /** Taps the send button (the button inside the blue card). */
    void send() {
        app.current().findViewById(R.id.btn_send).findViewById(R.id.btn).performClick();
    }

    /** Confirms the showing alert (AlertEventPopup / EventTipPopup). */
    void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.commit_action_btn).performClick();
    }

    /**
     * From the profile tab's company list a user searches companies. One that is not
     * found gets the service feedback; a verified one asks the admin's authorisation code, with the
     * appeal beside it; the code binds the company, and entering it leaves the user on its new home.
     */
    @Test
    public void findBindAppealAndFeedback() {
        QXAppActivity old = app.signIn("13800000001");
        app.click(R.id.qx_profile_item);
        assertTrue(home.opens("星辰供应链有限公司", CorpListActivity.class));
        app.click(R.id.btn_bind_other);
        assertTrue(home.reaches(BindOtherCorpActivity.class));
        app.type(R.id.et_name, "海天");
        app.click(R.id.btn_next);
        assertTrue(home.shows("“海天”\n暂时不在云帆系统里"));
        app.click(R.id.bottom_container);
        assertTrue(home.reaches(ServiceFeedbackActivity.class));
        assertTrue(home.shows("海天"));
        app.click(R.id.viewService);
        choose(0);
        app.click(R.id.viewInterest);
        choose(2);
        app.click(R.id.btnNext);
        assertTrue(home.reaches(ServiceFeedbackSuccessActivity.class));
        assertEquals("[{\"cellphone\":\"13800000001\",\"customerName\":\"海天\",\"service\":\"应收账款融资\",\"maxRate\":\"年化利率12%\","
                + "\"otherDesc\":\"\"}]", StandinServer.store().list("serviceFeedbacks").toJSONString());
        app.click(R.id.btnNext);
        assertTrue(home.reaches(BindOtherCorpActivity.class));

        app.type(R.id.et_name, "华远");
        app.click(R.id.btn_next);
        assertTrue(home.reaches(ObtainAuthCodeActivity.class));
        assertTrue(home.shows("“华远核心集团”已认证"));
        assertTrue(home.opens("申诉", ComplainCorpActivity.class));
        send();
        assertTrue(app.waitFor(() -> StandinServer.lastSmsCode("13800000001") != null, 5000));
        app.type(R.id.et_auth_code, StandinServer.lastSmsCode("13800000001"));
        app.click(R.id.btn_next);
        assertTrue(toast("请选择申诉事件"));
        app.click(R.id.container_select_event);
        choose(1);
        app.click(R.id.btn_next);
        assertTrue(home.reaches(SubmitComplainSuccessActivity.class));
        assertEquals("冒充公司的员工账号", StandinServer.store().list("appeals").getJSONObject(0).getString("event"));
        app.click(R.id.btn_next);
        assertTrue(home.reaches(ObtainAuthCodeActivity.class));

        send();
        assertTrue(app.waitFor(() -> StandinServer.lastAuthCode("C100") != null, 5000));
        app.type(R.id.et_auth_code, StandinServer.lastAuthCode("C100"));
        app.click(R.id.btn_next);
        assertTrue(home.reaches(BindResultActivity.class));
        assertTrue(user("13800000001").getJSONArray("customers").contains("C100"));

        app.tap("进入该企业");
        assertTrue(app.waitFor(() -> app.current() instanceof QXAppActivity && app.current() != old, 60000));
        Activity entered = app.current();
        assertTrue(app.waitFor(() -> !app.isOpen(BindResultActivity.class), 10000));
        assertEquals(entered, app.current());
        assertEquals("C100", UserSession.getInstance().getCustomerId());
    }

    /** The company profile and its addresses: add (an empty phone is refused first), edit, set default, delete. */
    @Test
    public void companyProfileAndAddresses() {
        app.signIn("13800000001");
        app.click(R.id.qx_profile_item);
        assertTrue(home.opens("企业信息", CompanyInfoActivity.class));
        assertTrue(home.shows("13800000001"));
        assertTrue(home.shows("江苏南京玄武中山路1号"));
        app.click(R.id.pmiAddress);
        assertTrue(home.reaches(CompanyAddressActivity.class));
        app.click(R.id.layoutAddAddress);
        assertTrue(home.reaches(CompanyAddressAddActivity.class));
        app.type(R.id.tvName, "李会计");
        app.type(R.id.tvPostcode, "215000");
        app.type(R.id.tvAddress, "干将路8号");
        app.click(R.id.layoutArea);
        assertTrue(home.shows("江苏南京玄武"));
        ShadowDialog.getLatestDialog().cancel();
        app.click(R.id.layoutSave);
        assertTrue(toast(app.current().getString(R.string.company_address_check_phone)));
        app.type(R.id.tvPhone, "13900000002");
        app.click(R.id.layoutSave);
        assertTrue(home.reaches(CompanyAddressActivity.class));
        assertTrue(home.shows("李会计"));
        JSONObject added = StandinServer.store().find("addresses", "name", "李会计");
        assertEquals("玄武", added.getString("district"));

        assertTrue(opensRow(R.id.lv, "李会计", CompanyAddressDetailActivity.class));
        app.click(R.id.tvSetDefault);
        confirm();
        assertTrue(app.waitFor(() -> "1".equals(added.getString("isDefault")), 5000));
        assertEquals("0", StandinServer.store().find("addresses", "id", "A001").getString("isDefault"));
        app.click(R.id.layoutRight);
        assertTrue(home.reaches(CompanyAddressAddActivity.class));
        app.type(R.id.tvAddress, "干将路9号");
        app.click(R.id.layoutSave);
        assertTrue(home.reaches(CompanyAddressActivity.class));
        assertEquals("干将路9号", added.getString("address"));

        assertTrue(opensRow(R.id.lv, "李会计", CompanyAddressDetailActivity.class));
        app.click(R.id.tvDelete);
        confirm();
        assertTrue(home.reaches(CompanyAddressActivity.class));
        assertEquals(null, StandinServer.store().find("addresses", "name", "李会计"));
        home.back(CompanyInfoActivity.class);
        assertTrue(home.shows("江苏南京玄武中山路1号"));
    }

    /** The staff list; a member's detail freezes the member, changes the roles (and so the permissions) and removes the member. */
    @Test
    public void staffAndRoles() {
        app.signIn("13800000001");
        app.click(R.id.qx_profile_item);
        assertTrue(home.opens("员工管理", PermissionUserActivity.class));
        assertTrue(opensRow(R.id.lvUser, "钱七", PermissionUserDetailActivity.class));
        assertTrue(home.shows("我要融资（查看），我要融资（操作）"));
        app.click(R.id.btnFreeze);
        assertTrue(home.shows("已冻结"));
        assertTrue(user("13800000005").getBooleanValue("frozen"));

        app.click(R.id.btnEditRole);
        assertTrue(app.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog, 5000));
        AlertDialog roles = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(roles).clickOnItem(1);
        shadowOf(roles).clickOnItem(2);
        roles.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(app.waitFor(() -> "[3]".equals(user("13800000005").getString("roleIds")), 5000));
        assertTrue(user("13800000005").getJSONArray("permissionCodes").contains("20009"));
        assertTrue(home.shows(app.current().getString(R.string.roles_message, "财务")));

        app.click(R.id.btnDelete);
        confirm();
        assertTrue(home.reaches(PermissionUserActivity.class));
        assertFalse(user("13800000005").getJSONArray("customers").contains("C001"));
        assertTrue(app.waitFor(() -> !AppDriver.texts(app.current()).contains("钱七"), 5000));
    }

    /** A missing permission code opens the denied page, whose details link lists the staff and roles. */
    @Test
    public void permissionGate() {
        user("13800000005").put("locked", false);
        app.signIn("13800000005");
        app.click(R.id.qx_profile_item);
        assertTrue(home.opens("企业信息", PermissionDeniedActivity.class));
        app.click(R.id.layoutShowDetail);
        assertTrue(home.reaches(PermissionUserActivity.class));
        assertTrue(home.shows("张三"));
    }

    /** A super admin passes every code; others need every code asked (none asked passes). */
    @Test
    public void permissionCodes() {
        UserVO user = JSON.parseObject("{'userId':'U1','permissionCodes':['20001','20002']}", UserVO.class);
        UserSession.getInstance().setCurrentUser(user);
        Activity screen = Robolectric.setupActivity(Activity.class);
        assertFalse(PermissionHelper.checkPermission(screen, Arrays.asList("20001", "20002")));
        assertFalse(PermissionHelper.checkPermission(screen, Collections.emptyList()));
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
        assertTrue(PermissionHelper.checkPermission(screen, Arrays.asList("20001", "20009")));
        assertEquals(PermissionDeniedActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        user.setSuperAdmin(true);
        UserSession.getInstance().setCurrentUser(user);
        assertFalse(PermissionHelper.checkPermission(screen, Arrays.asList("20009", "20010")));
    }
}
