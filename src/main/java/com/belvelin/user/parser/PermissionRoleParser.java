/*
 * Converts role JSON into PermissionRoleVO objects. parseList makes one object per array element,
 * and each role's nested permissions are handed to PermissionVO.
 */
package com.belvelin.user.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belvelin.common.parser.Parser;
import com.belvelin.user.vo.PermissionRoleVO;
import com.belvelin.user.vo.PermissionVO;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录用户数据解析器 <br>
 * 主要是解析Permission_Role 数据
 * 
 * 
 */
public class PermissionRoleParser implements Parser {

    @Override
    public Object parseItem(String str) {
        return parsePermissionRole(str);
    }

    /**
     * A missing "state" becomes 0. When "permissions" is present, its raw string goes to the
     * PermissionVO constructor and the role takes that object's getList result; without the key,
     * setPermissions is never called.
     */
    public PermissionRoleVO parsePermissionRole(String str) {
        PermissionRoleVO addrVO = new PermissionRoleVO();
        JSONObject json = JSON.parseObject(str);
        addrVO.setId(json.getString("id"));
        addrVO.setName(json.getString("name"));
        addrVO.setType(json.getString("type"));
        addrVO.setState(json.getIntValue("state"));
        if (json.containsKey("permissions")) {
            addrVO.setPermissions(new PermissionVO(json.getString("permissions")).getList());
        }
        return addrVO;
    }

    @Override
    public List<PermissionRoleVO> parseList(String str) {
        // Elements are read back as strings and parsed one at a time through parsePermissionRole,
        // keeping array order; an empty array gives an empty list.
        JSONArray array = JSON.parseArray(str);
        int size = array.size();
        List<PermissionRoleVO> accountVOs = new ArrayList<PermissionRoleVO>();
        String item = null;
        for (int i = 0; i < size; i++) {
            item = array.getString(i);
            accountVOs.add(parsePermissionRole(item));
        }
        return accountVOs;
    }

}
