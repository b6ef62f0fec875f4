/*
 * One financing document row: amounts, document number, start and due dates, cost and lending
 * figures, repayment balances and overdue data, parsed by DocItemParser and handed to the cashier
 * as a DocumentInfo. setStartTime and setLoanDueDate take long values and store them converted
 * with TimeUtil.toDate, and setLoanDueDate also caches a formatted string. lendingDate and
 * arDueDate stay as longs and are formatted again on every string getter call. getContractId
 * throws until setContractId has been called.
 */
package com.belvelin.qxapp.vo;

import com.belvelin.cashier.controller.DocumentInfo;
import com.belvelin.qxapp.parser.DocItemParser;
import com.garnovio.tools.utils.TimeUtil;

import java.util.Date;

public class DocItemVO extends SelectedItemTipVO<DocItemVO> implements DocumentInfo {
    private static final long serialVersionUID = -1021795349541374902L;
    /**
     * 贷款金额，应收账金额
     */
    private double amount;
    /**
     * 单据号
     */
    private String documentNo;
    private Date startTime;
    /**
     * 贷款到期日
     */
    private Date loanDueDate;

    /**
     * Set only inside setLoanDueDate, so it stays null until that setter runs.
     */
    private String loanDueDateString;

    /**
     * 额度占用结束日期
     */
    private long arDueDate;
    /**
     * 融资服务费用
     */
    private double cost;
    /**
     * 最终融资金额
     */
    private double lendingAmount;
    /**
     * 关联金融合同编号
     */
    private String contractId;

    /**
     * 融资金额
     */
    private double realAmount;


    private long lendingDate;
    /**
     * The paid and balance figures are stored exactly as given; nothing here relates them to one
     * another or to amount.
     */
    private double paidPrincipal;
    private double paidInterest;
    private double paidFee;
    private double principalBalance;
    private double feeBalance;
    private double interestBalance;
    private double overdueFee;
    private double overdueInterest;
    private int overDueDays;


    public String getLoanDueDateString() {
        return loanDueDateString;
    }

    public String getLendingDateString() {
        return TimeUtil.formatDate(TimeUtil.toDate(Long.valueOf(lendingDate)), "-");
    }

    /**
     * Formats the Date that setStartTime stored, with "-" as the separator.
     */
    public String getStartDateString() {
        return TimeUtil.formatDate(startTime, "-");
    }


    public DocItemVO() {
        super();
    }

    public DocItemVO(String textsource) {
        super(textsource, new DocItemParser());
    }

    public String getDocumentNo() {
        return documentNo;
    }

    public void setDocumentNo(String documentNo) {
        this.documentNo = documentNo;
    }

    public Date getStartTime() {
        return startTime;
    }

    /**
     * Takes a long but keeps the converted Date, so the setter and getStartTime use different
     * types.
     */
    public void setStartTime(long startTime) {
        this.startTime = TimeUtil.toDate(startTime);
    }

    public Date getLoanDueDate() {
        return loanDueDate;
    }

    /**
     * The Date and its formatted string are updated together here, which keeps
     * getLoanDueDateString in step with loanDueDate.
     */
    public void setLoanDueDate(long loanDueDate) {
        this.loanDueDate = TimeUtil.toDate(loanDueDate);
        loanDueDateString = TimeUtil.formatDate(this.loanDueDate, "-");
    }

    public long getArDueDate() {
        return arDueDate;
    }

    public String getArDueDateString() {
        return TimeUtil.formatDate(TimeUtil.toDate(Long.valueOf(arDueDate)), "-");
    }

    public void setArDueDate(long arDueDate) {
        this.arDueDate = arDueDate;
    }

    public double getCost() {
        return cost;
    }

    public void setCost(double cost) {
        this.cost = cost;
    }

    public double getLendingAmount() {
        return lendingAmount;
    }

    public void setLendingAmount(double lendingAmount) {
        this.lendingAmount = lendingAmount;
    }

    /**
     * Callers must set the contract id after loading the documents; a null id throws
     * IllegalArgumentException instead of returning null.
     */
    public String getContractId() {
        if (contractId == null) {
            throw new IllegalArgumentException("获取融资单据后需要setContractId");
        }
        return contractId;
    }

    public void setContractId(String contractId) {
        this.contractId = contractId;
    }

    public double getRealAmount() {
        return realAmount;
    }

    public void setRealAmount(double realAmount) {
        this.realAmount = realAmount;
    }

    /**
     * For DocumentInfo, the id comes from the base entity id rather than documentNo, and the
     * amount is realAmount rather than amount or lendingAmount.
     */
    @Override
    public String getDocId() {
        return this.getId();
    }

    @Override
    public double getDocAmount() {
        return this.getRealAmount();
    }

    public long getLendingDate() {
        return lendingDate;
    }

    public void setLendingDate(long lendingDate) {
        this.lendingDate = lendingDate;
    }

    public double getPaidPrincipal() {
        return paidPrincipal;
    }

    public void setPaidPrincipal(double paidPrincipal) {
        this.paidPrincipal = paidPrincipal;
    }

    public double getPaidInterest() {
        return paidInterest;
    }

    public void setPaidInterest(double paidInterest) {
        this.paidInterest = paidInterest;
    }

    public double getPaidFee() {
        return paidFee;
    }

    public void setPaidFee(double paidFee) {
        this.paidFee = paidFee;
    }

    public double getPrincipalBalance() {
        return principalBalance;
    }

    public void setPrincipalBalance(double principalBalance) {
        this.principalBalance = principalBalance;
    }

    public double getFeeBalance() {
        return feeBalance;
    }

    public void setFeeBalance(double feeBalance) {
        this.feeBalance = feeBalance;
    }

    public double getInterestBalance() {
        return interestBalance;
    }

    public void setInterestBalance(double interestBalance) {
        this.interestBalance = interestBalance;
    }

    public double getOverdueFee() {
        return overdueFee;
    }

    public void setOverdueFee(double overdueFee) {
        this.overdueFee = overdueFee;
    }

    public double getOverdueInterest() {
        return overdueInterest;
    }

    public void setOverdueInterest(double overdueInterest) {
        this.overdueInterest = overdueInterest;
    }

    public int getOverDueDays() {
        return overDueDays;
    }

    public void setOverDueDays(int overDueDays) {
        this.overDueDays = overDueDays;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }
}
