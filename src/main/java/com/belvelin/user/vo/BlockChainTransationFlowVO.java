/*
 * Flat record of one transaction-flow step, with every field public: who acted, when the step
 * started, was confirmed and timed out, the asset addresses involved, and the bank account
 * details.
 */
package com.belvelin.user.vo;

import java.io.Serializable;

public class BlockChainTransationFlowVO implements Serializable {

    public int id;
    public String flowStatus;
    public String tradeAction;
    public String tradeActor;
    public String comment;
    public long initiateTime;
    public String accountName;
    public String branchBank;
    public String payerName;
    public double predictLoanCost;
    public double predictLendingAmount;
    /**
     * interestRate and totalRate are held as strings, while the predicted cost and lending amount
     * above are doubles, so callers must parse these two before doing any arithmetic with them.
     */
    public String interestRate;
    public String totalRate;
    public String assetSourceAddr;
    public long confirmationTime;

    public String initiatorAddr;
    public String deleteFlag;
    public String createBy;

    public String accountNo;

    public String assetAddr;

    public String assetDestinationAddr;

    public long timeout;

    public long updateTime;
    public String updateBy;

    public String txPlatformID;

    public long createTime;

    public String assetDestination;

    public String txAddr;

    public String confirmorAddr;

    public String timeoutCallbackUrl;

    public double value;

    public int txStatus;


}
