/*
 * Holds fixed prompt strings shown to the user.
 */
package com.belvelin.user.support;

public class UiMessages {
    public interface Prompts {
        String SETTING_SUCCESS_MSG = "设置成功";
        String FORGET_PASSWORD_ENTER_MSG = "进入忘记密码";
    }
}
