/*
 * Static wrappers for the cashier's HTTP endpoints. Each method packs its arguments into a HashMap
 * of form or query parameters and hands it, with the caller's callback, to HttpUtils.postForm or
 * HttpUtils.getWithParams. The target URL was built once when the class loaded. Most calls also
 * name a response class so the callback receives a parsed value object. getBankList,
 * verifyInstantPay, saveInstantCard and removeInstantCard pass no class. The methods share no
 * state beyond the URL fields, so they can be called in any order.
 */
package com.belvelin.cashier.api;

import com.belvelin.cashier.controller.PayResult;
import com.belvelin.cashier.pay.lianlianpay.utils.PayOrder;
import com.belvelin.cashier.vo.CashierPayStatusVO;
import com.belvelin.cashier.vo.PayModelVO;
import com.belvelin.cashier.vo.ReChargeOrderVO;
import com.belvelin.cashier.vo.RepayOrderVO;
import com.belvelin.common.context.QXBaseApplication;
import com.belvelin.network.HttpCallback;
import com.belvelin.network.HttpUtils;

import java.util.HashMap;

/**
 * 收银台相关接口
 */
public class CashierApi {

    /**
     * Both bases are read from QXBaseApplication once, during static initialisation, so every URL
     * below is fixed for the life of the process. Cashier endpoints hang off httpUrl and the order
     * and bank-list endpoints off apiUrl.
     */
    private static String cashierBaseUrl = QXBaseApplication.httpUrl;
    private static String apiBaseUrl = QXBaseApplication.apiUrl;

    private static String verifyInstantUrl = String.format("%s/cashier/instant/verify", cashierBaseUrl);
    private static String instantPayUrl = String.format("%s/cashier/instant/pay", cashierBaseUrl);
    private static String payUrl = String.format("%s/cashier/pay", cashierBaseUrl);
    private static String saveInstantCardUrl = String.format("%s/cashier/instant/save", cashierBaseUrl);
    private static String removeInstantCardUrl = String.format("%s/cashier/instant/remove", cashierBaseUrl);
    private static String bankRouteUrl = String.format("%s/cashier/bank/route", cashierBaseUrl);
    private static String redirectUrl = String.format("%s/cashier/redirect", cashierBaseUrl);
    /**
     * These three endpoints use the api base rather than the cashier base.
     */
    private static String bankListUrl = String.format("%s/cashier/getBankList", apiBaseUrl);
    private static String rechargeOrderUrl = String.format("%s/accounttxn/createrechargeorder", apiBaseUrl);
    private static String repayOrderUrl = String.format("%s/loan/repayment/createCashierOrder", apiBaseUrl);

    /**
     * 还款, 创建还款订单
     */
    public static void createRepayOrder(String requestId, String content, HttpCallback callback) {
        // Sent as a POST form. subject and source are fixed values. content is the caller's JSON
        // map of document ids to amounts, as OrderCreator.repay builds it.
        HashMap<String, Object> params = new HashMap<>();
        params.put("requestId", requestId);
        params.put("subject", "还款");
        params.put("content", content);
        params.put("source", "2");
        HttpUtils.postForm(repayOrderUrl, params, callback, RepayOrderVO.class);
    }

    /**
     * 充值, 创建充值订单
     */
    public static void createRechargeOrder(String accountId, double amount, HttpCallback callback) {
        HashMap<String, Object> params = new HashMap<String, Object>(2);
        params.put("accountId", accountId);
        // Amounts travel as Double.toString text, so 100.0 is sent as "100.0", and values of ten
        // million or more come out in exponent form, such as "1.0E7".
        params.put("amount", Double.toString(amount));
        // Unlike the repay order, the recharge order is requested with GET query parameters.
        HttpUtils.getWithParams(rechargeOrderUrl, params, callback, ReChargeOrderVO.class);
    }

