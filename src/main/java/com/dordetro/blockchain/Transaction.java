/*
 * Describes one asset movement between a source and a destination address, with its initiator,
 * confirmor, cancel address, status, timing and value. BlockChainSDK sends lists of these to its
 * initiate, confirm and cancel calls and to the transaction listings. Fields are public beside
 * their getters and setters, so both paths reach the same storage.
 */
package com.dordetro.blockchain;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class Transaction implements Serializable{
	
	public String txAddr;
	
	public String confirmorAddr;
	
	/**
	 * txStatus and timeout are Integer, so they can be null; unboxing an unset one throws
	 * NullPointerException.
	 */
	public Integer txStatus; 
	
	/**
	 * initiateTime and confirmationTime are stored by reference, so a caller that mutates its Date
	 * afterwards changes this transaction too.
	 */
	public Date initiateTime;
	
	public Date confirmationTime;
	
	public String assetSourceAddr;
	
	public String assetDestinationAddr;
	
	public String assetAddr;
	
	/**
	 * BigDecimal keeps the exact decimal amount; equals treats 1.0 and 1.00 as different, while
	 * compareTo does not.
	 */
	public BigDecimal value;
	
	public Integer timeout;
	
	public String txPlatformID;
	
	public String initiatorAddr;
	
	/**
	 * timeoutCallbackUrl is a plain String with no format check here.
	 */
	public String timeoutCallbackUrl;
	
	public String cancelAddr;

	public String getAssetAddr() {
		return assetAddr;
	}

	public String getAssetDestinationAddr() {
		return assetDestinationAddr;
	}

	public String getAssetSourceAddr() {
		return assetSourceAddr;
	}

	public String getCancelAddr() {
		return cancelAddr;
	}

	public Date getConfirmationTime() {
		return confirmationTime;
	}

	public String getConfirmorAddr() {
		return confirmorAddr;
	}

	public Date getInitiateTime() {
		return initiateTime;
	}

	public String getInitiatorAddr() {
		return initiatorAddr;
	}

	public Integer getTimeout() {
		return timeout;
	}

	public String getTimeoutCallbackUrl() {
		return timeoutCallbackUrl;
	}

	public String getTxAddr() {
		return txAddr;
	}

	public String getTxPlatformID() {
		return txPlatformID;
	}

	public Integer getTxStatus() {
		return txStatus;
	}

	public BigDecimal getValue() {
		return value;
	}

	public void setAssetAddr(String assetAddr) {
		this.assetAddr = assetAddr;
	}

	public void setAssetDestinationAddr(String assetDestinationAddr) {
		this.assetDestinationAddr = assetDestinationAddr;
	}

	public void setAssetSourceAddr(String assetSourceAddr) {
		this.assetSourceAddr = assetSourceAddr;
	}

	public void setCancelAddr(String cancelAddr) {
		this.cancelAddr = cancelAddr;
	}

	public void setConfirmationTime(Date confirmationTime) {
		this.confirmationTime = confirmationTime;
	}

	public void setConfirmorAddr(String confirmorAddr) {
		this.confirmorAddr = confirmorAddr;
	}

	public void setInitiateTime(Date initiateTime) {
		this.initiateTime = initiateTime;
	}

	public void setInitiatorAddr(String initiatorAddr) {
		this.initiatorAddr = initiatorAddr;
	}

	public void setTimeout(Integer timeout) {
		this.timeout = timeout;
	}

	public void setTimeoutCallbackUrl(String timeoutCallbackUrl) {
		this.timeoutCallbackUrl = timeoutCallbackUrl;
	}

	public void setTxAddr(String txAddr) {
		this.txAddr = txAddr;
	}

	public void setTxPlatformID(String txPlatformID) {
		this.txPlatformID = txPlatformID;
	}

	public void setTxStatus(Integer txStatus) {
		this.txStatus = txStatus;
	}

	public void setValue(BigDecimal value) {
		this.value = value;
	}
}
