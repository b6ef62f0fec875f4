/*
 * Copies one contract JSON object into a ContractVO field by field. Ids and names are read as
 * strings, the state as an int, the start and due dates as longs, and the credit line and three
 * rates as doubles. parseItem applies the same mapping to each element when a list is parsed.
 */
package com.belvelin.auth.convert;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvelin.auth.vo.ContractVO;
import com.belvelin.common.parser.ListParser;

public class ContractConverter extends ListParser {
    @Override
    public Object parseItem(String json) {
        return parseContract(json);
    }

    public ContractVO parseContract(String result) {
        ContractVO contractVO = new ContractVO();
        JSONObject object = JSON.parseObject(result);
        contractVO.setContractId(object.getString("contractId"));
        contractVO.setInstitutionId(object.getString("institutionId"));
        contractVO.setInstitutionName(object.getString("institutionName"));
        contractVO.setBuyerId(object.getString("buyerId"));
        contractVO.setContractPkey(object.getString("contractPkey"));
        contractVO.setBuyerName(object.getString("buyerName"));
        contractVO.setSellerId(object.getString("sellerId"));
        contractVO.setSellerName(object.getString("sellerName"));
        // The numeric getters return 0 or 0.0 for a missing or null key, so after conversion an
        // absent value cannot be told apart from a real zero.
        contractVO.setContractState(object.getIntValue("contractState"));
        contractVO.setStartDate(object.getLongValue("startDate"));
        contractVO.setDueDate(object.getLongValue("dueDate"));
        contractVO.setCreditLine(object.getDoubleValue("creditLine"));
        contractVO.setLoanRate(object.getDoubleValue("loanRate"));
        contractVO.setCreditRate(object.getDoubleValue("creditRate"));
        contractVO.setParentCreditRate(object.getDoubleValue("parentCreditRate"));
        return contractVO;
    }
}
