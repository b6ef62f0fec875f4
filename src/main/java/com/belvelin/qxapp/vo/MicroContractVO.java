/*
 * Describes a micro-contract offer: the loan and repayment accounts, rates, fees, amounts and a
 * list of sibling MicroContractVO entries keyed by document id. An instance is built from JSON
 * through MicroContractParser or by setters; getByDocId then picks one entry from contractVOs and
 * copies this parent's accounts, apply amount and loan rate onto it. Because setLoanRate scales
 * its input while getByDocId copies the field directly, the rate stays in the scaled form on both
 * parent and child.
 */
package com.belvelin.qxapp.vo;

import com.belvelin.auth.vo.FinancingAccountVO;
import com.belvelin.common.vo.EntityIdVO;
import com.belvelin.qxapp.parser.MicroContractParser;

import java.util.List;

/**
 * 获取微合同信息
 */
public class MicroContractVO extends EntityIdVO<MicroContractVO> {

    private static final long serialVersionUID = 5565268947904818431L;

    /**
     * 贷款资金账户
     */
    private FinancingAccountVO loanAccountVO;

    /**
     * 还款资金账户
     */
    private FinancingAccountVO returnAccountVO;

    /**
     * 微合同信息
     */
    private String microContract;

    /**
     * 服务商
     */
    private String institutionName;

    /**
     * 年化利率
     */
    private double interestRate;


    /**
     * 服务费利率
     */
    private double feeRate;

    /**
     * 放款利息
     */
    private double interest;

    /**
     * 服务费
     */
    private double fee;

    /**
     * 总费用
     */
    private double totalCost;

    /**
     * 原始利率
     */
    private double originalRate;

    /**
     * 真实利率
     */
    private double realRate;

    /**
     * 贷款利率
     */
    private double loanRate;

    /**
     * 单据金额
     */
    private String documentAmount;

    /**
     * 申请融资金额
     */
    private String applyAmount;

    /**
     * 其他的微合同
     */
    private List<MicroContractVO> contractVOs;

    /**
     * 单据Id
     */
    private String docId;

    /**
     * 服务商金额
     */
    private double amount;

    /**
     * 总费用（原始）
     */
    private double originalTotalCost;

    private boolean groupon;

    public MicroContractVO() {
    }

    /**
     * 按单据Id查找微合同，并带上本对象的账户、申请金额和贷款利率
     */
    public MicroContractVO getByDocId(String docId) {
        // contractVOs must be set before this call, and each entry visited must have a non-null
        // docId, otherwise the loop throws NullPointerException.
        for (MicroContractVO vo : contractVOs) {
            // The first entry with an equal docId wins; later duplicates are never reached.
            if (vo.getDocId().equals(docId)) {
                // The matching child is changed in place, so the list keeps the copied accounts
                // and amount after the call, and parent and child then share the same account
                // instances.
                vo.setLoanAccountVO(loanAccountVO);
                vo.setReturnAccountVO(returnAccountVO);
                vo.setApplyAmount(applyAmount);
                // Assigns the field instead of calling setLoanRate so the value, already divided
                // by 100 on the parent, is not divided a second time; for example 0.054 stays
                // 0.054 rather than becoming 0.00054.
                vo.loanRate = loanRate;
                return vo;
            }
        }
        // Returns null when no entry matches, including when contractVOs is empty.
        return null;
    }

    /**
     * Each call creates a new MicroContractParser and passes it with the JSON text to the
     * EntityIdVO base constructor.
     */
    public MicroContractVO(String json) {
        super(json, new MicroContractParser());
    }

    public FinancingAccountVO getLoanAccountVO() {
        return loanAccountVO;
    }

    public void setLoanAccountVO(FinancingAccountVO loanAccountVO) {
        this.loanAccountVO = loanAccountVO;
    }

    public FinancingAccountVO getReturnAccountVO() {
        return returnAccountVO;
    }

    public void setReturnAccountVO(FinancingAccountVO returnAccountVO) {
        this.returnAccountVO = returnAccountVO;
    }

    public String getMicroContract() {
        return microContract;
    }

    public void setMicroContract(String microContract) {
        this.microContract = microContract;
    }

    public String getInstitutionName() {
        return institutionName;
    }

    public void setInstitutionName(String institutionName) {
        this.institutionName = institutionName;
    }

    public double getInterestRate() {
        return interestRate;
    }

    public void setInterestRate(double interestRate) {
        this.interestRate = interestRate;
    }

    public double getFeeRate() {
        return feeRate;
    }

    public void setFeeRate(double feeRate) {
        this.feeRate = feeRate;
    }

    public double getInterest() {
        return interest;
    }

    public void setInterest(double interest) {
        this.interest = interest;
    }

    public double getFee() {
        return fee;
    }

    public void setFee(double fee) {
        this.fee = fee;
    }

    public double getTotalCost() {
        return totalCost;
    }

    public void setTotalCost(double totalCost) {
        this.totalCost = totalCost;
    }

    public double getLoanRate() {
        return loanRate;
    }

    public void setLoanRate(double loanRate) {
        // Stores the input divided by 100.0, so a value of 5.4 is kept as 0.054 and getLoanRate
        // returns 0.054; passing a value read from getLoanRate back in divides it again.
        this.loanRate = loanRate / 100.0;
    }

    public String getDocumentAmount() {
        return documentAmount;
    }

    public void setDocumentAmount(String documentAmount) {
        this.documentAmount = documentAmount;
    }

    public String getApplyAmount() {
        return applyAmount;
    }

    public void setApplyAmount(String applyAmount) {
        this.applyAmount = applyAmount;
    }

    public List<MicroContractVO> getContractVOs() {
        return contractVOs;
    }

    /**
     * Entries are MicroContractVO objects themselves; getByDocId searches this same list instance.
     */
    public void setContractVOs(List<MicroContractVO> contractVOs) {
        this.contractVOs = contractVOs;
    }

    public String getDocId() {
        return docId;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public double getOriginalTotalCost() {
        return originalTotalCost;
    }

    public void setOriginalTotalCost(double originalTotalCost) {
        this.originalTotalCost = originalTotalCost;
    }

    public boolean isGroupon() {
        return groupon;
    }

    public void setGroupon(boolean groupon) {
        this.groupon = groupon;
    }

    public double getOriginalRate() {
        return originalRate;
    }

    public void setOriginalRate(double originalRate) {
        this.originalRate = originalRate;
    }

    public double getRealRate() {
        return realRate;
    }

    public void setRealRate(double realRate) {
        this.realRate = realRate;
    }
}
