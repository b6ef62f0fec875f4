/*
 * Maps a signing JSON object onto a SignVO, copying each string field only when its key is present
 * and deserialising the optional loanAccount into a FinancingAccountInSignVO. The hasAccount flag
 * is worked out from that account rather than read from the JSON.
 */
package com.belvelin.auth.convert;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvelin.auth.vo.FinancingAccountInSignVO;
import com.belvelin.auth.vo.SignVO;
import com.belvelin.common.parser.ListParser;

public class SignConverter extends ListParser {
    @Override
    public Object parseItem(String json) {
        return parseSign(json);
    }

    public SignVO parseSign(String result){
        SignVO signVO = new SignVO();
        JSONObject object = JSON.parseObject(result);
        if(object.containsKey("coreName")){
            signVO.setCoreName(object.getString("coreName"));
        }
        if(object.containsKey("quota")){
            signVO.setQuota(object.getString("quota"));
        }
        if(object.containsKey("interestRate")){
            signVO.setInterestRate(object.getString("interestRate"));
        }
        if(object.containsKey("feeRate")){
            signVO.setFeeRate(object.getString("feeRate"));
        }
        if(object.containsKey("loanDays")){
            // loanDays and returnDays stay strings; no numeric conversion is done here.
            signVO.setLoanDays(object.getString("loanDays"));
        }
        if(object.containsKey("loanRate")){
            signVO.setLoanRate(object.getString("loanRate"));
        }
        if(object.containsKey("returnDays")){
            signVO.setReturnDays(object.getString("returnDays"));
        }
        if(object.containsKey("content")){
            signVO.setContent(object.getString("content"));
        }
        if(object.containsKey("url")){
            // The JSON url key is stored as the PDF URL, and signCustomerId and signCustomerName
            // below fill the customer fields.
            signVO.setPdfURL(object.getString("url"));
        }
        if(object.containsKey("signCustomerId")){
            signVO.setCustomerId(object.getString("signCustomerId"));
        }
        if(object.containsKey("signCustomerName")){
            signVO.setCustomerName(object.getString("signCustomerName"));
        }
        if(object.containsKey("original")){
            signVO.setOriginal(object.getString("original"));
        }
        // institutionName is set first so that orgName, checked next, wins when both keys are
        // present.
        if(object.containsKey("institutionName")){
            signVO.setInstitutionName(object.getString("institutionName"));
        }
        // 将orgName转化为institutionName
        if(object.containsKey("orgName")){
            signVO.setInstitutionName(object.getString("orgName"));
        }
        // hasAccount starts false and becomes true only when loanAccount is non-null and
        // deserialises to an object with a non-null id; for example, an account without an id
        // leaves the flag false.
        signVO.setHasAccount(false);
        if(object.containsKey("loanAccount")){
            String loanAccount = object.getString("loanAccount");
            if(loanAccount != null){
                FinancingAccountInSignVO vo = JSON.parseObject(loanAccount, FinancingAccountInSignVO.class);
                if(vo != null && vo.getId() != null){
                    signVO.setHasAccount(true);
                }
                // The parsed account is stored even when it has no id, so loanAccount may be set
                // while hasAccount is false.
                signVO.setLoanAccount(vo);
            }
        }
        return signVO;
    }
}
