package com.belvelin.cashier.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvelin.cashier.cache.CashierCache;
import com.belvelin.cashier.view.CashierActivity;
import com.belvelin.cashier.vo.BankCardVO;
import com.belvelin.cashier.vo.OrderVO;
import com.belvelin.common.context.LoopbackBackend;
import com.belvelin.common.context.TestApp;
import com.belvelin.common.vo.BankVO;
import com.belvelin.qxapp.vo.RepayDocInfoVO;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * OrderCreator builds the repayment order from the chosen documents (or the recharge order from an
 * amount), opens the cashier with its total, and loads the cards the cashier may use.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class OrderCreatorTest {

    private static final String REPAY = "/v1/loan/repayment/createCashierOrder";
    private static final String RECHARGE = "/v1/accounttxn/createrechargeorder";

    @Test
    public void repayOrdersEachDocumentsOutstandingAmountAndOpensTheCashierWithTheTotal() throws Exception {
        try (LoopbackBackend backend = new LoopbackBackend()) {
            backend.answer(REPAY, "{'ret':1,'result':{'cashierId':'CASH1'}}");
            Activity activity = Robolectric.setupActivity(Activity.class);
            List<RepayDocInfoVO> documents = RepayDocInfoVO.arrayRepayDocInfoVOFromData("[{'loanDocumentId':'D1',"
                    + "'principalBalance':100,'interestBalance':0.5},{'loanDocumentId':'D2','principalBalance':20}]");
            new OrderCreator<>(activity).repay(documents, "qxpay://repay");
            Intent cashier = awaitStarted(activity);

            JSONObject content = JSON.parseObject(backend.param(REPAY, "content"));
            assertEquals("100.5", content.getString("D1"));
            assertEquals("20.0", content.getString("D2"));
            assertEquals("还款", backend.param(REPAY, "subject"));
            assertEquals("2", backend.param(REPAY, "source"));
            assertTrue(backend.param(REPAY, "requestId").matches("\\d+"));
            assertEquals(CashierActivity.class.getName(), cashier.getComponent().getClassName());
            assertEquals(120.5, cashier.getDoubleExtra("totalMoneyKey", 0), 0);
            OrderVO order = (OrderVO) cashier.getSerializableExtra("orderVOKey");
            assertEquals("CASH1", order.getCashierId());
            assertEquals("qxpay://repay", order.getPayCallbackUrl());

            // nothing outstanding: no order, no cashier
            new OrderCreator<>(activity).repay(RepayDocInfoVO.arrayRepayDocInfoVOFromData("[{'loanDocumentId':'D3'}]"), "");
            assertEquals(1, backend.requests.size());
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
    }

    @Test
    public void rechargeOrdersTheAmountGiven() throws Exception {
        try (LoopbackBackend backend = new LoopbackBackend()) {
            backend.answer(RECHARGE, "{'ret':1,'result':{'cashierId':'CASH2'}}");
            Activity activity = Robolectric.setupActivity(Activity.class);
            new OrderCreator<>(activity).recharge("ACC1", 100, "qxpay://recharge");
            Intent cashier = awaitStarted(activity);
            assertEquals("ACC1", backend.param(RECHARGE, "accountId"));
            assertEquals("100.0", backend.param(RECHARGE, "amount"));
            assertEquals(100.0, cashier.getDoubleExtra("totalMoneyKey", 0), 0);
            assertEquals("qxpay://recharge", ((OrderVO) cashier.getSerializableExtra("orderVOKey")).getPayCallbackUrl());
        }
    }

    @Test
    public void bankListKeepsChannelOneCardsNamedFromAllBanksAndDisablesUnavailableBanks() throws Exception {
        try (LoopbackBackend backend = new LoopbackBackend()) {
            backend.answer("/v1/cashier/getBankList", "{'ret':1,'result':{"
                    + "'availIdentification':[{'bankId':'B1','bankName':'Bank One'}],"
                    + "'notAvailIdentification':[{'bankId':'B2','bankName':'Bank Two'}],"
                    + "'personUsedBanks':[{'bankId':'B2','bankCardNo':'6222020000','channelType':'1'},"
                    + "{'bankId':'B1','bankCardNo':'6222021111','channelType':'2'},"
                    + "{'bankId':'B9','bankCardNo':'6222029999','channelType':'1'}]}}");
            AtomicReference<Object[]> loaded = new AtomicReference<>();
            new OrderCreator<>(Robolectric.setupActivity(Activity.class)).loadBankList(300, loaded::set);
            assertTrue(LoopbackBackend.idleUntil(() -> loaded.get() != null));

            assertEquals("300.0", backend.param("/v1/cashier/getBankList", "payAmount"));
            List<BankCardVO> cards = CashierCache.getInstance().getBankCards();
            assertEquals(cards, loaded.get()[0]);
            assertEquals(2, cards.size());
            assertEquals("Bank Two", cards.get(0).getBankName());
            assertEquals("", cards.get(1).getBankName());
            List<BankVO> banks = CashierCache.getInstance().getAvailBanks();
            assertEquals("B1", banks.get(0).getBankId());
            assertTrue(banks.get(0).isEnabled());
            assertEquals("B2", banks.get(1).getBankId());
            assertTrue(!banks.get(1).isEnabled());
        }
    }

    private static Intent awaitStarted(Activity activity) throws InterruptedException {
        assertTrue(LoopbackBackend.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null));
        return shadowOf(activity).getNextStartedActivity();
    }
}
