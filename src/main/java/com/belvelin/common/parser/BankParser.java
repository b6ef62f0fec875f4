/*
 * Maps one JSON object to a BankVO; ListParser uses it for each element of an array.
 */
package com.belvelin.common.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvelin.common.vo.BankVO;

public class BankParser extends ListParser<BankVO>{

    @Override
    public BankVO parseItem(String json) {
        return parseBank(json);
    }

    public BankVO parseBank(String result) {
        JSONObject jsonResult =  JSON.parseObject(result);
        BankVO bankVO = new BankVO();

        bankVO.setBankId(jsonResult.getString("bankId"));
        // The bankType field is stored as the branch name.
        bankVO.setBranchName(jsonResult.getString("bankType"));
        bankVO.setBankName(jsonResult.getString("bankName"));
        // logoUrl and maxLimit are set only when their keys are present, otherwise the BankVO
        // keeps its defaults.
        if (jsonResult.containsKey("logoUrl")) {
            bankVO.setLogoURL(jsonResult.getString("logoUrl"));
        }
        if (jsonResult.containsKey("maxLimit")) {
            bankVO.setMaxLimit(jsonResult.getString("maxLimit"));
        }
        // Every parsed bank is marked enabled.
        bankVO.setEnabled(true);
        return bankVO;
    }
}
