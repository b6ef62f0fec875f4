package com.belvelin.qxapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.belvelin.cashier.ResourceIds;
import com.belvelin.cashier.controller.ChinaPayService;
import com.belvelin.cashier.controller.DirectPayController;
import com.belvelin.cashier.controller.IChinaPay;
import com.belvelin.cashier.controller.PayResult;
import com.belvelin.cashier.pay.lianlianpay.utils.PayOrder;
import com.belvelin.cashier.pay.lianlianpay.LianlianMspClient;
import com.belvelin.cashier.view.CashierActivity;
import com.belvelin.cashier.view.CashierBankCardActivtiy;
import com.belvelin.cashier.view.CashierBankCardAddActivity;
import com.belvelin.cashier.view.CashierBankTypeActivty;
import com.belvelin.cashier.view.ChinaPayActivity;
import com.belvelin.qxapp.view.QXAppActivity;
import com.belvelin.qxapp.view.repay.RepayCardActivity;
import com.belvelin.qxapp.view.repay.RepayListActivity;
import com.belvelin.qxapp.view.repay.RepaySuccessActivity;

import org.junit.After;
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

import java.util.ArrayList;

import standin.StandinServer;

/** The repayment and cashier jobs driven through the app's screens against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp", shadows = PhoneToast.class)
public class RepayJobsTest {

    private final AppDriver app = new AppDriver(null);

    @Before
    public void signIn() {
        Application context = RuntimeEnvironment.getApplication();
        shadowOf(context).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        FinancingJobsTest.signIn(app, "13800000001");
        app.start(new Intent(context, RepayCardActivity.class));
        assertTrue(shows("50,925.00"));
    }

    @After
    public void cancelPayments() {
        LianlianMspClient.setPaid(false);
    }

    private boolean shows(String text) {
        return FinancingJobsTest.shows(app, text);
    }

    private boolean reaches(Class<?> screen) {
        return app.waitFor(() -> screen.isInstance(app.current()), 60000);
    }

    private static double owed(String loanId) {
        com.alibaba.fastjson.JSONObject loan = StandinServer.store().find("loans", "id", loanId);
        return loan.getDoubleValue("principalBalance") + loan.getDoubleValue("interestBalance");
    }

    private static double balance(String accountId) {
        return StandinServer.store().find("settlementAccounts", "accountId", accountId).getDoubleValue("availableBalance");
    }

    private void tapRow(String text, int checkId) {
        tapRow(app, text, checkId);
    }

    /** Taps the row of the list on screen that shows the text (the view checkId in it, when not 0). */
    static void tapRow(AppDriver app, String text, int checkId) {
        View row = row(app, text);
        ListView list = (ListView) row.getParent();
        if (checkId != 0) {
            row.findViewById(checkId).performClick();
        } else if (row.hasOnClickListeners()) {
            row.performClick();
        } else {
            list.performItemClick(row, list.getPositionForView(row), 0);
        }
    }

    /** The row of a list on screen that shows the text. */
    static View row(AppDriver app, String text) {
        ArrayList<View> found = new ArrayList<>();
        app.current().getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        View row = found.get(0);
        while (!(row.getParent() instanceof ListView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    /** Opens the cashier's card list and picks the card of that bank. */
    private void payWithCard(String bankName) {
        app.click(ResourceIds.IdRes.used_bank_view);
        assertTrue(reaches(CashierBankCardActivtiy.class));
        tapRow(bankName, 0);
        assertTrue(reaches(CashierActivity.class));
        assertTrue(shows(bankName));
    }

    /** A payment still pending when the cashier asks is asked again 5 s later, the screen free meanwhile, until it has a result. */
    @Test
    public void pendingPaymentIsAskedAgain() {
        app.click(R.id.btn_action);
        assertTrue(reaches(CashierActivity.class));
        com.alibaba.fastjson.JSONArray orders = StandinServer.store().list("cashierOrders");
        com.alibaba.fastjson.JSONObject order = orders.getJSONObject(orders.size() - 1);
        PayOrder payOrder = new PayOrder();
        payOrder.setCashier_id(order.getString("cashierId"));
        new DirectPayController(app.current()).pay(payOrder, null);
        assertTrue(app.waitFor(() -> statusQueries() == 1 && !ShadowDialog.getLatestDialog().isShowing(), 4000));
        order.put("status", "101");
        order.put("message", "银行处理失败");
        assertTrue(app.waitFor(() -> "银行处理失败".equals(ShadowToast.getTextOfLatestToast()), 30000));
        assertEquals(2L, statusQueries());
    }

    private static long statusQueries() {
        return StandinServer.requests().stream().filter(request -> request.contains("/cashier/redirect")).count();
    }

    /** "repay all" of the due card pays both due loans by card (direct channel) and ends at repay success; the home then has nothing due. */
    @Test
    public void repayAllDueDocuments() {
        assertTrue(shows("2 笔"));
        app.click(R.id.btn_action);
        assertTrue(reaches(CashierActivity.class));
        assertTrue(shows("工商银行"));
        app.click(ResourceIds.IdRes.go_pay_btn);
        assertTrue(reaches(RepaySuccessActivity.class));
        assertTrue(shows("笔数 2 笔"));
        assertTrue(shows("50,925.00"));
        assertEquals(0, owed("L001") + owed("L002"), 0);
        assertEquals(30000, balance("A001"), 0);
        app.click(R.id.btn_back);
        assertTrue(app.waitFor(() -> app.current() instanceof QXAppActivity && AppDriver.texts(app.current()).contains("344,000.00")
                && !AppDriver.texts(app.current()).contains("50,925.00"), 30000));
    }

    /** One due loan picked from the list is paid from the settlement account; "continue" goes back to the rest. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the detail rows are measured by their drawn text
    public void repaySelectedDocumentFromTheAccount() {
        app.click(R.id.view_due_container);
        assertTrue(reaches(RepayListActivity.class));
        assertTrue(shows("单号 YS2023092"));
        tapRow("单号 YS2023092", R.id.itvDetail); // the overdue row's detail holds all its 7 entries
        assertTrue(app.waitFor(() -> {
            ListView detail = row(app, "单号 YS2023092").findViewById(R.id.lvDetailContent);
            return detail.isShown() && detail.getChildCount() == 7
                    && detail.getChildAt(6).getBottom() <= detail.getHeight();
        }, 5000));
        assertTrue(shows("逾期费用"));
        tapRow("单号 YS2023092", R.id.itvCheck);
        app.click(R.id.tvOperate);
        assertTrue(reaches(CashierActivity.class));
        assertTrue(shows("云汇账户"));
        app.click(ResourceIds.IdRes.go_pay_btn);
        assertTrue(reaches(RepaySuccessActivity.class));
        assertTrue(shows("笔数 1 笔"));
        assertEquals(9750, balance("A001"), 0);
        app.click(R.id.btn_continue_repay);
        assertTrue(reaches(RepayListActivity.class));
        assertTrue(app.waitFor(() -> !AppDriver.texts(app.current()).contains("单号 YS2023091"), 30000));
        assertEquals(0, owed("L001"), 0);
        assertEquals(30450, owed("L002"), 0);
    }

    /** A not-due row reads the days left to its due date; LianLian cancelled leaves the loan unpaid, paid ends at success; an account emptied meanwhile fails the order (101). */
    @Test
    public void payChannelsAndResults() {
        app.click(R.id.view_not_due_container);
        assertTrue(reaches(RepayListActivity.class));
        assertTrue(shows(app.current().getString(R.string.doc_status_nodue_text, "30")));
        app.click(R.id.tvOperate);
        assertTrue(reaches(CashierActivity.class));
        payWithCard("建设银行");
        app.click(ResourceIds.IdRes.go_pay_btn);
        assertTrue(reaches(RepayListActivity.class));
        assertEquals(40300, owed("L003"), 0);

        LianlianMspClient.setPaid(true);
        app.click(R.id.tvOperate);
        assertTrue(reaches(CashierActivity.class));
        payWithCard("建设银行");
        app.click(ResourceIds.IdRes.go_pay_btn);
        assertTrue(reaches(RepaySuccessActivity.class));
        assertEquals(0, owed("L003"), 0);

        app.start(new Intent(RuntimeEnvironment.getApplication(), RepayListActivity.class).putExtra("fromHome", false));
        assertTrue(shows("单号 YS2023092"));
        tapRow("单号 YS2023092", R.id.itvCheck);
        app.click(R.id.tvOperate);
        assertTrue(reaches(CashierActivity.class));
        assertTrue(shows("云汇账户"));
        StandinServer.store().find("settlementAccounts", "accountId", "A001").put("availableBalance", 100);
        app.click(ResourceIds.IdRes.go_pay_btn);
        assertTrue(shows("账户可用余额不足，支付失败"));
        assertEquals(20200, owed("L001"), 0);
    }

    @Test
    public void quickPayCards() {
        app.click(R.id.btn_action);
        assertTrue(reaches(CashierActivity.class));
        app.click(ResourceIds.IdRes.used_bank_view);
        assertTrue(reaches(CashierBankCardActivtiy.class));
        View row = row(app, "招商银行");
        ListView list = (ListView) row.getParent();
        float x = row.getWidth() - 10, y = row.getTop() + row.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 5; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(time, time + 20 * i, MotionEvent.ACTION_MOVE, x - 40 * i, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 120, MotionEvent.ACTION_UP, x - 200, y, 0));
        app.settle(300, 3000); // the opened menu is drawn before a finger finds it
        Screen.tap(row, "删除");
        assertTrue(app.waitFor(() -> !AppDriver.texts(app.current()).contains("招商银行"), 30000));
        assertEquals(null, StandinServer.store().find("bankCards", "profileId", "P03"));

        app.click(ResourceIds.IdRes.add_bank_btn);
        assertTrue(reaches(CashierBankCardAddActivity.class));
        app.click(ResourceIds.IdRes.bank_type_btn);
        assertTrue(reaches(CashierBankTypeActivty.class));
        tapRow("招商银行", 0);
        assertTrue(reaches(CashierBankCardAddActivity.class));
        assertTrue(shows("100000"));
        app.type(ResourceIds.IdRes.repay_user_name_text, "张三");
        app.type(ResourceIds.IdRes.repay_id_no_text, "310101198001010011");
        app.type(ResourceIds.IdRes.repay_bank_card_text, "6225880000008888");
        app.click(ResourceIds.IdRes.add_bankcard_btn);
        assertTrue(reaches(CashierBankCardActivtiy.class));
        assertTrue(shows("招商银行"));
        assertEquals("B03", StandinServer.store().find("bankCards", "bankCardNo", "6225880000008888").getString("bankId"));
    }

    /** The account covers the document but is toggled off; the ChinaPay channel confirms the card payment with the SMS code (a wrong code once) on its own screen. An order without its card data is answered at once, with its code. */
    @Test
    public void smsConfirmedCardPay() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        Intent bind = new Intent(context, ChinaPayService.class);
        IBinder binder = Robolectric.buildService(ChinaPayService.class, bind).create().get().onBind(bind);
        shadowOf(context).setComponentNameAndServiceForBindServiceForIntent(bind, new ComponentName(context, ChinaPayService.class), binder);
        app.click(R.id.view_due_container);
        assertTrue(reaches(RepayListActivity.class));
        assertTrue(shows("单号 YS2023092"));
        tapRow("单号 YS2023092", R.id.itvCheck);
        app.click(R.id.tvOperate);
        assertTrue(reaches(CashierActivity.class));
        assertTrue(shows("云汇账户"));
        assertTrue(!AppDriver.texts(app.current()).contains("银行卡支付"));
        app.click(ResourceIds.IdRes.account_selected_status);
        payWithCard("招商银行");
        app.click(ResourceIds.IdRes.go_pay_btn);
        assertTrue(reaches(ChinaPayActivity.class));
        app.type(ResourceIds.IdRes.phone_num_text, "13800000001");
        app.click(ResourceIds.IdRes.fetch_captcha_btn);
        assertTrue(app.waitFor(() -> StandinServer.lastSmsCode("13800000001") != null, 30000));
        app.type(ResourceIds.IdRes.captcha_text, "000000".equals(StandinServer.lastSmsCode("13800000001")) ? "111111" : "000000");
        app.click(ResourceIds.IdRes.next_action_btn);
        assertTrue(shows("短信验证码错误"));
        app.type(ResourceIds.IdRes.captcha_text, StandinServer.lastSmsCode("13800000001"));
        app.click(ResourceIds.IdRes.next_action_btn);
        assertTrue(reaches(RepaySuccessActivity.class));
        assertEquals(0, owed("L001"), 0);
        assertEquals(30000, balance("A001"), 0);
        assertEquals("false", new PayResult(IChinaPay.Stub.asInterface(binder).pay("{}")).getRetCode());
    }
}
