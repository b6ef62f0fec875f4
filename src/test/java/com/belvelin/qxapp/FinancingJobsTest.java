package com.belvelin.qxapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.belvelin.qxapp.view.QXAppActivity;
import com.belvelin.qxapp.view.analysis.FinancingAnalysisActivity;
import com.belvelin.qxapp.view.financing.FinancingCardActivity;
import com.belvelin.qxapp.view.financing.FinancingListActivity;
import com.belvelin.qxapp.view.financing.FinancingSubmitResultActivity;
import com.belvelin.qxapp.view.financing.VoucherFinancingConfirmActivity;
import com.belvelin.qxapp.view.financing.VoucherFinancingListActivity;
import com.belvelin.qxapp.view.financing.VoucherFinancingSubmitResultActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.HashSet;
import java.util.stream.Collectors;

import standin.ChainNode;
import standin.StandinServer;

/** The financing jobs driven through the app's screens against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp", shadows = PhoneToast.class)
public class FinancingJobsTest {

    private final AppDriver app = new AppDriver(null);

    @Before
    public void locationOn() {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    /**
     * Fresh seed data and a fresh process's session, then the user of the phone signs in with the
     * password (the phone's stored user, so no new gesture is asked) and reaches home.
     */
    static Activity signIn(AppDriver app, String phone) {
        StandinServer.reset();
        return app.signIn(phone);
    }

    private Activity open(Class<? extends Activity> screen) {
        return app.start(new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    private boolean shows(String text) {
        return shows(app, text);
    }

    /** Whether the text shows on screen (in a text, a dialog or the last toast) within 30 s; prints the screen if not. */
    static boolean shows(AppDriver app, String text) {
        boolean shown = app.waitFor(() -> AppDriver.texts(app.current()).stream().anyMatch(t -> t.contains(text)), 30000);
        if (!shown) {
            System.out.println("no \"" + text + "\" on " + app.current().getClass().getSimpleName() + ": " + AppDriver.texts(app.current()));
        }
        return shown;
    }

    private String figure(int id) {
        return ((TextView) app.current().findViewById(id)).getText().toString().replaceAll("[^0-9.]", "");
    }

    private static JSONObject record(String list, String key, String value) {
        return StandinServer.store().find(list, key, value);
    }

    /** "apply all" on the contract card evaluates, signs each bill with a CFCA certificate and applies. */
    @Test
    public void applyAllBillsOfAContract() {
        signIn(app, "13800000001");
        open(FinancingCardActivity.class);
        assertTrue(shows("280,000.00"));
        app.click(R.id.btn_action);
        assertTrue(shows("6222 0000 1111 3333"));
        app.click(R.id.btn_action);
        assertTrue(app.waitFor(() -> app.current() instanceof FinancingSubmitResultActivity, 60000));
        assertTrue(shows("审核中，预计今日放款"));
        assertTrue(shows("保证金账户余额不足，需缴纳12,000.00"));
        assertEquals("loaned", record("bills", "id", "D102").getString("state"));
        assertEquals(0, record("settlementAccounts", "accountId", "A003").getDoubleValue("availableBalance"), 0);
    }

    /** With too little credit the card shows what is left; a pick over the credit is undone; the filter narrows the bills. */
    @Test
    public void pickBillsWithinTheCredit() {
        signIn(app, "13800000001");
        record("contracts", "contractId", "K001").put("creditLine", 150000);
        open(FinancingCardActivity.class);
        assertTrue(shows("当前可用额度为 100,000.00"));
        app.tap("查看单据 ›");
        assertTrue(app.waitFor(() -> app.current() instanceof FinancingListActivity, 30000));
        assertTrue(shows("单号 YS2024102"));
        RepayJobsTest.tapRow(app, "单号 YS2024101", R.id.itvCheck);
        RepayJobsTest.tapRow(app, "单号 YS2024102", R.id.itvCheck);
        assertTrue(shows("当前最多可融资 100,000.00"));
        app.click(R.id.commit_action_btn);
        assertEquals("80,000.00", ((TextView) app.current().findViewById(R.id.tvAmount)).getText().toString());
        assertEquals(0xffffffff, ((TextView) app.current().findViewById(R.id.tvOperate)).getCurrentTextColor());

        Screen.tap(app.current().getWindow().getDecorView(), "筛选");
        app.type(R.id.et_mini_money, "150000");
        app.click(R.id.btn_confirm);
        assertTrue(app.waitFor(() -> !AppDriver.texts(app.current()).contains("单号 YS2024101"), 10000));
        assertTrue(AppDriver.texts(app.current()).contains("单号 YS2024102"));
    }

    /** The evaluation's codes 93003, 40005 and 40131 give their tips; a bill changed after signing fails the signature check. */
    @Test
    public void evaluationAndSignatureRefusals() {
        signIn(app, "13800000001");
        open(FinancingCardActivity.class);
        assertTrue(shows("280,000.00"));
        JSONObject company = record("companies", "customerId", "C001");
        company.put("verified", false);
        app.click(R.id.btn_action);
        assertTrue(shows("客户未认证"));
        company.put("verified", true);
        company.getJSONArray("services").getJSONObject(0).put("serviceStatus", 40);
        app.click(R.id.btn_action);
        assertTrue(shows("合同未签约"));
        company.getJSONArray("services").getJSONObject(0).put("serviceStatus", 50);
        record("contracts", "contractId", "K001").put("creditLine", 100000);
        app.click(R.id.btn_action);
        assertTrue(shows("对不起，您的额度不足!"));

        record("contracts", "contractId", "K001").put("creditLine", 3000000);
        app.click(R.id.btn_action);
        assertTrue(shows("6222 0000 1111 3333"));
        record("bills", "id", "D101").put("amount", 90000);
        app.click(R.id.btn_action);
        assertTrue(app.waitFor(() -> app.current() instanceof FinancingSubmitResultActivity, 60000));
        assertTrue(shows("融资申请提交失败！"));
        assertTrue(shows("电子签名验证失败"));
        assertEquals("open", record("bills", "id", "D101").getString("state"));
    }

    /** The profile tab's "融资分析" shows the last twelve months' lending and its cost. */
    @Test
    public void financingCostAnalysis() {
        Activity main = signIn(app, "13800000001");
        Screen.tap(main.getWindow().getDecorView(), "我的");
        Screen.tap(main.getWindow().getDecorView(), "融资分析");
        assertTrue(app.waitFor(() -> app.current() instanceof FinancingAnalysisActivity, 30000));
        assertTrue(shows("90,000.00"));
        assertTrue(shows("1,175.00"));
    }

    /** A JQPJ company finances part of a voucher: terms for the edited amount, a CFCA-signed application, the chain transfer. */
    @Test
    public void voucherFinancing() {
        signIn(app, "13800000002");
        app.start(new Intent(RuntimeEnvironment.getApplication(), VoucherFinancingListActivity.class).putExtra("totalMoney", 420000d));
        assertTrue(shows("DZQQ2024001"));
        RepayJobsTest.tapRow(app, "DZQQ2024001", R.id.container);
        String cost = figure(R.id.tv_cast); // 预计成本 of the whole voucher
        assertNotEquals("0.00", cost);
        app.click(R.id.btn_action);
        assertTrue(app.waitFor(() -> app.current() instanceof VoucherFinancingConfirmActivity, 30000));
        assertTrue(shows("示例保理有限公司"));
        assertTrue(app.waitFor(() -> cost.equals(figure(R.id.tv_cast)), 30000)); // 融资成本 of the whole amount
        assertTrue(shows("1天内"));
        app.type(R.id.et_money, "100000");
        assertTrue(app.waitFor(() -> StandinServer.requests().stream()
                .filter(r -> r.endsWith("/getAbvLoanApplicationDetail")).count() >= 2, 30000));
        app.settle(500, 10000);
        app.click(R.id.btn_action);
        assertTrue(app.waitFor(() -> app.current() instanceof VoucherFinancingSubmitResultActivity, 60000));
        assertTrue(shows("融资申请共1笔，全部提交成功"));
        assertTrue(shows("继续融资")); // 100,000 of the 420,000 financed: the rest can follow
        assertEquals(100000, StandinServer.store().list("abvLoans").getJSONObject(0).getDoubleValue("applyAmount"), 0);
        JSONObject transfer = ChainNode.find(ChainNode.chain(StandinServer.store()), "txs", "assetDestinationAddr",
                "b8a12a4b22e9a31429ef2589fa4a8d5659273d2d");
        assertEquals(10000000, transfer.getLongValue("value"));
    }

    /** Two vouchers picked together are financed under the batch sheet's one contract, each for its whole value. */
    @Test
    public void voucherBatchFinancing() {
        QXAppActivity home = (QXAppActivity) signIn(app, "13800000002");
        VoucherJobsTest.openVoucher(app, home, "TX900"); // DZQQ2025003, 20,000 pending
        app.click(R.id.btn_accept);
        assertTrue(app.waitFor(() -> app.current() == home, 20000));
        app.start(new Intent(RuntimeEnvironment.getApplication(), VoucherFinancingListActivity.class).putExtra("totalMoney", 440000d));
        assertTrue(shows("DZQQ2025003"));
        RepayJobsTest.tapRow(app, "DZQQ2024001", R.id.container);
        RepayJobsTest.tapRow(app, "DZQQ2025003", R.id.container);
        app.click(R.id.btn_action);
        assertTrue(shows("融资机构"));
        app.click(R.id.btn_action); // 确认融资 on the batch sheet
        assertTrue(app.waitFor(() -> app.current() instanceof VoucherFinancingSubmitResultActivity, 60000));
        assertTrue(shows("融资申请共2笔，全部提交成功"));
        assertEquals(new HashSet<>(Arrays.asList(300000d, 20000d)), StandinServer.store().list("abvLoans").stream()
                .map(loan -> ((JSONObject) loan).getDouble("applyAmount")).collect(Collectors.toSet()));
        assertEquals(new HashSet<>(Arrays.asList(30000000L, 2000000L)), ChainNode.chain(StandinServer.store()).getJSONArray("txs").stream()
                .map(tx -> (JSONObject) tx).filter(tx -> "b8a12a4b22e9a31429ef2589fa4a8d5659273d2d".equals(tx.getString("assetDestinationAddr")))
                .map(tx -> tx.getLong("value")).collect(Collectors.toSet()));
    }
}
