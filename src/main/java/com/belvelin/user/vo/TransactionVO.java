/*
 * Serializable transaction record with public primitive fields, so unset numbers read as 0. Times
 * are long values and the amount is a double, unlike the Date and BigDecimal fields of
 * TransactionDto.
 */
package com.belvelin.user.vo;

import java.io.Serializable;

public class TransactionVO implements Serializable {


    private static final long serialVersionUID = -529639477144177323L;

    public int id;

    public String txPlatformID;

    public String initiatorAddr;

    public long initiateTime;

    public String confirmorAddr;

    public long confirmationTime;

    public int timeout;

    public String timeoutCallbackUrl;

    public String assetAddr;

    public double value;

    public String assetSourceAddr;

    public String assetDestinationAddr;

    public String txAddr;

    public int txStatus;

}
