/*
 * Extends the cashier bank card VO with int flags, the account holder name, a customer id and a
 * payment reference id, filled from text by BankAccountInfoParser through the base constructor.
 * Apart from the two constructors, only accessors are declared here.
 */
package com.belvelin.qxapp.vo;

import com.belvelin.cashier.vo.BaseBankCardVO;
import com.belvelin.qxapp.parser.BankAccountInfoParser;

public class BankAccountInfoVO extends BaseBankCardVO<BankAccountInfoVO> {

    public BankAccountInfoVO() {
        super();
    }

    /**
     * Text parsing is done by the base class, which is given the parser for this type.
     */
    public BankAccountInfoVO(String textsource) {
        super(textsource, new BankAccountInfoParser());
    }

    /**
     * These flags are stored as plain ints exactly as the parser sets them; nothing in this class
     * interprets their values.
     */
    private int deleteFlag;
    private int enterpriseFlag;
    private int verifyFlag;
    private int sameNameFlag;
    private String bankAcctName;
    private String customerId;
    private String paymentRefId;

    public int getDeleteFlag() {
        return deleteFlag;
    }

    public void setDeleteFlag(int deleteFlag) {
        this.deleteFlag = deleteFlag;
    }

    public int getVerifyFlag() {
        return verifyFlag;
    }

    public void setVerifyFlag(int verifyFlag) {
        this.verifyFlag = verifyFlag;
    }

    public int getEnterpriseFlag() {
        return enterpriseFlag;
    }

    public void setEnterpriseFlag(int enterpriseFlag) {
        this.enterpriseFlag = enterpriseFlag;
    }

    public String getBankAcctName() {
        return bankAcctName;
    }

    public void setBankAcctName(String bankAcctName) {
        this.bankAcctName = bankAcctName;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getPaymentRefId() {
        return paymentRefId;
    }

    public void setPaymentRefId(String paymentRefId) {
        this.paymentRefId = paymentRefId;
    }

    public int getSameNameFlag() {
        return sameNameFlag;
    }

    public void setSameNameFlag(int sameNameFlag) {
        this.sameNameFlag = sameNameFlag;
    }

    private static final long serialVersionUID = 3085941499053349930L;
}
