package com.belvelin.qxapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.belvelin.auth.view.AreaCityActivity;
import com.belvelin.auth.view.BankListActivity;
import com.belvelin.cashier.ResourceIds;
import com.belvelin.cashier.view.CashierActivity;
import com.belvelin.qxapp.view.account.AccountBankActivity;
import com.belvelin.qxapp.view.account.AccountBankStatementListActivity;
import com.belvelin.qxapp.view.account.AccountListActivity;
import com.belvelin.qxapp.view.account.AccountMonthBillActivity;
import com.belvelin.qxapp.view.account.GetVerifyCodeActivity;
import com.belvelin.qxapp.view.account.RechargeActivity;
import com.belvelin.qxapp.view.account.TransferInActivity;
import com.belvelin.qxapp.view.account.TransferOutActivity;
import com.belvelin.qxapp.view.account.TransferResultActivity;
import com.belvelin.qxapp.view.element.timepicker.WheelView;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarEntry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import standin.StandinServer;

/** The settlement-account jobs driven through the app's screens against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp", shadows = PhoneToast.class)
public class AccountJobsTest {

    private Activity home;
    private final AppDriver app = new AppDriver(null);

    @Before
    public void signIn() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        home = FinancingJobsTest.signIn(app, "13800000001");
    }

    private boolean shows(String text) {
        return FinancingJobsTest.shows(app, text);
    }

    private boolean reaches(Class<?> screen) {
        return app.waitFor(() -> screen.isInstance(app.current()), 60000);
    }

    private static JSONObject account(String accountId) {
        return StandinServer.store().find("settlementAccounts", "accountId", accountId);
    }

    /** Home's account card, then the account list, whose first account's transfer dialog offers the button. */
    private void openAccounts(int transferButton) {
        app.click(R.id.layoutAccount);
        assertTrue(reaches(AccountListActivity.class));
        assertTrue(shows("6222 0000 1111 2222"));
        if (transferButton != 0) {
            app.click(R.id.btn_transfer);
            app.click(transferButton);
        }
    }

    /** Opens the card picker, turns its wheel to the entry at index and confirms it with 完成; returns the entry's text. */
    private String pickCard(int index) {
        app.click(R.id.bank_btn);
        WheelView wheel = ShadowDialog.getLatestDialog().findViewById(R.id.bank_view);
        assertTrue(app.waitFor(() -> Screen.reachable(wheel), 5000));
        Screen.drag(wheel, -4, () -> wheel.getCurrentItemIndex() == index);
        String picked = wheel.getCurrentItemString();
        app.tap("完成");
        return picked;
    }

    /** Home sums the accounts; its account card opens the list of settlement accounts with their total. */
    @Test
    public void settlementAccountsAndTotal() {
        assertTrue(app.waitFor(() -> "37,000.00".equals(((TextView) home.findViewById(R.id.tvAccountAmount)).getText().toString()), 30000));
        assertEquals("3 个", ((TextView) home.findViewById(R.id.tvAccountCount)).getText().toString());
        openAccounts(0);
        assertTrue(shows("37,000.00"));
        assertTrue(shows("30,000.00"));
        assertTrue(shows("6222 0000 9999 0003"));
    }

    /** An account's statement lists its transactions; the month bill charts income and expenditure by month. */
    @Test
    public void statementAndMonthlyBill() {
        openAccounts(0);
        RepayJobsTest.tapRow(app, "6222 0000 1111 2222", 0);
        assertTrue(reaches(AccountBankStatementListActivity.class));
        assertTrue(shows("融资放款"));
        assertTrue(shows("回款"));
        app.click(R.id.tvMonthBill);
        assertTrue(reaches(AccountMonthBillActivity.class));
        BarChart chart = app.current().findViewById(R.id.chartMonthBill);
        assertTrue(app.waitFor(() -> chart.getData() != null, 30000));
        float income = 0, expenditure = 0;
        for (BarEntry entry : chart.getData().getDataSetByIndex(0).getValues()) {
            income += entry.getY();
        }
        for (BarEntry entry : chart.getData().getDataSetByIndex(1).getValues()) {
            expenditure += entry.getY();
        }
        assertEquals(42000, income, 0);
        assertEquals(12000, expenditure, 0);
    }

    /** A recharge under 0.01 is refused; 1000 is paid by card in the cashier and ends at the transfer-in result. */
    @Test
    public void rechargeThroughTheCashier() {
        openAccounts(R.id.btn_transfer_in);
        assertTrue(reaches(RechargeActivity.class));
        app.type(R.id.pay_money_text, "0.001");
        app.click(R.id.pay_action_btn);
        assertTrue(shows("充值金额不能小于0.01元"));
        app.type(R.id.pay_money_text, "1000");
        app.click(R.id.pay_action_btn);
        assertTrue(reaches(CashierActivity.class));
        assertTrue(shows("工商银行"));
        app.click(ResourceIds.IdRes.go_pay_btn);
        assertTrue(reaches(TransferResultActivity.class));
        assertTrue(shows("转入成功!"));
        assertTrue(shows("1,000.00"));
        app.click(R.id.finish_btn);
        assertTrue(reaches(AccountListActivity.class));
        assertTrue(shows("31,000.00"));
        assertEquals(31000, account("A001").getDoubleValue("availableBalance"), 0);
    }

    /** The saved card is confirmed in the picker; more than the balance is refused; a withdrawal needs the SMS code (a wrong one once) and lowers the balance. */
    @Test
    public void withdrawWithSmsCode() {
        openAccounts(R.id.btn_transfer_out);
        assertTrue(reaches(TransferOutActivity.class));
        assertTrue(shows("尾号4444"));
        assertEquals("示例银行(4444)", pickCard(0));
        assertTrue(shows("尾号4444"));
        assertTrue(shows("最多可转出30000.00元"));
        app.type(R.id.input_money_edit, "50000");
        app.click(R.id.next_btn);
        assertTrue(shows("转出金额不能大于可转出余额"));
        app.type(R.id.input_money_edit, "2000");
        app.click(R.id.next_btn);
        assertTrue(reaches(GetVerifyCodeActivity.class));
        assertFalse(app.current().findViewById(R.id.next_btn).isClickable());
        assertTrue(app.waitFor(() -> StandinServer.lastSmsCode("13800000001") != null, 30000));
        String code = StandinServer.lastSmsCode("13800000001");
        app.type(R.id.input_captcha_text, code.equals("000000") ? "111111" : "000000");
        app.click(R.id.next_btn);
        assertTrue(shows("验证码错误，请重新输入"));
        app.type(R.id.input_captcha_text, code);
        app.click(R.id.next_btn);
        assertTrue(reaches(TransferResultActivity.class));
        assertTrue(shows("转出成功!"));
        assertEquals(28000, account("A001").getDoubleValue("availableBalance"), 0);
    }

    /** 使用新银行卡 chosen in the picker binds a new card with its bank, region and branch before the SMS step. */
    @Test
    public void bindWithdrawalCard() {
        openAccounts(R.id.btn_transfer_out);
        assertTrue(reaches(TransferOutActivity.class));
        assertTrue(shows("尾号4444"));
        assertEquals("使用新银行卡", pickCard(1));
        assertTrue(shows("使用新银行卡"));
        app.type(R.id.input_money_edit, "2000");
        app.click(R.id.next_btn);
        assertTrue(reaches(AccountBankActivity.class));
        app.click(R.id.bank_item_btn);
        assertTrue(reaches(BankListActivity.class));
        assertTrue(shows("招商银行"));
        RepayJobsTest.tapRow(app, "招商银行", 0);
        assertTrue(reaches(AccountBankActivity.class));
        app.click(R.id.province_item_btn);
        assertTrue(reaches(AreaCityActivity.class));
        assertTrue(shows("浙江省"));
        RepayJobsTest.tapRow(app, "浙江省", 0);
        assertTrue(shows("杭州市"));
        RepayJobsTest.tapRow(app, "杭州市", 0);
        assertTrue(reaches(AccountBankActivity.class));
        app.click(R.id.branch_item_btn);
        assertTrue(reaches(BankListActivity.class));
        assertTrue(shows("招商银行杭州分行"));
        RepayJobsTest.tapRow(app, "招商银行杭州分行", 0);
        assertTrue(reaches(AccountBankActivity.class));
        app.click(R.id.bank_item_btn); // a bank chosen again clears the branch picked for the last one
        assertTrue(reaches(BankListActivity.class));
        assertTrue(shows("招商银行"));
        RepayJobsTest.tapRow(app, "招商银行", 0);
        assertTrue(reaches(AccountBankActivity.class));
        assertEquals("", ((TextView) app.current().findViewById(R.id.branch_item_text)).getText().toString());
        app.click(R.id.branch_item_btn);
        assertTrue(reaches(BankListActivity.class));
        assertTrue(shows("招商银行杭州分行"));
        RepayJobsTest.tapRow(app, "招商银行杭州分行", 0);
        assertTrue(reaches(AccountBankActivity.class));
        app.type(R.id.bank_card_text, "6225880012345678");
        app.click(R.id.next_btn);
        assertTrue(reaches(GetVerifyCodeActivity.class));
        JSONObject card = StandinServer.store().find("withdrawAccounts", "bankCardNo", "6225880012345678");
        assertEquals("308331000301", card.getString("branchBankId"));
        assertEquals("星辰供应链有限公司", card.getString("bankAcctName"));
    }

    /** Transfer in with a saved card shows its limit, refuses more than it, and recharges through the cashier. */
    @Test
    public void transferInWithASavedCard() {
        app.start(new Intent(RuntimeEnvironment.getApplication(), TransferInActivity.class).putExtra("accountId", "A001"));
        assertTrue(shows("单笔限额：100000元"));
        app.type(R.id.input_money_edit, "150000");
        app.click(R.id.next_btn);
        assertTrue(shows("金额超出单笔限额50000.0元"));
        app.type(R.id.input_money_edit, "2000");
        app.click(R.id.next_btn);
        assertTrue(reaches(CashierActivity.class));
        app.click(ResourceIds.IdRes.go_pay_btn);
        assertTrue(reaches(TransferResultActivity.class));
        assertTrue(shows("转入成功!"));
        assertEquals(32000, account("A001").getDoubleValue("availableBalance"), 0);
    }
}
