/*
 * Maps one voucher-user JSON object string to a VoucherUserVO with its address, customer id and
 * customer name. parseItem delegates here, and list parsing comes from ListParser. Missing keys
 * leave those fields null.
 */
package com.belvelin.user.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvelin.common.parser.ListParser;
import com.belvelin.user.vo.VoucherUserVO;

/**
 * 代金券使用人员关系
 * 
 */
public class VoucherUserParser extends ListParser {

    @Override
    public Object parseItem(String str) {
        return parseVoucherUser(str);
    }

    public VoucherUserVO parseVoucherUser(String str) {
        VoucherUserVO accountVO = new VoucherUserVO();
        JSONObject jsonObject = JSON.parseObject(str);

        accountVO.setAddress(jsonObject.getString("address"));
        accountVO.setCustomerId(jsonObject.getString("customerId"));
        accountVO.setCustomerName(jsonObject.getString("customerName"));
        return accountVO;
    }
}
