/*
 * Public-field holder for a financing contract summary: totals, the available day and amount
 * ranges, the core customer, the remaining credit line, frozen and service status, and the related
 * document ids; it contains no logic.
 */
package com.belvelin.qxapp.vo;

import java.util.List;

public class ContractFinaningInfoVO {

    public int totalNumber;
    public double totalLoanAmount;
    public double totalLoanCost;
    public int maxAvailableDays;
    public int minAvailableDays;
    public double minCanApplyAmount;
    public double maxCanApplyAmount;
    public String coreCustomerName;
    public String coreCustomerId;
    public String contractId;
    public double canUseCreditLine;
    public boolean frozen;
    public int serviceStatus;

    public List<String> documentIds;

}
