/*
 * Builds a SignContentVO from one signing-content JSON object. It copies the original text, the
 * signing customer id and name, and the core customer and organisation names. When agreementList
 * is present, its raw JSON string is handed to AgreementVO to produce the agreement list.
 */
package com.belvelin.auth.convert;

import com.alibaba.fastjson.JSONObject;
import com.belvelin.auth.vo.AgreementVO;
import com.belvelin.auth.vo.SignContentVO;
import com.belvelin.common.parser.ListParser;

public class SignContentConverter extends ListParser {
    @Override
    public Object parseItem(String json) {
        return parseSignContent(json);
    }


    public SignContentVO parseSignContent(String result){
        JSONObject object = JSONObject.parseObject(result);
        SignContentVO authVO = new SignContentVO();
        authVO.setOriginal(object.getString("original"));
        authVO.setSignCustomerId(object.getString("signCustomerId"));
        authVO.setSignCustomerName(object.getString("signCustomerName"));
        authVO.setCoreCustomerName(object.getString("coreCustomerName"));
        authVO.setOrgName(object.getString("orgName"));
        // Without an agreementList key, the agreement list setter is never called.
        if(object.containsKey("agreementList"))
            authVO.setAgreementList(new AgreementVO(object.getString("agreementList")).getList());
        return authVO;
    }
}
