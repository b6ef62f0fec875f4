package com.belvelin.qxapp.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvelin.common.parser.ListParser;
import com.belvelin.qxapp.vo.HomeContractVO;

/**
 * Parses one contract of the home card (getLoanerInfo contractList).
 */
public class HomeContractParser extends ListParser<HomeContractVO> {

    @Override
    public HomeContractVO parseItem(String json) {
        JSONObject jsonObject = JSON.parseObject(json);
        HomeContractVO vo = new HomeContractVO();
        vo.setCoreCustomerName(jsonObject.getString("coreCustomerName"));
        vo.setCanUseCreditLine(jsonObject.getDoubleValue("canUseCreditLine"));
        vo.setContractState(jsonObject.getIntValue("contractState"));
        vo.setContractId(jsonObject.getString("contractId"));
        vo.setBuyer(jsonObject.getBooleanValue("isBuyer"));
        vo.setHasRecourse(jsonObject.getBooleanValue("hasRecourse"));
        return vo;
    }
}
