/*
 * Maps a token JSON object string to a WXTokenVO, copying access_token, refresh_token, expires_in,
 * openid and unionid. parseList is not supported and returns null.
 */
package com.belvelin.user.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvelin.common.parser.Parser;
import com.belvelin.user.vo.WXTokenVO;

import java.util.List;

public class WxTokenParser implements Parser {

    @Override
    public Object parseItem(String str) {
        return parseWxToken(str);
    }

    public WXTokenVO parseWxToken(String str) {
        WXTokenVO userVO = new WXTokenVO();
        JSONObject json = JSON.parseObject(str);
        userVO.setAccess_token(json.getString("access_token"));
        userVO.setExpires_in(json.getIntValue("expires_in"));
        userVO.setRefresh_token(json.getString("refresh_token"));
        userVO.setOpenid(json.getString("openid"));
        userVO.setUnionid(json.getString("unionid"));
        // createTime comes from the device clock at parse time, in epoch milliseconds, not from
        // the JSON; expires_in stays the raw number, or 0 when it is missing.
        userVO.setCreateTime(System.currentTimeMillis());
        return userVO;
    }

    @Override
    public List<WXTokenVO> parseList(String str) {
        return null;
    }
}
