/*
 * Filter values for a transaction listing: confirmor, initiator, source, destination and asset
 * addresses, a status, a platform transaction ID, and From/To ranges for initiate and confirmation
 * time. BlockChainSDK.listTransaction takes one as its condition beside a PageCondition. Every
 * field is an object type, so any can stay null.
 */
package com.dordetro.blockchain;

import java.io.Serializable;
import java.util.Date;

public class TransactionQueryCondition implements Serializable {
	
	public String confirmorAddr;
	
	public String initiatorAddr;
	
	public String assetSourceAddr;
	
	public String assetDestinationAddr;
	
	/**
	 * txStatus is boxed, so a null status and a status of 0 stay distinct. The field names match
	 * those in Transaction, with each Date there split into a From and a To bound here.
	 */
	public Integer txStatus;
	
	public String txPlatformID;
	
	/**
	 * The setters store each bound independently; nothing here checks that From is before To or
	 * that both are set.
	 */
	public Date initiateTimeFrom;
	
	public Date initiateTimeTo;
	
	public Date confirmationTimeFrom;
	
	public Date confirmationTimeTo;
	
	public String assetAddr;

	public String getAssetAddr() {
		return assetAddr;
	}

	public String getAssetDestinationAddr() {
		return assetDestinationAddr;
	}

	public String getAssetSourceAddr() {
		return assetSourceAddr;
	}

	public Date getConfirmationTimeFrom() {
		return confirmationTimeFrom;
	}

	public Date getConfirmationTimeTo() {
		return confirmationTimeTo;
	}

	public String getConfirmorAddr() {
		return confirmorAddr;
	}

	public Date getInitiateTimeFrom() {
		return initiateTimeFrom;
	}

	public Date getInitiateTimeTo() {
		return initiateTimeTo;
	}

	public String getInitiatorAddr() {
		return initiatorAddr;
	}

	public String getTxPlatformID() {
		return txPlatformID;
	}

	public Integer getTxStatus() {
		return txStatus;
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

	public void setConfirmationTimeFrom(Date confirmationTimeFrom) {
		this.confirmationTimeFrom = confirmationTimeFrom;
	}

	public void setConfirmationTimeTo(Date confirmationTimeTo) {
		this.confirmationTimeTo = confirmationTimeTo;
	}

	public void setConfirmorAddr(String confirmorAddr) {
		this.confirmorAddr = confirmorAddr;
	}

	public void setInitiateTimeFrom(Date initiateTimeFrom) {
		this.initiateTimeFrom = initiateTimeFrom;
	}

	public void setInitiateTimeTo(Date initiateTimeTo) {
		this.initiateTimeTo = initiateTimeTo;
	}

	public void setInitiatorAddr(String initiatorAddr) {
		this.initiatorAddr = initiatorAddr;
	}

	public void setTxPlatformID(String txPlatformID) {
		this.txPlatformID = txPlatformID;
	}

	public void setTxStatus(Integer txStatus) {
		this.txStatus = txStatus;
	}
	
}
