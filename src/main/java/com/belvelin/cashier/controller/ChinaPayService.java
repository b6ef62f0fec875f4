package com.belvelin.cashier.controller;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.SystemClock;
import android.text.TextUtils;

import com.belvelin.cashier.vo.PayVO;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Card payment service bound by ChinaPayManager. Its binder, ChinaPayBinder, runs one payment per
 * calling pid.
 */
public class ChinaPayService extends Service {

    /**
     * 支付回调，按调用方pid保存
     */
    static Map<Integer, PayCallback> callbacks = new ConcurrentHashMap<Integer, PayCallback>();

    @Override
    public IBinder onBind(Intent intent) {
        return new ChinaPayBinder(this);
    }

    /**
     * The start time is elapsedRealtime, the clock ChinaPayBinder measures the busy window and the
     * timeout with.
     */
    static PayVO parsePayVO(String strOrderInfo) {
        return new PayVO(strOrderInfo, SystemClock.elapsedRealtime());
    }

    /**
     * The payment is confirmed with an SMS code on ChinaPayActivity, so null is returned and the
     * binder opens that screen. An order without the data the screen shows is answered at once.
     */
    PayResult startPay(PayVO payVO) {
        if (TextUtils.isEmpty(payVO.getNoOrder()) || TextUtils.isEmpty(payVO.getCardNo())
                || TextUtils.isEmpty(payVO.getAcctName()) || TextUtils.isEmpty(payVO.getIdNo())) {
            PayResult payResult = new PayResult();
            payResult.setRetCode("false");
            payResult.setRetMsg("支付信息不完整");
            return payResult;
        }
        return null;
    }
}
