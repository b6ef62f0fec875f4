/*
 * Converts permission JSON into PermissionVO objects. parsePermission reads id, code, name and
 * type from one object, and parseList runs each element of a JSON array through parsePermission in
 * order.
 */
package com.belvelin.user.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belvelin.common.parser.Parser;
import com.belvelin.user.vo.PermissionVO;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录用户数据解析器 <br>
 * 主要是解析Permission 数据
 */
public class PermissionParser implements Parser {

    @Override
    public Object parseItem(String str) {
        return parsePermission(str);
    }

    public PermissionVO parsePermission(String str) {
        PermissionVO addrVO = new PermissionVO();
        JSONObject json = JSON.parseObject(str);
        addrVO.setId(json.getString("id"));
        addrVO.setCode(json.getString("code"));
        addrVO.setName(json.getString("name"));
        addrVO.setType(json.getString("type"));
        return addrVO;
    }

    @Override
    public List<PermissionVO> parseList(String str) {
        // Each element is read back as a string and parsed again as an object. The result has one
        // entry per array element, in the same order, and an empty array gives an empty list.
        JSONArray array = JSON.parseArray(str);
        int size = array.size();
        List<PermissionVO> accountVOs = new ArrayList<PermissionVO>();
        String item = null;
        for (int i = 0; i < size; i++) {
            item = array.getString(i);
            accountVOs.add(parsePermission(item));
        }
        return accountVOs;
    }
}
