package com.belvelin.user.vo;

import com.alibaba.fastjson.JSONObject;
import com.belvelin.common.vo.EntityIdVO;
import com.belvelin.user.parser.WxTokenParser;

/**
 * 微信授权凭证 <br>
 * expires_in is in seconds and counts from createTime, the local time the token was received.
 * toString gives the JSON that UserSession keeps in the preferences.
 */
public class WXTokenVO extends EntityIdVO<WXTokenVO> {

    private String access_token;

    private int expires_in;

    private String refresh_token;

    private String openid;

    private String unionid;

    private long createTime = System.currentTimeMillis();

    public WXTokenVO() {
    }

    public WXTokenVO(String json) {
        super(json, new WxTokenParser());
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public int getExpires_in() {
        return expires_in;
    }

    public void setExpires_in(int expires_in) {
        this.expires_in = expires_in;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    /**
     * True while the access token has not reached its expiry.
     */
    public boolean isAccessTokenValid() {
        return access_token != null
                && System.currentTimeMillis() < createTime + expires_in * 1000L;
    }

    @Override
    public String toString() {
        JSONObject object = new JSONObject();
        object.put("access_token", access_token);
        object.put("expires_in", expires_in);
        object.put("refresh_token", refresh_token);
        object.put("openid", openid);
        object.put("unionid", unionid);
        object.put("createTime", createTime);
        return object.toJSONString();
    }
}
