package com.belvelin.qxapp.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvelin.common.parser.ListParser;
import com.belvelin.qxapp.vo.BankAccountInfoVO;

/**
 * Parses one bank account of the customer (searchbankacctinfos).
 */
public class BankAccountInfoParser extends ListParser<BankAccountInfoVO> {

    @Override
    public BankAccountInfoVO parseItem(String json) {
        JSONObject jsonObject = JSON.parseObject(json);
        BankAccountInfoVO vo = new BankAccountInfoVO();
        vo.setId(jsonObject.getString("id"));
        vo.setBankCardNo(jsonObject.getString("bankCardNo"));
        vo.setBankName(jsonObject.getString("bankName"));
        vo.setDefaultFlag(jsonObject.getIntValue("defaultFlag"));
        vo.setDeleteFlag(jsonObject.getIntValue("deleteFlag"));
        vo.setEnterpriseFlag(jsonObject.getIntValue("enterpriseFlag"));
        vo.setVerifyFlag(jsonObject.getIntValue("verifyFlag"));
        vo.setSameNameFlag(jsonObject.getIntValue("sameNameFlag"));
        vo.setBankAcctName(jsonObject.getString("bankAcctName"));
        vo.setCustomerId(jsonObject.getString("customerId"));
        vo.setPaymentRefId(jsonObject.getString("paymentRefId"));
        return vo;
    }
}
