/*
 * Holds one bank statement line (amount, transaction id, summary, dcType, time text and
 * timestamp), filled from text by AccountBankStatementParser through the EntityIdVO constructor.
 * It also builds a month label from the timestamp, which lets lines be grouped by month, and
 * caches that label after the first call.
 */
package com.belvelin.qxapp.vo;

import com.alibaba.fastjson.JSONObject;
import com.belvelin.common.vo.EntityIdVO;
import com.belvelin.qxapp.parser.AccountBankStatementParser;

import java.util.Calendar;

public class AccountBankStatementVO extends EntityIdVO<AccountBankStatementVO>{

    private double amount;
    private String bankTransactionId;
    private String summary;
    private String dcType;
    private String txnTime;
    private long txnTimeStamp;
    private String monthStr;

    private JSONObject itemJSONObject;
    /**
     * Parsing is handed to the base class together with the parser for this type.
     */
    public AccountBankStatementVO(String textsource) {

        super(textsource, new AccountBankStatementParser());
    }

    public AccountBankStatementVO() {

        super();

    }
    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getBankTransactionId() {
        return bankTransactionId;
    }

    public void setBankTransactionId(String bankTransactionId) {
        this.bankTransactionId = bankTransactionId;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getDcType() {
        return dcType;
    }

    public void setDcType(String dcType) {
        this.dcType = dcType;
    }
    public String getTxnTime() {
        return txnTime;
    }

    public void setTxnTime(String txnTime) {
        this.txnTime = txnTime;
    }

    public long getTxnTimeStamp() {
        return txnTimeStamp;
    }

    public void setTxnTimeStamp(long txnTimeStamp) {
        this.txnTimeStamp = txnTimeStamp;
    }

    /**
     * The label is computed once and cached, so calling setTxnTimeStamp afterwards does not change
     * it. Calendar.MONTH counts from 0, hence the + 1. A March timestamp from the current year
     * gives "3 月", and one from an earlier year gives the year followed by " 年 3 月".
     */
    public String getMonthStr() {
        if (monthStr == null) {
            Calendar target_calendar = Calendar.getInstance();
            target_calendar.setTimeInMillis(getTxnTimeStamp());
            int year = target_calendar.get(Calendar.YEAR);
            int month = target_calendar.get(Calendar.MONTH) + 1;
            int year_now = Calendar.getInstance().get(Calendar.YEAR);
            if (year == year_now) {
                monthStr = month + " 月";
                return monthStr;
            }
            monthStr = year + " 年 " + month + " 月";
        }
        return monthStr;
    }

    public JSONObject getItemJSONObject() {
        return itemJSONObject;
    }

    public void setItemJSONObject(JSONObject itemJSONObject) {
        this.itemJSONObject = itemJSONObject;
    }

    private static final long serialVersionUID = -529639477144177323L;
}
