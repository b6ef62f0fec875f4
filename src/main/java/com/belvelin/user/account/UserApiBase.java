package com.belvelin.user.account;

import com.belvelin.common.net.BaseRequest;

/**
 * 账号相关服务基类
 */
public class UserApiBase extends BaseRequest {
}
