package com.belvelin.cashier.controller;

import com.belvelin.cashier.pay.lianlianpay.utils.PayOrder;
import com.belvelin.cashier.vo.BankCardVO;

/**
 * 支付通道
 */
public interface PayChannelController {
    /**
     * 执行支付
     */
    boolean pay(PayOrder order, BankCardVO cardVO);
}
