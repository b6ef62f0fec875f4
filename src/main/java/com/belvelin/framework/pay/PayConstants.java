/*
 * Shared keys, command names, message-type numbers and result codes for payment messages; the
 * class holds only constants.
 */
package com.belvelin.framework.pay;

/**
 * 支付相关常量类
 */
public class PayConstants {

    /**
     * 注册APP广播
     */
    public static final String REGISTER_APP_ACTION = "com.iqunxing.pay.sdk.REGISTER_APP";

    /**
     * These are compile-time constants that get inlined into calling classes, so changing a value
     * requires recompiling those classes.
     */
    public static final String PARAMS_KEY = "params";

    public static final String ACTION_KEY = "action";

    public static final String APPID_KEY = "appid";

    public static final String PKG_NAME_KEY = "pkgName";

    public static final String SIGN_KEY = "sign";

    public static final String TOKEN_KEY = "token";

    public static final String ARGS_KEY = "args";

    public static final String URI_PREFIX = "iqx://";

    public static final String REGISTER_APP_COMMAND = "registerapp";

    public static final String UNREGISTER_APP_COMMAND = "unregisterapp";

    public static final String SEND_REQ_COMMAND = "sendreq";

    public static final String COMMAND_TYPE_KEY = "_qxapi_command_type";

    public static final int TYPE_REQUEST = 1;

    public static final int TYPE_RESPONSE = 2;
    public static final String APPKEY_KEY = "appkey";
    public static final String ENTRY_ACTIVITY_SUFFIX = ".qxapi.QXPayEntryActivity";

    /**
     * 支付结果码
     */
    public interface PayResultCode {
        /**
         * Interface fields are implicitly public static final. SUCCESS is 0 and CANCEL is 206,
         * while codes 201 to 205 carry only their numbers as names.
         */
        int SUCCESS = 0;
        int CANCEL = 206;
        int UNKNOWN_ERROR = 500;
        int RESULT_CODE_201 = 201;
        int RESULT_CODE_202 = 202;
        int RESULT_CODE_203 = 203;
        int RESULT_CODE_204 = 204;
        int RESULT_CODE_205 = 205;
    }

    public interface PayMessage {
        /**
         * Fixed Chinese texts; no field here links a MESSAGE_n to a result code.
         */
        String MESSAGE_1 = "接入方APP未注册";
        String MESSAGE_2 = "融资申请失败";
        String MESSAGE_3 = "订单重复支付";
        String MESSAGE_4 = "用户取消支付";
        String MESSAGE_5 = "未知错误";
        String MESSAGE_6 = "支付成功";
        String MESSAGE_7 = "接入方APP验签失败";
        String MESSAGE_8 = "传输数据验签失败";
    }
}
