/*
 * Converts user JSON into PermissionUserVO objects. parseList runs each array element through
 * parsePermissionUser, and each user's roles are built through PermissionRoleVO.
 */
package com.belvelin.user.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belvelin.common.parser.Parser;
import com.belvelin.user.vo.PermissionRoleVO;
import com.belvelin.user.vo.PermissionUserVO;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录用户数据解析器 <br>
 * 主要是解析Permission_User 数据
 * 
 * 
 */
public class PermissionUserParser implements Parser {

    @Override
    public Object parseItem(String str) {
        return parsePermissionUser(str);
    }

    /**
     * A missing state gives 0, and a missing superAdmin or admin gives false. The "captcha" key
     * supplies the invitation code.
     */
    public PermissionUserVO parsePermissionUser(String str) {
        PermissionUserVO addrVO = new PermissionUserVO();
        JSONObject json = JSON.parseObject(str);
        addrVO.setPkey(json.getString("pkey"));
        addrVO.setName(json.getString("name"));
        addrVO.setCellphone(json.getString("cellphone"));
        addrVO.setEmail(json.getString("email"));
        addrVO.setState(json.getIntValue("state"));
        addrVO.setSuperAdmin(json.getBooleanValue("superAdmin"));
        addrVO.setAdmin(json.getBooleanValue("admin"));
        addrVO.setInvitationCode(json.getString("captcha"));
        // The raw roles string is passed to the PermissionRoleVO constructor, and its getList
        // result becomes this user's roles; without the key, setRoles is never called.
        if (json.containsKey("roles")){
            addrVO.setRoles(new PermissionRoleVO(json.getString("roles")).getList());
        }
        return addrVO;
    }

    @Override
    public List<PermissionUserVO> parseList(String str) {
        // Makes one entry per element, in array order; an empty array gives an empty list.
        JSONArray array = JSON.parseArray(str);
        int size = array.size();
        List<PermissionUserVO> accountVOs = new ArrayList<PermissionUserVO>();
        String item = null;
        for (int i = 0; i < size; i++) {
            item = array.getString(i);
            accountVOs.add(parsePermissionUser(item));
        }
        return accountVOs;
    }

}