    /**
     * 获取银行卡列表
     */
    public static void getBankList(double payAmount, HttpCallback callback) {
        HashMap<String, Object> params = new HashMap<String, Object>(1);
        params.put("payAmount", Double.toString(payAmount));
        HttpUtils.getWithParams(bankListUrl, params, callback);
    }

    /**
     * 快捷支付, 身份验证
     */
    public static void verifyInstantPay(String paymentId, String phoneNo, HttpCallback callback) {
        HashMap<String, Object> params = new HashMap<String, Object>(2);
        params.put("payment_id", paymentId);
        params.put("phone_no", phoneNo);
        HttpUtils.getWithParams(verifyInstantUrl, params, callback);
    }

    /**
     * 获得支付后三方页面跳转后的支付状态
     */
    public static void getRedirectStatus(String cashierId, HttpCallback<CashierPayStatusVO> callback) {
        HashMap<String, Object> params = new HashMap<String, Object>(1);
        // cashierId is the value BasePayController takes from PayOrder.getCashier_id(). The
        // response is parsed into CashierPayStatusVO, whose status decides whether polling
        // continues.
        params.put("id", cashierId);
        HttpUtils.getWithParams(redirectUrl, params, callback, CashierPayStatusVO.class);
    }

    /**
     * 快捷支付
     */
    public static void instantPay(String verifyCode, String paymentId, HttpCallback<PayResult> callback) {
        HashMap<String, Object> params = new HashMap<String, Object>(2);
        params.put("verify_code", verifyCode);
        params.put("payment_id", paymentId);
        HttpUtils.postForm(instantPayUrl, params, callback, PayResult.class);
    }

    /**
     * 支付
     */
    public static void pay(String cashierId, String paymentBank, String profileId,
                           String paymentAccount, String paymentChannel, HttpCallback<PayOrder> callback) {
        // Only id and terminal_type are sent on every call. Each optional field is left out
        // entirely when null rather than sent empty, so the map holds between two and six entries.
        HashMap<String, Object> params = new HashMap<String, Object>(6);
        params.put("id", cashierId);

        if (paymentBank != null) {
            params.put("payment_bank", paymentBank);
        }
        if (profileId != null) {
            params.put("profile_id", profileId);
        }
        if (paymentAccount != null) {
            params.put("payment_account", paymentAccount);
        }
        if (paymentChannel != null) {
            params.put("payment_channel", paymentChannel);
        }

        // terminal_type is a fixed value on every pay request.
        params.put("terminal_type", "2");
        HttpUtils.postForm(payUrl, params, callback, PayOrder.class);
    }

    /**
     * 保存快捷支付银行卡
     */
    public static void saveInstantCard(String accountName, String bankCardNo, String idCardNo, String payBank, HttpCallback callback) {
        HashMap<String, Object> params = new HashMap<String, Object>(4);
        params.put("account_name", accountName);
        params.put("bank_card_no", bankCardNo);
        params.put("id_card_no", idCardNo);
        params.put("payment_bank", payBank);
        HttpUtils.postForm(saveInstantCardUrl, params, callback);
    }

    /**
     * 删除快捷支付银行卡
     */
    public static void removeInstantCard(String profileId, HttpCallback callback) {
        HashMap<String, Object> params = new HashMap<String, Object>(1);
        // The profile id alone identifies the saved card to remove.
        params.put("profile_id", profileId);
        HttpUtils.postForm(removeInstantCardUrl, params, callback);
    }

    /**
     * 获取支付方式路由
     */
    public static void getBankRoute(String bankId, double payAmount, HttpCallback<PayModelVO> callback) {
        HashMap<String, Object> params = new HashMap<String, Object>(2);
        params.put("bank_id", bankId);
        // channel_type and bank_type are fixed values; only bank_id and the amount vary from call
        // to call.
        params.put("channel_type", 1);
        params.put("bank_type", 0);
        params.put("pay_amount", Double.toString(payAmount));
        HttpUtils.getWithParams(bankRouteUrl, params, callback, PayModelVO.class);
    }
}
