package com.belvelin.qxapp.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvelin.common.parser.ListParser;
import com.belvelin.qxapp.vo.HomeDataVO;

/**
 * Parses the home data of the loaner (getLoanerInfo result).
 */
public class HomeDataParser extends ListParser<HomeDataVO> {

    @Override
    public HomeDataVO parseItem(String json) {
        JSONObject jsonObject = JSON.parseObject(json);
        HomeDataVO vo = new HomeDataVO();
        vo.setArrivedToday(jsonObject.getDoubleValue("arrivedToday"));
        vo.setNeedRepayAmount(jsonObject.getDoubleValue("needRepayAmount"));
        vo.setCanApplyAmount(jsonObject.getDoubleValue("canApplyAmount"));
        vo.setOverdueFees(jsonObject.getDoubleValue("overdueFees"));
        vo.setFeesBalance(jsonObject.getDoubleValue("feesBalance"));
        vo.setCanApplyCount(jsonObject.getIntValue("canApplyCount"));
        vo.setNeedRepayCount(jsonObject.getIntValue("needRepayCount"));
        // An absent contractList gives an empty list.
        vo.setContractList(new HomeContractParser().parseList(jsonObject.getString("contractList")));
        return vo;
    }
}
