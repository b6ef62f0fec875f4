/*
 * Holds event-name strings for user-auth and service-open analytics, grouped as constants in the
 * nested EventNames interface.
 */
package com.belvelin.auth.utils;

public class AuthTrackingKeys {

    public interface EventNames {
        String EVENT_ENTER_USER_AUTH = "进入用户认证";
        String EVENT_SUBMIT_USER_AUTH = "提交用户认证";
        String EVENT_ENTER_SERVICE_OPEN = "进入服务开通";
        String EVENT_SUBMIT_SERVICE_DATA = "提交服务资料";
    }
}
