/*
 * Holds shared string keys for intent extras, stored values and broadcast actions, plus nested
 * code groups for login mode, customer status, types and document codes.
 */
package com.belvelin.user.support;

public interface Keys {
    String FROM = "from";
    String CUSTOMER_ID = "customerId";
    String CORE_CUSTOMER_VO = "coreCustomerVO";
    String CORE_CUSTOMER_VOS = "coreCustomerVOs";
    String CORP_NAME = " corpName";
    String USER_NAME = "userName";
    String CAN_CHANGE_USER = "canChangeUser";
    String USER_VO_KEY_V2 = "userVOKeyV2";
    String LAST_USER_VO_KEY = "lastUserVOKey";
    String IS_LOGIN = "isLogin";
    String WX_TOKEN_VO = "WXTokenVO";
    String LOGIN_TYPE = "LoginType";
    String ACTION_LOGIN_SUCCESS = "action_login_success";
    String ACTION_WX_AUTH_SUCCESS = "action_wx_auth_success";
    String WX_AUTH_CODE_KEY = "wx_auth_code_key";
    String WX_ACCESS_TOKEN_KEY = "wx_access_token_key";
    String WX_OPEN_ID_KEY = "wx_open_id_key";

    /**
     * The permission-denied screen uses this as an implicit intent action to open the permissions
     * page.
     */
    String PERMISSIONS_ACTIVITY_ACTION = "com.belvelin.qxapp.view.setting.PermissionsActivity";

    /**
     * Carries the phone number between the reset-password screens as an intent extra.
     */
    String PHONE_NUM = "phoneNum";
    /**
     * Its value is the same as the literal extra key the reset-password steps use for the new
     * password.
     */
    String PASSWORD = "password";
    String CUSTOMER_NAME = "customerName";
    String RESET_PASSWORD = "RESET_PASSWORD";

    String WX_BINDING = "WxBinding";

    interface LoginModes {
        int NORMAL = 1;
        int OTHER_MODE = 2;
    }

    interface CustomerStatus {
        /**
         * The values 0, 1 and 2 are the states that PermissionHelper.applyStatusStyle shows as
         * registered, unregistered and frozen.
         */
        int REGISTERED = 0;
        int UNREGISTERED = 1;           // 未注册
        int FROZEN = 2;                 // 冻结
    }

    interface Types {
        int TYPE_ONE = 1;
        int TYPE_TWO = 2;
    }

    interface DocCodes {
        String DOC_CODE_FIRST = "YSZK";
        String DOC_CODE_SECOND = "JQPJ";
    }
}
