/*
 * Creates a repayment or recharge order on the server, then opens CashierActivity with the
 * returned OrderVO and total amount; it also loads the bank list for the cashier. repay and
 * recharge each show a loading dialog and call CashierApi. They store the response in orderVO with
 * the caller's callback URL attached, then start the activity. loadBankList merges available and
 * unavailable banks, keeps only channel-type 1 cards and fills each card's bank name. It caches
 * both lists in CashierCache and passes them to the callback.
 */
package com.belvelin.cashier.controller;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvelin.cashier.api.CashierApi;
import com.belvelin.cashier.cache.CashierCache;
import com.belvelin.cashier.view.CashierActivity;
import com.belvelin.cashier.vo.BankCardVO;
import com.belvelin.cashier.vo.OrderVO;
import com.belvelin.cashier.vo.ReChargeOrderVO;
import com.belvelin.cashier.vo.RepayOrderVO;
import com.belvelin.common.callback.ResultCallback;
import com.belvelin.common.element.loading.LoadingDialog;
import com.belvelin.common.vo.BankVO;
import com.belvelin.network.DialogCallback;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 订单创建器
 */
public class OrderCreator<T> {

    private Context context;
    private OrderVO orderVO;
    /**
     * Shown as the total in CashierActivity. repay sets it to the sum of its documents, while recharge replaces it.
     */
    private double amount;

    public OrderCreator(Context context) {
        this.context = context;
    }

    /**
     * 创建还款订单
     */
    public void repay(List<? extends DocumentInfo> selectedDocumentInfos, final String callbackUrl) {
        amount = 0;
        for (DocumentInfo documentInfo : selectedDocumentInfos) {
            // amount is reset first, so the total covers only these documents. For example,
            // documents of 100.5 and 20 give 120.5.
            amount += documentInfo.getDocAmount();
        }

        // A zero total, including an empty selection, sends no request and opens nothing.
        if (amount != 0) {
            final LoadingDialog loadingDialog = new LoadingDialog(context);
            loadingDialog.setContentText("处理中...");
            loadingDialog.show();

            // requestId is the current millisecond time followed by a number from 0 to 99, joined
            // as text: time 123456789 and random part 7 give "1234567897".
            String requestId = "" + Calendar.getInstance().getTimeInMillis() + (int) (Math.random() * 100.0);
            JSONObject contentJo = new JSONObject();

            for (DocumentInfo documentInfo : selectedDocumentInfos) {
                // content maps each document id to its amount as text, for example
                // {"d1":"100.5","d2":"20.0"}.
                contentJo.put(documentInfo.getDocId(), Double.toString(documentInfo.getDocAmount()));
            }

            CashierApi.createRepayOrder(requestId, contentJo.toJSONString(), new DialogCallback(loadingDialog) {

                @Override
                public void onSuccess(Object result) {
                    RepayOrderVO repayResult = (RepayOrderVO) result;
                    handleRepayResult(repayResult);
                }

                public void handleRepayResult(RepayOrderVO result) {
                    super.onSuccess(result);
                    orderVO = result;
                    // The caller's callback URL is attached to the server's order before the order
                    // is passed on in the intent.
                    orderVO.setPayCallbackUrl(callbackUrl);
                    startCashierActivity();
                }
            });
        }
    }

    /**
     * 创建充值订单
     */
    public void recharge(final String accountId, final double amount, final String callbackUrl) {
        // The parameter shadows the field, so this. is needed to store the total the cashier will
        // show.
        this.amount = amount;
        final LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.setContentText("处理中...");
        loadingDialog.show();
        CashierApi.createRechargeOrder(accountId, amount, new DialogCallback(loadingDialog) {

            @Override
            public void onSuccess(Object result) {
                ReChargeOrderVO rechargeResult = (ReChargeOrderVO) result;
                handleRechargeResult(rechargeResult);
            }

            public void handleRechargeResult(ReChargeOrderVO result) {
                super.onSuccess(result);
                orderVO = result;
                orderVO.setPayCallbackUrl(callbackUrl);
                startCashierActivity();
            }
        });
    }

    /**
     * 加载银行列表
     */
    public void loadBankList(double amount, final ResultCallback callback) {
        final LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.setContentText("处理中...");
        loadingDialog.show();

        CashierApi.getBankList(amount, new DialogCallback<String>(loadingDialog) {

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // The response is either the bank data itself or a wrapper holding it as a result
                // string; one unwrap handles both shapes.
                JSONObject jo = JSON.parseObject(result);

                if (jo != null && jo.containsKey("result")) {
                    jo = JSON.parseObject(jo.getString("result"));
                }

                if (jo != null) {
                    ArrayList<BankVO> availBankVOs = (ArrayList<BankVO>) new BankVO(jo.getString("availIdentification")).getList();
                    List<BankVO> notAvailBankVOs = new BankVO(jo.getString("notAvailIdentification")).getList();

                    // Unavailable banks are flagged disabled and appended after the available
                    // ones, so the merged list keeps the available banks first.
                    for (BankVO bankVO : notAvailBankVOs) {
                        bankVO.setEnabled(false);
                    }

                    availBankVOs.addAll(notAvailBankVOs);
                    // Cards are filtered first, then named from the merged list, so a card of a
                    // disabled bank still gets its name.
                    ArrayList<BankCardVO> bankCardVOs = (ArrayList<BankCardVO>) JSON.parseArray(jo.getString("personUsedBanks"), BankCardVO.class);
                    bankCardVOs = filterUsableCards(bankCardVOs);
                    fillBankNames(bankCardVOs, availBankVOs);
                    // Both lists are cached before the callback runs, so code reached from the
                    // callback can read them from CashierCache as well.
                    CashierCache.getInstance().setAvailBanks(availBankVOs);
                    CashierCache.getInstance().setBankCards(bankCardVOs);

                    if (callback != null) {
                        // The callback receives the cards first and the merged bank list second.
                        callback.execute(bankCardVOs, availBankVOs);
                    }
                }
            }
        });
    }

    /**
     * 打开收银台界面
     */
    private void startCashierActivity() {
        Intent intent = new Intent(context, CashierActivity.class);
        // totalMoneyKey carries the amount set by the latest repay or recharge on this creator.
        intent.putExtra("totalMoneyKey", amount);
        intent.putExtra("orderVOKey", orderVO);
        context.startActivity(intent);
    }

    private void fillBankNames(List<BankCardVO> bankCardVOs, List<BankVO> bankVOs) {
        for (BankCardVO bankCardVO : bankCardVOs) {
            bankCardVO.setBankName(findBankName(bankCardVO.getBankId(), bankVOs));
        }
    }

    private String findBankName(String bankId, List<BankVO> bankVOs) {
        // A card whose bank id matches no bank gets an empty name rather than null.
        String str = "";

        for (BankVO bankVO : bankVOs) {
            // The first bank with a matching id wins.
            if (bankVO.getBankId().equals(bankId)) {
                str = bankVO.getBankName();
                break;
            }
        }

        return str;
    }

    /**
     * 只保留渠道类型为 "1" 的银行卡
     */
    private ArrayList<BankCardVO> filterUsableCards(List<BankCardVO> sourceVOs) {
        ArrayList<BankCardVO> bankCardVOs = new ArrayList<>();

        for (BankCardVO bankCardVO : sourceVOs) {
            if (bankCardVO.getChannelType().equals("1")) {
                bankCardVOs.add(bankCardVO);
            }
        }

        return bankCardVOs;
    }
}
