/*
 * Payment channel that starts no payment itself: pay stores the order, goes straight to the base
 * class's status polling, and always returns true.
 */
package com.belvelin.cashier.controller;

import android.app.Activity;

import com.belvelin.cashier.pay.lianlianpay.utils.PayOrder;
import com.belvelin.cashier.vo.BankCardVO;

public class DirectPayController extends BasePayController {

    public DirectPayController(Activity activity) {
        super(activity);
    }

    @Override
    public boolean pay(PayOrder payOrder, BankCardVO bankCard) {
        this.payOrder = payOrder;
        startPayCheck();
        return true;
    }

}
