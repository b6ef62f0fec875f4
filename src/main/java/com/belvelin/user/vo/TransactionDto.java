/*
 * Transaction record whose fields are all boxed or object types, so any of them, including id,
 * timeout and txStatus, can be null instead of defaulting to zero. It has the same fields as
 * TransactionVO, but keeps times as Date and the value as BigDecimal rather than long and double,
 * and it has no timeout callback URL. Only getters, setters and toString are defined here, and
 * nothing in this class checks or converts the values.
 */
package com.belvelin.user.vo;

import java.math.BigDecimal;
import java.util.Date;

public class TransactionDto {

    private Long id;

    private String txPlatformID;

    private String initiatorAddr;

    private Date initiateTime;

    private String confirmorAddr;

    private Date confirmationTime;

    /**
     * Integer rather than int, so an unset timeout stays null; unboxing it into an int while it is
     * null throws NullPointerException.
     */
    private Integer timeout;

    private String assetAddr;

    /**
     * BigDecimal keeps the exact decimal amount, which a double such as TransactionVO.value cannot
     * always represent; 0.1, for example, is not exact as a double.
     */
    private BigDecimal value;

    private String assetSourceAddr;

    private String assetDestinationAddr;

    private String txAddr;

    private Integer txStatus;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTxPlatformID() {
        return txPlatformID;
    }

    public void setTxPlatformID(String txPlatformID) {
        this.txPlatformID = txPlatformID;
    }

    public String getInitiatorAddr() {
        return initiatorAddr;
    }

    public void setInitiatorAddr(String initiatorAddr) {
        this.initiatorAddr = initiatorAddr;
    }

    public Date getInitiateTime() {
        return initiateTime;
    }

    public void setInitiateTime(Date initiateTime) {
        this.initiateTime = initiateTime;
    }

    public String getConfirmorAddr() {
        return confirmorAddr;
    }

    public void setConfirmorAddr(String confirmorAddr) {
        this.confirmorAddr = confirmorAddr;
    }

    public Date getConfirmationTime() {
        return confirmationTime;
    }

    public void setConfirmationTime(Date confirmationTime) {
        this.confirmationTime = confirmationTime;
    }

    public Integer getTimeout() {
        return timeout;
    }

    public void setTimeout(Integer timeout) {
        this.timeout = timeout;
    }

    public String getAssetAddr() {
        return assetAddr;
    }

    public void setAssetAddr(String assetAddr) {
        this.assetAddr = assetAddr;
    }

    public BigDecimal getValue() {
        return value;
    }

    /**
     * Stored as given; no scale or rounding is applied here.
     */
    public void setValue(BigDecimal value) {
        this.value = value;
    }

    public String getAssetSourceAddr() {
        return assetSourceAddr;
    }

    public void setAssetSourceAddr(String assetSourceAddr) {
        this.assetSourceAddr = assetSourceAddr;
    }

    public String getAssetDestinationAddr() {
        return assetDestinationAddr;
    }

    public void setAssetDestinationAddr(String assetDestinationAddr) {
        this.assetDestinationAddr = assetDestinationAddr;
    }

    public String getTxAddr() {
        return txAddr;
    }

    public void setTxAddr(String txAddr) {
        this.txAddr = txAddr;
    }

    public Integer getTxStatus() {
        return txStatus;
    }

    public void setTxStatus(Integer txStatus) {
        this.txStatus = txStatus;
    }

    @Override
    public String toString() {
        return "Transaction [txPlatformID=" + txPlatformID + ", initiatorAddr=" + initiatorAddr + ", initiateTime="
                + initiateTime + ", confirmorAddr=" + confirmorAddr + ", confirmationTime=" + confirmationTime
                + ", timeout=" + timeout + ", assetAddr=" + assetAddr + ", value=" + value + ", assetSourceAddr="
                + assetSourceAddr + ", assetDestinationAddr=" + assetDestinationAddr + ", txAddr=" + txAddr
                + ", txStatus=" + txStatus + "]";
    }

}
