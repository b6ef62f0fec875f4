package com.belvelin.qxapp.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvelin.common.parser.ListParser;
import com.belvelin.qxapp.vo.DocItemVO;

/**
 * Parses one financing or repayment document.
 */
public class DocItemParser extends ListParser<DocItemVO> {

    @Override
    public DocItemVO parseItem(String json) {
        JSONObject jsonObject = JSON.parseObject(json);
        DocItemVO vo = new DocItemVO();
        vo.setId(jsonObject.getString("id"));
        vo.setAmount(jsonObject.getDoubleValue("amount"));
        vo.setDocumentNo(jsonObject.getString("documentNo"));
        vo.setStartTime(jsonObject.getLongValue("startTime"));
        vo.setLoanDueDate(jsonObject.getLongValue("loanDueDate"));
        vo.setArDueDate(jsonObject.getLongValue("arDueDate"));
        vo.setCost(jsonObject.getDoubleValue("cost"));
        vo.setLendingAmount(jsonObject.getDoubleValue("lendingAmount"));
        vo.setRealAmount(jsonObject.getDoubleValue("realAmount"));
        vo.setLendingDate(jsonObject.getLongValue("lendingDate"));
        vo.setPaidPrincipal(jsonObject.getDoubleValue("paidPrincipal"));
        vo.setPaidInterest(jsonObject.getDoubleValue("paidInterest"));
        vo.setPaidFee(jsonObject.getDoubleValue("paidFee"));
        vo.setPrincipalBalance(jsonObject.getDoubleValue("principalBalance"));
        vo.setFeeBalance(jsonObject.getDoubleValue("feeBalance"));
        vo.setInterestBalance(jsonObject.getDoubleValue("interestBalance"));
        vo.setOverdueFee(jsonObject.getDoubleValue("overdueFee"));
        vo.setOverdueInterest(jsonObject.getDoubleValue("overdueInterest"));
        vo.setOverDueDays(jsonObject.getIntValue("overDueDays"));
        // The contract id usually comes from the list the document was fetched for (see
        // DocItemVO.getContractId), so it is taken here only when the reply carries it.
        if (jsonObject.containsKey("contractId")) {
            vo.setContractId(jsonObject.getString("contractId"));
        }
        return vo;
    }
}
