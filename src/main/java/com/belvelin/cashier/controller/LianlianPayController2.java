/*
 * Pays through LianlianMspClient and reacts to the result it posts back. pay stores the order and
 * card, sets force_bank on the order, turns it into JSON and hands it to the client along with
 * mHandler and message code 1. The result then arrives as message 1 holding a JSON string. Codes
 * 0000 or 2008 with a checkSign result of 2 and a result_pay of SUCCESS or PROCESSING lead to
 * startPayCheck. Code 1006 closes the activity without a prompt. Any other outcome, including a
 * 0000 whose result_pay is something else, shows a popup and closes the activity once the popup
 * calls back.
 */
package com.belvelin.cashier.controller;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.belvelin.cashier.pay.lianlianpay.LianlianMspClient;
import com.belvelin.cashier.pay.lianlianpay.utils.BaseHelper;
import com.belvelin.cashier.pay.lianlianpay.utils.PayOrder;
import com.belvelin.cashier.pay.lianlianpay.utils.ResultChecker;
import com.belvelin.cashier.vo.BankCardVO;
import com.belvelin.common.callback.ResultCallback;
import com.belvelin.common.util.ToastUtils;

import org.json.JSONObject;

/**
 * 连连支付
 */
public class LianlianPayController2 extends BasePayController {

    /**
     * The Handler is built with no Looper argument while the field is set up, so the controller
     * must be created on a thread that has a Looper.
     */
    Handler mHandler = createHandler();

    private ResultCallback callback;

    public LianlianPayController2(Activity activity) {
        super(activity);

    }

    @Override
    public boolean pay(PayOrder order, BankCardVO cardVO) {
        this.payOrder = order;
        this.bankCard = cardVO;

        // The flag is set on the caller's order before the order becomes JSON, so it is part of
        // the content that is sent.
        payOrder.setForce_bank("1");

        String content4Pay = BaseHelper.toJSONString(order);
        LianlianMspClient msp = new LianlianMspClient();
        // The boolean only reports whether the client took the request; the payment outcome
        // arrives later through mHandler.
        return msp.pay(content4Pay, mHandler, 1, activity, false);
    }

    private Handler createHandler() {
        return new Handler() {

            @Override
            public void handleMessage(Message msg) {
                // The handler expects msg.obj to be the result string.
                String strRet = (String) msg.obj;
                switch (msg.what) {
                    case 1: {
                        // 支付结果校验
                        JSONObject objContent = BaseHelper.string2JSON(strRet);
                        // optString gives an empty string for a missing key, so the equals calls
                        // below cannot see null.
                        String retCode = objContent.optString("ret_code");
                        String retMsg = objContent.optString("ret_msg");

                        // 成功
                        if ("0000".equals(retCode) || "2008".equals(retCode)) {
                            // 验签处理
                            ResultChecker resultChecker = new ResultChecker(strRet);
                            // Only a checkSign value of 2 counts as a valid signature; any other
                            // value replaces the message with the tamper notice.
                            if (resultChecker.checkSign() == 2) {
                                String resulPay = objContent.optString("result_pay");
                                if ("SUCCESS".equalsIgnoreCase(resulPay)
                                        || "PROCESSING".equalsIgnoreCase(resulPay)) {
                                    startPayCheck();
                                    // Returning here skips the popup, so a successful or pending
                                    // payment keeps the activity open.
                                    return;
                                }
                            } else {
                                retMsg = "您的订单信息已被非法篡改。";
                            }
                        } else if (retCode.equals("1010")) { // 卡不支持
                            retMsg = "对不起,暂不支持该卡!";
                        } else if (retCode.equals("1006")) {
                            // 直接关闭页面，不弹窗提示
                            activity.finish();
                            return;
                        }

                        // 其他状态，弹窗提示后关闭页面
                        ToastUtils.showPopupTip(activity, retMsg, new ResultCallback() {
                            @Override
                            public void execute(Object... objects) {
                                activity.finish();
                            }
                        });
                        // Other message codes are ignored.
                        break;
                    }
                }
            }
        };
    }

}
