package com.belvelin.qxapp.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvelin.common.parser.ListParser;
import com.belvelin.qxapp.vo.FinancingSummaryVO;

/**
 * Parses one financing cost summary (loanCostSummary: financingSummary and each
 * financingSummaryDetails entry).
 */
public class FinancingSummaryParser extends ListParser<FinancingSummaryVO> {

    @Override
    public FinancingSummaryVO parseItem(String json) {
        JSONObject jsonObject = JSON.parseObject(json);
        FinancingSummaryVO vo = new FinancingSummaryVO();
        vo.setCalendarDate(jsonObject.getLongValue("calendarDate"));
        vo.setFee(jsonObject.getDoubleValue("fee"));
        vo.setInterestAmount(jsonObject.getDoubleValue("interestAmount"));
        vo.setLendingAmount(jsonObject.getDoubleValue("lendingAmount"));
        vo.setTotalCost(jsonObject.getDoubleValue("totalCost"));
        vo.setMonthNum(jsonObject.getIntValue("monthNum"));
        vo.setYearNum(jsonObject.getIntValue("yearNum"));
        return vo;
    }
}
