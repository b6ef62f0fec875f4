package com.belvelin.cashier.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.belvelin.cashier.ResourceIds.IdRes;
import com.belvelin.cashier.vo.RepayOrderVO;
import com.belvelin.common.context.LoopbackBackend;
import com.belvelin.common.context.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The cashier checks what is left for the card against the card's single-payment limit from the bank
 * route: over it, pay is blocked and the excess is shown; an account balance covering the total needs
 * no card at all.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class CashierActivityTest {

    private static final String ROUTE = "/cashier/bank/route";

    @Test
    public void amountOverTheCardsSingleLimitBlocksPayAndShowsTheExcess() throws Exception {
        try (LoopbackBackend backend = backend()) {
            CashierActivity over = open(5000, "[]");
            assertEquals("B2", backend.param(ROUTE, "bank_id"));
            assertEquals("5000.0", backend.param(ROUTE, "pay_amount"));
            assertEquals("尾号0000", text(over, IdRes.bank_card_no_text));
            assertEquals("Bank Two", text(over, IdRes.bank_type_name_text));
            assertFalse(over.findViewById(IdRes.go_pay_btn).isEnabled());
            assertEquals(View.VISIBLE, over.findViewById(IdRes.over_money_text).getVisibility());
            assertTrue(text(over, IdRes.over_money_text).contains("3,000.00"));

            CashierActivity within = open(1500, "[]");
            assertTrue(within.findViewById(IdRes.go_pay_btn).isEnabled());
            assertEquals(View.GONE, within.findViewById(IdRes.over_money_text).getVisibility());
        }
    }

    @Test
    public void balanceCoveringTheTotalPaysWithoutACardAndAShortBalanceIsNotUsed() throws Exception {
        try (LoopbackBackend backend = backend()) {
            CashierActivity covered = open(5000, "[{'accountId':'AC1','accountType':'1','availableBalance':6000}]");
            assertEquals("云汇账户", text(covered, IdRes.account_name_text));
            assertEquals(View.GONE, covered.findViewById(IdRes.used_bank_view).getVisibility());
            assertTrue(covered.findViewById(IdRes.go_pay_btn).isEnabled());
            assertTrue(covered.findViewById(IdRes.account_selected_status).isSelected());
            assertEquals("", backend.requestsTo(ROUTE));

            CashierActivity shortBalance = open(5000, "[{'accountId':'AC2','accountType':'2','availableBalance':100}]");
            assertEquals("云汇合作账户", text(shortBalance, IdRes.account_name_text));
            assertFalse(shortBalance.findViewById(IdRes.account_selected_status).isSelected());
            assertEquals(View.VISIBLE, shortBalance.findViewById(IdRes.used_bank_view).getVisibility());
            assertEquals("5000.0", backend.param(ROUTE, "pay_amount"));
        }
    }

    private static LoopbackBackend backend() throws Exception {
        return new LoopbackBackend()
                .answer("/v1/cashier/getBankList", "{'ret':1,'result':{'availIdentification':[{'bankId':'B1','bankName':'Bank One'}],"
                        + "'notAvailIdentification':[{'bankId':'B2','bankName':'Bank Two'}],"
                        + "'personUsedBanks':[{'bankId':'B2','bankCardNo':'6222020000','channelType':'1'}]}}")
                .answer(ROUTE, "{'ret':1,'result':{'singleLimit':'2000','interfaceId':'I1','channelId':'C1'}}");
    }

    /** Opens the cashier with the Intent OrderCreator sends, and waits for its card and limit to load. */
    private static CashierActivity open(double total, String accounts) throws InterruptedException {
        RepayOrderVO order = new RepayOrderVO();
        order.setCashierId("CASH1");
        order.setAccounts(accounts);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CashierActivity.class)
                .putExtra("totalMoneyKey", total).putExtra("orderVOKey", order);
        CashierActivity activity = Robolectric.buildActivity(CashierActivity.class, intent).setup().get();
        View bankView = activity.findViewById(IdRes.used_bank_view);
        LoopbackBackend.idleUntil(() -> bankView.getVisibility() == View.GONE || text(activity, IdRes.pay_money_limit).contains("2000"));
        return activity;
    }

    private static String text(CashierActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
