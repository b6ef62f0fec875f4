/*
 * Holds shared string keys, action names and one request code as static constants, with nested
 * interfaces grouping the names used for an environment config file, for each environment entry
 * and for the organisation type values. Every field except CONFIG_VOS_KEY is a compile-time
 * constant, so callers copy its value into their own class files and must be recompiled when it
 * changes.
 */
package com.belvelin.common.util;

import com.belvelin.common.context.QXBaseApplication;

public class AppConstants {
    // application constants
    public static final String VERIFY_VO_KEY = "verifyVO";
    public static final String INSTALL_CHANNEL_KEY = "InstallChannel";

    public static final String PATH_SEPARATOR = "/";
    public static final String DASH_SEPARATOR = "-";
    public static final String EMPTY_PREFIX = "";
    public static final String EMPTY_SUFFIX = "";
    public static final String SUCCESS_KEY = "success";
    public static final String CONTENT_KEY = "content";
    public static final String MESSAGE_KEY = "message";
    public static final String EMPTY_VALUE = "";

    /**
     * The flag value is the string "1", so a flag is checked by string equality, not as a number.
     */
    public interface FlagKeys {
        String ENABLED_VALUE = "1";
    }

    /**
     * Each key is a plain string literal, so the compiler cannot catch a misspelling here; a
     * lookup by a misspelled name simply finds nothing.
     */
    public interface EnvConfigKeys {
        String CONFIG_FILE_NAME = "config.json";
        String APP_RELEASE_KEY = "app_release";
        String LOG_DEBUG_KEY = "log_debug";
        String ENV_CONFIGS_KEY = "env_configs";
        String CURRENT_ENV_INDEX_KEY = "current_env_index";
        String DEFAULT_ENV_INDEX_KEY = "default_env_index";
        String RELEASE_ENV_INDEX_KEY = "release_env_index";
        String APP_TYPE_KEY = "app_type";
        interface EnvItemKeys {
            String ENV_NAME_KEY = "env_name";
            String WEB_URL_KEY = "web_url";
            String EMPTY_ENV_KEY = "";
            String HTTP_URL_KEY = "http_url";

            String HTTP_GATEWAY_URL_KEY = "http_gateway_url";
            String CLIENT_CODE_KEY = "client_code";
            String TERMINAL_CODE_KEY = "terminal_code";
            String CHANNEL_CODE_KEY = "channel_code";
            String CHAT_APP_KEY_KEY = "chat_app_key";
            String CHAT_PRODUCT_CODE_KEY = "chat_product_code";
            String STAT_APP_KEY_KEY = "stat_app_key";
            String BLOCK_CHAIN_URL_KEY = "block_chain_url";
            String APP_ID = "app_id";

        }

        interface OrgTypeKeys {
            String ORG_KEY = "org";
            String CORP_KEY = "corp";
        }
    }

    public interface ConfigKeys {
        // config keys
        String CS_CONFIG_VO_KEY = "csConfigVO";
        /**
         * Unlike the other fields, this value is built at run time when ConfigKeys is first
         * initialised, from the envName at that moment. A later change to envName does not alter
         * it, and a null envName gives "null_config_vos_key".
         */
        String CONFIG_VOS_KEY = QXBaseApplication.envName + "_config_vos_key";
    }


    public interface EmptyKeys {
        String EMPTY_KEY_1 = "";
        String EMPTY_KEY_2 = "";
    }

    public static final String MODULE_URL_KEY = "moduleURL";
    public static final String MODULE_TYPE_KEY = "moduleType";
    public static final String TITLE_NAME_KEY = "titleName";
    public static final String SHARE_DESC_KEY = "SHARE_DESC_KEY";
    public static final String BANK_VO_KEY = "bankVO";
    public static final String REQUEST_CODE_KEY = "requestCode";
    public static final String ALLOCATE_SERVICE_ACTION = "app.action.ALLOCATE_SERVICE";
    public static final int ALLOCATE_REQUEST_CODE = 203;
    public static final String REFRESH_ACTION = "com.belvelin.message.REFRESH_ACTION";

    public static final String SUBMIT_AUTH_FILE_SUCCESS_ACTION = "action_submit_auth_file_success";
    public static final String SUBMIT_CONTRACT_SUCCESS_ACTION = "action_submit_contract_success";

}
