/*
 * Starts a payment by asking PayChannelFactory for the controller of a channel id and handing it
 * the order and card. The context passed in is cast to Activity when paying, so it must be an
 * Activity.
 */
package com.belvelin.cashier.controller;

import android.app.Activity;
import android.content.Context;

import com.belvelin.cashier.pay.lianlianpay.utils.PayOrder;
import com.belvelin.cashier.vo.BankCardVO;

/**
 * 支付控制基类
 */
public class BasePayController2 {

    /**
     * 支付通道代码
     */
    protected String payChannel;
    /**
     * 支付订单ID
     */
    protected String orderId;
    /**
     * 支付金额
     */
    protected double amount;
    /**
     * 银行卡
     */
    protected BankCardVO bankCard;
    /**
     * 应用上下文
     */
    protected Context context;

    public BasePayController2(Context context) {
        this.context = context;
    }

    public void pay(PayOrder payOrder, BankCardVO bankcard, String payChnlId) {
        // If the factory does not know payChnlId it returns null.
        PayChannelController payChannelController = PayChannelFactory.createController((Activity) context, payChnlId);
        payChannelController.pay(payOrder,bankcard);
    }
}
