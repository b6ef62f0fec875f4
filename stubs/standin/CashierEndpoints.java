/*
 * Stand-in backend for local runs and tests: the cashier. A repayment order records the loans and
 * the amount owed on each, a recharge order the account and the amount; the bank list (a bank is
 * available up to its single limit), the company's quick-pay cards (saved, removed) and each bank's
 * route (limit and channel). Paying splits the order between a settlement account and a card:
 * channel "100" pays at once (an account short of the amount fails the order, status 101), "5"
 * (LianLian) waits for LianLian's notice at notify_url, "7" for the SMS code sent to the card's
 * phone. A paid order (status 100) repays its loans or credits the recharged account; each account
 * movement is a transaction.
 */
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class CashierEndpoints implements EndpointGroup {

    public static final int ORDER_REFUSED = 91071001;
    public static final int PAY_REFUSED = 91071002;
    public static final int WRONG_CODE = 91071003;

    @Override
    public void register(Router router) {
        router.add("/v1/loan/repayment/createCashierOrder", this::repayOrder);
        router.add("/v1/accounttxn/createrechargeorder", this::rechargeOrder);
        router.add("/v1/cashier/getBankList", this::bankList);
        router.add("/cashier/bank/route", ex -> ex.ok(route(bank(ex, ex.required("bank_id")))));
        router.add("/cashier/pay", this::pay);
        router.add("/cashier/redirect", ex -> {
            JSONObject order = order(ex, "cashierId", ex.required("id"));
            JSONObject status = new JSONObject(true);
            status.put("status", order.getString("status"));
            status.put("message", order.getString("message"));
            ex.ok(status);
        });
        router.add("/cashier/instant/verify", ex -> {
            JSONObject order = order(ex, "paymentId", ex.required("payment_id"));
            String code = ex.store.digits(6);
            order.put("smsCode", code);
            ex.store.smsCodes.put(ex.required("phone_no"), code);
            ex.ok(true);
        });
        router.add("/cashier/instant/pay", this::instantPay);
        router.add("/cashier/instant/save", this::saveCard);
        router.add("/cashier/instant/remove", ex -> {
            JSONObject card = card(ex, ex.required("profile_id"));
            ex.store.list("bankCards").remove(card);
            ex.ok(true);
        });
        // LianLian's own server tells the cashier about a payment (server to server, no session)
        router.open("/cashier/notify/lianlian", ex -> {
            JSONObject notice = ex.jsonObject();
            JSONObject order = ex.store.find("cashierOrders", "paymentId", notice.getString("no_order"));
            if (order != null && "SUCCESS".equals(notice.getString("result_pay")) && !"100".equals(order.getString("status"))) {
                settle(ex.store, order);
            }
            JSONObject answer = new JSONObject(true);
            answer.put("ret_code", order == null ? "8901" : "0000");
            answer.put("ret_msg", order == null ? "没有记录" : "交易成功");
            ex.data(answer);
        });
    }

    private static String customerId(Exchange ex) {
        return StartupEndpoints.company(ex).getString("customerId");
    }

    private static JSONObject order(Exchange ex, String key, String value) {
        JSONObject order = ex.store.find("cashierOrders", key, value);
        if (order == null || !order.getString("customerId").equals(customerId(ex))) {
            throw ApiException.bad(ORDER_REFUSED, "订单不存在");
        }
        return order;
    }

    private static JSONObject bank(Exchange ex, String bankId) {
        JSONObject bank = ex.store.find("banks", "bankId", bankId);
        if (bank == null) {
            throw ApiException.bad(PAY_REFUSED, "暂不支持该银行");
        }
        return bank;
    }

    private static JSONObject card(Exchange ex, String profileId) {
        JSONObject card = ex.store.find("bankCards", "profileId", profileId);
        if (card == null || !card.getString("customerId").equals(customerId(ex))) {
            throw ApiException.bad(PAY_REFUSED, "银行卡不存在");
        }
        return card;
    }

    /** The company's settlement account, or null. */
    static JSONObject settlementAccount(Store store, String customerId, String accountId) {
        JSONObject account = store.find("settlementAccounts", "accountId", accountId);
        return account == null || !customerId.equals(account.getString("customerId")) ? null : account;
    }

    private static JSONObject route(JSONObject bank) {
        JSONObject route = new JSONObject(true);
        route.put("singleLimit", bank.getString("maxLimit"));
        route.put("relateId", bank.getString("bankId"));
        route.put("interfaceId", bank.getString("interfaceId"));
        route.put("channelId", bank.getString("channelId"));
        return route;
    }

    /** The order as the app reads it (OrderVO), with the accounts that may pay it. */
    private static JSONObject orderVO(Store store, JSONObject order, boolean withAccounts) {
        JSONArray accounts = new JSONArray();
        for (JSONObject account : FinanceEndpoints.records(store, "settlementAccounts", "customerId", order.getString("customerId"))) {
            int type = account.getIntValue("accountType");
            if (withAccounts && (type == 1 || type == 2)) {
                JSONObject vo = new JSONObject(true);
                vo.put("accountId", account.getString("accountId"));
                vo.put("accountType", String.valueOf(type));
                vo.put("availableBalance", account.getDoubleValue("availableBalance"));
                vo.put("abbrBankAcctId", account.getString("abbrBankAcctId"));
                vo.put("bankLogoUrl", account.getString("iconUrl"));
                vo.put("bankType", account.getString("bankType"));
                accounts.add(vo);
            }
        }
        JSONObject vo = new JSONObject(true);
        vo.put("cashierId", order.getString("cashierId"));
        vo.put("trade_no", order.getString("tradeNo"));
        vo.put("repaymentId", order.getString("repaymentId"));
        vo.put("url", StandinServer.BASE_URL + "/cashier/redirect?id=" + order.getString("cashierId"));
        vo.put("accounts", accounts.toJSONString());
        return vo;
    }

    private static JSONObject newOrder(Exchange ex, String type, double amount) {
        JSONObject order = new JSONObject(true);
        order.put("cashierId", ex.store.newId("CASH"));
        order.put("type", type);
        order.put("customerId", customerId(ex));
        order.put("amount", FinanceEndpoints.round(amount));
        order.put("status", "0");
        order.put("createTime", System.currentTimeMillis());
        ex.store.list("cashierOrders").add(order);
        return order;
    }

    /** Each document must be an unpaid loan of the company, asked for exactly what is owed on it. */
    private void repayOrder(Exchange ex) {
        JSONObject existing = ex.store.find("cashierOrders", "requestId", ex.required("requestId"));
        if (existing != null) {
            ex.ok(orderVO(ex.store, existing, true));
            return;
        }
        JSONObject content = JSON.parseObject(ex.required("content"));
        double amount = 0;
        for (Map.Entry<String, Object> doc : content.entrySet()) {
            JSONObject loan = ex.store.find("loans", "id", doc.getKey());
            if (loan == null || !customerId(ex).equals(loan.getString("customerId")) || FinanceEndpoints.owed(loan) <= 0) {
                ex.retFail(ORDER_REFUSED, "单据" + doc.getKey() + "无需还款");
                return;
            }
            if (Math.abs(FinanceEndpoints.owed(loan) - Double.parseDouble(String.valueOf(doc.getValue()))) >= 0.005) {
                ex.retFail(ORDER_REFUSED, "单据" + loan.getString("documentNo") + "的还款金额与应还金额不符");
                return;
            }
            amount += FinanceEndpoints.owed(loan);
        }
        if (content.isEmpty()) {
            ex.retFail(ORDER_REFUSED, "请选择还款单据");
            return;
        }
        JSONObject order = newOrder(ex, "repay", amount);
        order.put("requestId", ex.param("requestId"));
        order.put("repaymentId", ex.store.newId("RP"));
        order.put("subject", ex.param("subject"));
        order.put("docs", content);
        for (String docId : content.keySet()) {
            ex.store.find("loans", "id", docId).put("cashierId", order.getString("cashierId"));
        }
        ex.ok(orderVO(ex.store, order, true));
    }

    private void rechargeOrder(Exchange ex) {
        JSONObject account = settlementAccount(ex.store, customerId(ex), ex.required("accountId"));
        double amount = Double.parseDouble(ex.required("amount"));
        if (account == null || amount < 0.01) {
            ex.retFail(ORDER_REFUSED, account == null ? "账户不存在" : "充值金额不能小于0.01元");
            return;
        }
        JSONObject order = newOrder(ex, "recharge", amount);
        order.put("tradeNo", ex.store.newId("RC"));
        order.put("subject", "充值");
        order.put("accountId", account.getString("accountId"));
        ex.ok(orderVO(ex.store, order, false));
    }

    /** The company's cards as the app reads them, with their bank's name and logo. */
    private static JSONObject cardVO(Store store, JSONObject card) {
        JSONObject bank = store.find("banks", "bankId", card.getString("bankId"));
        JSONObject vo = new JSONObject(true);
        vo.putAll(card);
        vo.put("bankType", bank.getString("bankType"));
        vo.put("bankName", bank.getString("bankName"));
        vo.put("logoUrl", bank.getString("logoUrl"));
        return vo;
    }

    private void bankList(Exchange ex) {
        double amount = Double.parseDouble(ex.required("payAmount"));
        JSONArray available = new JSONArray(), unavailable = new JSONArray(), cards = new JSONArray();
        for (Object item : ex.store.list("banks")) {
            JSONObject bank = (JSONObject) item;
            JSONObject vo = new JSONObject(true);
            for (String key : new String[]{"bankId", "bankType", "bankName", "logoUrl", "maxLimit"}) {
                vo.put(key, bank.getString(key));
            }
            (bank.getDoubleValue("maxLimit") >= amount ? available : unavailable).add(vo);
        }
        for (JSONObject card : FinanceEndpoints.records(ex.store, "bankCards", "customerId", customerId(ex))) {
            cards.add(cardVO(ex.store, card));
        }
        JSONObject result = new JSONObject(true);
        result.put("availIdentification", available);
        result.put("notAvailIdentification", unavailable);
        result.put("personUsedBanks", cards);
        ex.ok(result);
    }

    private void saveCard(Exchange ex) {
        JSONObject bank = bank(ex, ex.required("payment_bank"));
        String cardNo = ex.required("bank_card_no").replace(" ", "");
        String idNo = ex.required("id_card_no");
        if (!cardNo.matches("\\d{12,19}") || !idNo.matches("\\d{17}[\\dXx]")) {
            throw ApiException.bad(PAY_REFUSED, "银行卡号或身份证号有误");
        }
        for (JSONObject card : FinanceEndpoints.records(ex.store, "bankCards", "customerId", customerId(ex))) {
            if (card.getString("bankCardNo").equals(cardNo)) {
                throw ApiException.bad(PAY_REFUSED, "该银行卡已添加");
            }
        }
        JSONObject card = new JSONObject(true);
        card.put("profileId", ex.store.newId("P"));
        card.put("customerId", customerId(ex));
        card.put("bankId", bank.getString("bankId"));
        card.put("bankCardNo", cardNo);
        card.put("accountName", ex.required("account_name"));
        card.put("identifyNo", idNo);
        card.put("channelType", "1");
        ex.store.list("bankCards").add(card);
        ex.ok(cardVO(ex.store, card));
    }

    /**
     * Starts paying the order: the account part (when an account is given, it pays the whole order)
     * and the card part through the card bank's channel.
     */
    private void pay(Exchange ex) {
        JSONObject order = order(ex, "cashierId", ex.required("id"));
        if ("100".equals(order.getString("status"))) {
            throw ApiException.bad(PAY_REFUSED, "订单已支付");
        }
        String accountId = ex.param("payment_account");
        String bankId = ex.param("payment_bank");
        if (accountId != null && settlementAccount(ex.store, customerId(ex), accountId) == null) {
            throw ApiException.bad(PAY_REFUSED, "账户不存在");
        }
        JSONObject bank = bankId == null ? null : bank(ex, bankId);
        JSONObject card = ex.param("profile_id") == null ? null : card(ex, ex.param("profile_id"));
        double cardAmount = accountId == null ? order.getDoubleValue("amount") : 0;
        if (accountId == null && (bank == null || card == null)) {
            throw ApiException.bad(PAY_REFUSED, "请选择支付方式");
        }
        if (bank != null && cardAmount > bank.getDoubleValue("maxLimit")) {
            throw ApiException.bad(PAY_REFUSED, "超出银行卡单笔限额");
        }
        String channel = accountId != null || bank == null ? "100" : bank.getString("channelId");
        String paymentId = ex.store.newId("PAY");
        order.put("paymentId", paymentId);
        order.put("channelId", channel);
        order.put("accountId", accountId == null ? order.getString("accountId") : accountId);
        order.put("payAccountId", accountId);
        order.put("profileId", card == null ? null : card.getString("profileId"));
        order.put("status", "10");
        order.remove("message");
        if ("100".equals(channel)) {
            settle(ex.store, order);
        }
        JSONObject payOrder = new JSONObject(true);
        payOrder.put("paymentId", paymentId);
        payOrder.put("oid_partner", "201800000000001");
        payOrder.put("busi_partner", "101001");
        payOrder.put("no_order", paymentId);
        payOrder.put("dt_order", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
        payOrder.put("name_goods", order.getString("subject"));
        payOrder.put("info_order", order.getString("type") + " " + order.getString("cashierId"));
        payOrder.put("money_order", FinanceEndpoints.money(cardAmount));
        payOrder.put("notify_url", StandinServer.BASE_URL + "/cashier/notify/lianlian");
        payOrder.put("valid_order", "30");
        payOrder.put("user_id", customerId(ex));
        payOrder.put("sign_type", "RSA");
        ex.ok(payOrder);
    }

    private void instantPay(Exchange ex) {
        JSONObject order = order(ex, "paymentId", ex.required("payment_id"));
        String code = order.getString("smsCode");
        if (code == null || !code.equals(ex.param("verify_code"))) {
            throw ApiException.bad(WRONG_CODE, "短信验证码错误");
        }
        order.remove("smsCode");
        settle(ex.store, order);
        JSONObject result = new JSONObject(true);
        result.put("retCode", "100".equals(order.getString("status")) ? "true" : "false");
        result.put("retMsg", "100".equals(order.getString("status")) ? "支付成功" : order.getString("message"));
        ex.ok(result);
    }

    /** Takes the account part, then marks the order paid (100) and does what it was for; or fails it (101). */
    static void settle(Store store, JSONObject order) {
        double amount = order.getDoubleValue("amount");
        String payAccountId = order.getString("payAccountId");
        if (payAccountId != null) {
            JSONObject account = settlementAccount(store, order.getString("customerId"), payAccountId);
            if (account.getDoubleValue("availableBalance") < amount) {
                order.put("status", "101");
                order.put("message", "账户可用余额不足，支付失败");
                return;
            }
            move(store, account, -amount, order.getString("subject"));
        }
        if ("repay".equals(order.getString("type"))) {
            for (String docId : order.getJSONObject("docs").keySet()) {
                FinanceEndpoints.repay(store.find("loans", "id", docId));
            }
        } else {
            move(store, settlementAccount(store, order.getString("customerId"), order.getString("accountId")), amount,
                    order.getString("subject"));
        }
        order.put("status", "100");
        order.put("paidTime", System.currentTimeMillis());
    }

    /** Changes the account's balance by amount and records the transaction (dcType 0 in, 1 out). */
    static void move(Store store, JSONObject account, double amount, String summary) {
        account.put("availableBalance", FinanceEndpoints.round(account.getDoubleValue("availableBalance") + amount));
        account.put("balance", FinanceEndpoints.round(account.getDoubleValue("balance") + amount));
        long now = System.currentTimeMillis();
        JSONObject txn = new JSONObject(true);
        txn.put("bankAcctId", account.getString("bankAcctId"));
        txn.put("amount", Math.abs(amount));
        txn.put("dcType", amount >= 0 ? "0" : "1");
        txn.put("summary", summary);
        txn.put("txnTimeStamp", now);
        txn.put("txnTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(now)));
        txn.put("bankTransactionId", store.newId("T"));
        List<Object> txns = store.list("transactions");
        txns.add(0, txn);
    }
}
