/*
 * Holds a user's profile fields as public values that are set directly.
 */
package com.belvelin.user.vo;

public class WXInfoVO {

    public int subscribe;//关注状态 0-未关注
    public String openid;

    public String nickname;
    public String headimgurl;
    public String unionid;

}
