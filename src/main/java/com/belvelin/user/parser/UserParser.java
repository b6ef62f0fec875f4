/*
 * Builds the logged-in user's UserVO from one JSON object string, including permission codes, role
 * ids and a customer-service list bound by fastjson to LoginServiceVO. Only single objects are
 * parsed, because parseList returns null.
 */
package com.belvelin.user.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belvelin.common.parser.Parser;
import com.belvelin.user.vo.LoginServiceVO;
import com.belvelin.user.vo.UserVO;

import java.util.ArrayList;
import java.util.List;

public class UserParser implements Parser {

    @Override
    public Object parseItem(String str) {
        return parseUser(str);
    }

    public UserVO parseUser(String str) {
        UserVO userVO = new UserVO();
        // Fields read with getBooleanValue or getIntValue become false or 0 when missing, and
        // string fields become null.
        JSONObject json = JSON.parseObject(str);
        userVO.setUserId(json.getString("userId"));
        userVO.setUserName(json.getString("userName"));
        userVO.setCustomerId(json.getString("customerId"));
        userVO.setCustomerName(json.getString("customerName"));
        userVO.setSuperAdmin(json.getBooleanValue("superAdmin"));
        userVO.setCustomerType(json.getString("customerType"));
        userVO.setAdmin(json.getBooleanValue("admin"));

        // 解析 permissionCodes
        JSONArray permissionCodes = json.getJSONArray("permissionCodes");
        // Codes are copied only when the array exists and has elements, so an empty array leaves
        // setPermissionCodes uncalled, the same as a missing key; roleIds below follows the same
        // rule.
        if (permissionCodes != null && permissionCodes.size() > 0) {
            List<String> codes = new ArrayList<String>();
            for (int i = 0; i < permissionCodes.size(); i++) {
                codes.add(permissionCodes.getString(i));
            }
            userVO.setPermissionCodes(codes);
        }

        // 解析 roleIds
        JSONArray roleIds = json.getJSONArray("roleIds");
        if (roleIds != null && roleIds.size() > 0) {
            List<Integer> ids = new ArrayList<Integer>();
            for (int i = 0; i < roleIds.size(); i++) {
                ids.add(roleIds.getInteger(i));
            }
            userVO.setRoleIds(ids);
        }
        userVO.setBlockingAddress(json.getString("blockingAddress"));
        userVO.setToken(json.getString("token"));
        if(json.containsKey("customerServiceList")){
            // fastjson binds the list's raw string to LoginServiceVO by field name; without the
            // key, the list is never set.
            userVO.setCustomerServiceList(JSON.parseArray(json.getString("customerServiceList"), LoginServiceVO.class));
        }
        userVO.setHasNewCustomers(json.getBooleanValue("hasNewCustomers"));
        userVO.setListCustomerSize(json.getIntValue("listCustomerSize"));
        userVO.setCellphone(json.getString("cellphone"));
        userVO.setAdmittedState(json.getBooleanValue("admittedState"));
        return userVO;
    }

    @Override
    public List<UserVO> parseList(String str) {
        // User lists are not parsed here, and callers get null instead of a list.
        return null;
    }
}
