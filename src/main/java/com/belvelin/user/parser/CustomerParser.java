/*
 * Turns one customer JSON object string into a CustomerVO; parseItem delegates to parseCustomer,
 * and list parsing comes from ListParser.
 */
package com.belvelin.user.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvelin.common.parser.ListParser;
import com.belvelin.user.vo.CapitalVO;
import com.belvelin.user.vo.CustomerVO;

/**
 * 客户数据解析器 <br>
 * 主要是解析CustomerVO
 * 
 */
public class CustomerParser extends ListParser {

    @Override
    public Object parseItem(String str) {
        return parseCustomer(str);
    }

    /**
     * contractState, customerState and isSeller become 0 or false when missing. The contract id
     * and the deposit rate are set only when their keys are present.
     */
    public CustomerVO parseCustomer(String str) {
        JSONObject json = JSON.parseObject(str);
        CustomerVO customer = new CustomerVO();
        customer.setCustomerName(json.getString("coreCustomerName"));
        customer.setContractState(json.getIntValue("contractState"));
        customer.setCustomerState(json.getIntValue("customerState"));
        customer.setId(json.getString("coreCustomerId"));
        customer.setSeller(json.getBooleanValue("isSeller"));
        if (json.containsKey("relationContractId")) {
            customer.setContractId(json.getString("relationContractId"));
        }
        if(json.containsKey("securityDepositRate")){
            customer.setSecurityDepositRate(json.getString("securityDepositRate"));
        }

        // A CapitalVO is attached only when "capitalId" exists, so with only "capitalName" present
        // the customer gets no CapitalVO. When both keys exist, the name and the id go into one
        // shared object.
        CapitalVO capitalVO = null;
        if (json.containsKey("capitalName")){
            capitalVO = new CapitalVO();
            capitalVO.setCapitalName(json.getString("capitalName"));
        }
        if (json.containsKey("capitalId")){
            if (capitalVO == null) {
                capitalVO = new CapitalVO();
            }
            capitalVO.setId(json.getString("capitalId"));
            customer.setCapitalVO(capitalVO);
        }

        return customer;
    }

}
