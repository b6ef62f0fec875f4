package com.belvelin.qxapp.vo;

import java.util.List;

/**
 * Repayment totals, with the per-document rows kept in details.
 */
public class RepayStatVO {
    public int totalCount;//还款总笔数
    public double principalBalance;//所有的本金
    public double interestBalance;//所有的利息
    public double feeBalance;//费用合计
    public int notDueCount;//未到期未还款订单个数
    public int dueCount;//当天到期未还款订单个数
    public int overdueCount;//逾期未全额还款个数
    public double overdueInterest;//所有逾期的利息
    public double overdueFee;//所有的逾期费用

    /**
     * Null unless assigned.
     */
    public List<RepayDocInfoVO> details;
}
