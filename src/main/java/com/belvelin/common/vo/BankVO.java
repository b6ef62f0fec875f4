package com.belvelin.common.vo;

import com.belvelin.common.parser.BankParser;

/**
 * 银行信息VO
 */
public class BankVO extends EntityIdVO<BankVO> {

    private static final long serialVersionUID = -3157650285129763382L;

    private String bankId;

    private String bankName;

    private String branchName;

    private String logoURL;

    private String cnaps;

    private String maxLimit;

    private boolean enabled;

    public BankVO() {
    }

    public BankVO(String json) {
        super(json, new BankParser());
    }

    public String getBankId() {
        return bankId;
    }

    public void setBankId(String bankId) {
        this.bankId = bankId;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBranchName() {
        return branchName;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    public String getLogoURL() {
        return logoURL;
    }

    public void setLogoURL(String logoURL) {
        this.logoURL = logoURL;
    }

    public String getCnaps() {
        return cnaps;
    }

    public void setCnaps(String cnaps) {
        this.cnaps = cnaps;
    }

    public String getMaxLimit() {
        return maxLimit;
    }

    public void setMaxLimit(String maxLimit) {
        this.maxLimit = maxLimit;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
