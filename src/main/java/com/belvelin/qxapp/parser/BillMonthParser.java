package com.belvelin.qxapp.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvelin.common.parser.ListParser;
import com.belvelin.qxapp.vo.BillMonthVO;

/**
 * Parses one month of the monthly bill (monthlybills billBodyList).
 */
public class BillMonthParser extends ListParser<BillMonthVO> {

    @Override
    public BillMonthVO parseItem(String json) {
        JSONObject jsonObject = JSON.parseObject(json);
        BillMonthVO vo = new BillMonthVO();
        vo.setIncome(jsonObject.getDoubleValue("income"));
        vo.setExpenditure(jsonObject.getDoubleValue("expenditure"));
        return vo;
    }
}
