/*
 * Copies one auth-file JSON object into an AuthFileVO, with id, type, url, comment, reason and
 * thumbnails as strings and rejectType as an int. parseItem lets list parsing reuse the same
 * mapping for each element.
 */
package com.belvelin.auth.convert;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvelin.auth.vo.AuthFileVO;
import com.belvelin.common.parser.ListParser;

public class AuthFileConverter extends ListParser {
    @Override
    public Object parseItem(String json) {
        return parseAuthFile(json);
    }

    public AuthFileVO parseAuthFile(String result){
        JSONObject object = JSON.parseObject(result);
        AuthFileVO authFileVO = new AuthFileVO();
        authFileVO.setId(object.getString("id"));
        authFileVO.setType(object.getString("type"));
        authFileVO.setUrl(object.getString("url"));
        // A missing rejectType becomes 0 through getIntValue, while missing string keys become
        // null.
        authFileVO.setRejectType(object.getIntValue("rejectType"));
        authFileVO.setComment(object.getString("comment"));
        authFileVO.setReason(object.getString("reason"));
        authFileVO.setThumbnails(object.getString("thumbnails"));
        return authFileVO;
    }
}
