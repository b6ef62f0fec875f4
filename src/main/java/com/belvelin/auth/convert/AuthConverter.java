/*
 * Maps an authorization JSON object onto an AuthVO. Quota, interest rate, loan days and state are
 * copied directly, the titles and reasons arrays are each joined into one string, and three file
 * entries are read from the nested data object. Those file entries are built by handing raw JSON
 * strings to AuthFileVO, two as single items and one as a list.
 */
package com.belvelin.auth.convert;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belvelin.auth.vo.AuthFileVO;
import com.belvelin.auth.vo.AuthVO;
import com.belvelin.common.parser.ListParser;

import java.util.List;

public class AuthConverter extends ListParser {

    @Override
    public Object parseItem(String json) {
        return parseAuth(json);
    }

    public AuthVO parseAuth(String result){
        JSONObject object = JSONObject.parseObject(result);
        AuthVO authVO = new AuthVO();
        authVO.setQuota(object.getString("quota"));
        authVO.setInterestRate(object.getString("interestRate"));
        // getIntValue yields 0 when loanDays or state is missing.
        authVO.setLoanDays(object.getIntValue("loanDays"));
        authVO.setState(object.getIntValue("state"));
        // The titles and reasons keys must both be present: getJSONArray returns null for a
        // missing key, and size() would then throw.
        JSONArray titles = object.getJSONArray("titles");
        int length = titles.size();
        if(length > 0){
            StringBuffer titlesBuffer = new StringBuffer();
            for (int index = 0; index < length; index++){
                titlesBuffer.append(titles.getString(index) + ";");
            }
            // Drops the trailing separator, so ["a","b"] becomes "a;b;" and then "a;b"; an empty
            // array skips this block and leaves titles unset.
            titlesBuffer.deleteCharAt(titlesBuffer.length() - 1);
            authVO.setTitles(titlesBuffer.toString());
        }
        JSONArray reasons = object.getJSONArray("reasons");
        length = reasons.size();
        if(length > 0){
            StringBuffer reasonBuffer = new StringBuffer();
            for (int index = 0; index < length; index++){
                reasonBuffer.append(reasons.getString(index) + ";");
            }
            reasonBuffer.deleteCharAt(reasonBuffer.length() - 1);
            authVO.setReasons(reasonBuffer.toString());
        }
        // The data object must be present; businessL and og are each read as one file, and con is
        // read as a list of files.
        JSONObject record = object.getJSONObject("data");
        AuthFileVO authFileVO = new AuthFileVO(record.getString("businessL")).get();
        authVO.setBusinessLicenseVO(authFileVO);
        AuthFileVO ogAuthFileVO = new AuthFileVO(record.getString("og")).get();
        authVO.setOrgCodeVO(ogAuthFileVO);
        List<AuthFileVO> conFileVOs = new AuthFileVO(record.getString("con")).getList();
        authVO.setContractVOs(conFileVOs);
        return authVO;
    }
}
