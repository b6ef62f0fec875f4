/*
 * Turns one JSON object string into a BankCardVO by copying named string fields with fastjson;
 * parseItem is the ListParser per-item hook and delegates here.
 */
package com.belvelin.cashier.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvelin.cashier.vo.BankCardVO;
import com.belvelin.common.parser.ListParser;

public class BankCardParser extends ListParser {
    @Override
    public Object parseItem(String result) {
        return parseBankCard(result);
    }

    public BankCardVO parseBankCard(String result) {
        // Keys absent from the object yield null from getString, so those fields stay null.
        JSONObject jsonResult = JSON.parseObject(result);
        BankCardVO bankCardVO = new BankCardVO();
        bankCardVO.setAccountName(jsonResult.getString("accountName"));
        bankCardVO.setBankCardNo(jsonResult.getString("bankCardNo"));
        bankCardVO.setIdentifyNo(jsonResult.getString("identifyNo"));
        bankCardVO.setBankName(jsonResult.getString("bankName"));
        bankCardVO.setBankType(jsonResult.getString("bankType"));
        bankCardVO.setBankId(jsonResult.getString("bankId"));
        bankCardVO.setBankType(jsonResult.getString("bankType"));
        bankCardVO.setChannelType(jsonResult.getString("channelType"));
        bankCardVO.setProfileId(jsonResult.getString("profileId"));
        // logoUrl is checked first, so the logo setter is called only when the key exists and the
        // field otherwise keeps its initial value.
        if (jsonResult.containsKey("logoUrl")) {
            bankCardVO.setLogoURL(jsonResult.getString("logoUrl"));
        }
        return bankCardVO;
    }
}
