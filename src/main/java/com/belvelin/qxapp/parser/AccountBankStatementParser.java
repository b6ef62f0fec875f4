package com.belvelin.qxapp.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvelin.common.parser.ListParser;
import com.belvelin.qxapp.vo.AccountBankStatementVO;

/**
 * Parses one bank statement line (getAccountAssociatedTxns results).
 */
public class AccountBankStatementParser extends ListParser<AccountBankStatementVO> {

    @Override
    public AccountBankStatementVO parseItem(String json) {
        JSONObject jsonObject = JSON.parseObject(json);
        AccountBankStatementVO vo = new AccountBankStatementVO();
        vo.setAmount(jsonObject.getDoubleValue("amount"));
        vo.setBankTransactionId(jsonObject.getString("bankTransactionId"));
        vo.setSummary(jsonObject.getString("summary"));
        vo.setDcType(jsonObject.getString("dcType"));
        vo.setTxnTime(jsonObject.getString("txnTime"));
        vo.setTxnTimeStamp(jsonObject.getLongValue("txnTimeStamp"));
        // 流水详情页展示原始数据
        vo.setItemJSONObject(jsonObject);
        return vo;
    }
}
