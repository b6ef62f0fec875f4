/*
 * Contract details shown on a home screen card: core customer name, usable credit line, contract
 * state, contract id, a buyer flag and a recourse flag, parsed by HomeContractParser through the
 * EntityIdVO constructor. Only accessors are declared here.
 */
package com.belvelin.qxapp.vo;

import com.belvelin.common.vo.EntityIdVO;
import com.belvelin.qxapp.parser.HomeContractParser;

/**
 * 首页卡片上的合同信息
 */
public class HomeContractVO  extends EntityIdVO<HomeContractVO> {
    private static final long serialVersionUID = 2520256997177320526L;

    private String coreCustomerName;
    private double canUseCreditLine;
    private int contractState;
    private String contractId;
    private boolean isBuyer;
    private boolean hasRecourse;


    public HomeContractVO() {
        super();
    }

    public HomeContractVO(String textsource) {

        super(textsource, new HomeContractParser());
    }

    public String getCoreCustomerName() {
        return coreCustomerName;
    }

    public void setCoreCustomerName(String coreCustomerName) {
        this.coreCustomerName = coreCustomerName;
    }

    public double getCanUseCreditLine() {
        return canUseCreditLine;
    }

    public void setCanUseCreditLine(double canUseCreditLine) {
        this.canUseCreditLine = canUseCreditLine;
    }

    /**
     * Stored as the raw int given by the parser; this class does not interpret its values.
     */
    public int getContractState() {
        return contractState;
    }

    public void setContractState(int contractState) {
        this.contractState = contractState;
    }

    public String getContractId() {
        return contractId;
    }

    public void setContractId(String contractId) {
        this.contractId = contractId;
    }

    /**
     * The accessors follow JavaBean boolean naming: the isBuyer field is exposed as the property
     * "buyer" through isBuyer/setBuyer, and hasRecourse through isHasRecourse/setHasRecourse, so
     * renaming them changes the property names that bean-based tools see.
     */
    public boolean isBuyer() {
        return isBuyer;
    }

    public void setBuyer(boolean buyer) {
        isBuyer = buyer;
    }

    public boolean isHasRecourse() {
        return hasRecourse;
    }

    public void setHasRecourse(boolean hasRecourse) {
        this.hasRecourse = hasRecourse;
    }
}
