/*
 * Payment channel that sends the order to the payment service through ChinaPayManager and reacts
 * to the reply on its Handler. pay flattens the PayOrder to JSON, adds the payment id plus the
 * card's profile id and bank name, and starts a manager with what code 1. On a true retCode the
 * Handler starts the base class's status polling. On 1006 it closes the activity. Otherwise it
 * shows the message in a popup whose callback finishes the activity.
 */
package com.belvelin.cashier.controller;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvelin.cashier.pay.lianlianpay.utils.BaseHelper;
import com.belvelin.cashier.pay.lianlianpay.utils.PayOrder;
import com.belvelin.cashier.vo.BankCardVO;
import com.belvelin.common.callback.ResultCallback;
import com.belvelin.common.util.ToastUtils;

public class LianlianPayController extends BasePayController {

    /**
     * Created during field initialisation, so the Handler binds to the Looper of the thread that
     * constructs the controller.
     */
    Handler mHandler = createHandler();

    public LianlianPayController(Activity activity) {
        super(activity);
    }

    @Override
    public boolean pay(final PayOrder playOrder, BankCardVO bankCard) {
        this.payOrder = playOrder;
        this.bankCard = bankCard;
        // Round-tripping through JSON text turns the order into an editable object holding all its
        // serialised fields, ready for the extra keys.
        JSONObject jo = JSON.parseObject(JSON.toJSONString(playOrder));
        jo.put("paymentId", playOrder.getPaymentId());
        jo.put("profileId", bankCard.getProfileId());
        // bankType carries the card's bank name, not an id.
        jo.put("bankType", bankCard.getBankName());
        // A new ChinaPayManager per call, so its paying flag and service connection belong to this
        // payment alone.
        ChinaPayManager chinaPayManager = new ChinaPayManager();
        String orderInfo = jo.toJSONString();
        // The value returned is the manager's answer to starting; the payment outcome arrives
        // later in handleMessage.
        return chinaPayManager.pay(orderInfo, mHandler, 1, activity);
    }

    private Handler createHandler() {
        return new Handler() {

            @Override
            public void handleMessage(Message msg) {
                String strRet = (String) msg.obj;

                switch (msg.what) {
                    case 1: {
                        // strRet may be the service's result JSON or, after a manager failure, an
                        // exception string; retCode and retMsg are read with optString.
                        org.json.JSONObject objContent = BaseHelper.string2JSON(strRet);
                        String retCode = objContent.optString("retCode");
                        String retMsg = objContent.optString("retMsg");

                        //通过查询是否成功
                        if (retCode.equals("true")) {
                            startPayCheck();
                        } else if (retCode.equals("1006")) {
                            activity.finish();
                        } else {
                            // optString returns an empty string for a missing key, so this default
                            // covers both a missing and an empty message.
                            if (retMsg == null || retMsg.equals("")) {
                                retMsg = "支付出错。";
                            }

                            ToastUtils.showPopupTip(activity, retMsg, new ResultCallback() {

                                @Override
                                public void execute(Object... objects) {
                                    activity.finish();
                                }
                            });
                        }
                    }

                    break;
                }
            }
        };
    }

}
