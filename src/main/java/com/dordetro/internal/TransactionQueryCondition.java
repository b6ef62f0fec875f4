/*
 * Turns a blockchain transaction query condition into string filters. Addresses pass through
 * MyUtil.decodeAddress, the platform ID through MyUtil.identity and time bounds through
 * MyUtil.formatTimestamp, each only when set. The getters return empty strings for unset criteria.
 */
package com.dordetro.internal;

import com.dordetro.net.MyUtil;

import org.web3j.utils.Numeric;

public class TransactionQueryCondition {
	private String assetAddr;
	private String txPlatformID;
	private String txStatus;
	private String initiateTimeFrom;
	private String initiateTimeTo;
	private String confirmationTimeFrom;
	private String confirmationTimeTo;
	private String initiatorAddr;
	private String confirmorAddr;
	private String assetSourceAddr;
    private String assetDestinationAddr;

    /**
     * No address here is checked with hasAddressFormat, unlike in the Transaction constructor.
     */
    public TransactionQueryCondition(com.dordetro.blockchain.TransactionQueryCondition txInBlockChain) {
    	assetAddr = txInBlockChain.assetAddr;
    	if (assetAddr != null) {
    		assetAddr = MyUtil.decodeAddress(assetAddr);
    	}
    	if (txInBlockChain.txPlatformID != null) {
    		txPlatformID = MyUtil.identity(txInBlockChain.txPlatformID);
    	}
    	// The status is kept as its toString text, so an unset status reads as an empty string.
    	if (txInBlockChain.txStatus != null) {
    		txStatus = txInBlockChain.txStatus.toString();
    	}
    	
    	// Each From/To bound is set on its own, so a caller may give only one end of a range.
    	if (txInBlockChain.initiateTimeFrom != null) {
    		initiateTimeFrom = "" + MyUtil.formatTimestamp(txInBlockChain.initiateTimeFrom);
    	}
    	if (txInBlockChain.initiateTimeTo != null) {
    		initiateTimeTo = "" + MyUtil.formatTimestamp(txInBlockChain.initiateTimeTo);
    	}
    	if (txInBlockChain.confirmationTimeFrom != null) {
    		confirmationTimeFrom = "" + MyUtil.formatTimestamp(txInBlockChain.confirmationTimeFrom);
    	}
    	if (txInBlockChain.confirmationTimeTo != null) {
    		confirmationTimeTo = "" + MyUtil.formatTimestamp(txInBlockChain.confirmationTimeTo);
    	}
    	if (txInBlockChain.initiatorAddr != null) {
    		initiatorAddr = MyUtil.decodeAddress(txInBlockChain.initiatorAddr);
    	}
    	if (txInBlockChain.confirmorAddr != null) {
    		confirmorAddr = MyUtil.decodeAddress(txInBlockChain.confirmorAddr);
    	}
    	if (txInBlockChain.assetSourceAddr != null) {
    		assetSourceAddr = MyUtil.decodeAddress(txInBlockChain.assetSourceAddr);
    	}
    	if (txInBlockChain.assetDestinationAddr != null) {
    		assetDestinationAddr = MyUtil.decodeAddress(txInBlockChain.assetDestinationAddr);
    	}
    }
    
	/**
	 * Only the asset address has its 0x prefix stripped; the other address getters return the
	 * decoded text unchanged.
	 */
	public String getAssetAddr() {
		return ((assetAddr == null) ? "" : Numeric.cleanHexPrefix(assetAddr));
	}
	
	public String getAssetDestinationAddr() {
		return ((assetDestinationAddr == null) ? "" : assetDestinationAddr);
	}

	public String getAssetSourceAddr() {
		return ((assetSourceAddr == null) ? "" : assetSourceAddr);
	}

	public String getConfirmationTimeFrom() {
		return ((confirmationTimeFrom == null) ? "" : confirmationTimeFrom);
	}

	public String getConfirmationTimeTo() {
		return ((confirmationTimeTo == null) ? "" : confirmationTimeTo);
	}

	public String getConfirmorAddr() {
		return ((confirmorAddr == null) ? "" : confirmorAddr);
	}

	public String getInitiateTimeFrom() {
		return ((initiateTimeFrom == null) ? "" : initiateTimeFrom);
	}

	public String getInitiateTimeTo() {
		return ((initiateTimeTo == null) ? "" : initiateTimeTo);
	}

	public String getInitiatorAddr() {
		return ((initiatorAddr == null) ? "" : initiatorAddr);
	}

	/**
	 * Always returns an empty string, because this condition holds no transaction address, so that
	 * criterion is never set.
	 */
	public String getTxAddr() {
		return "";
	}

	/**
	 * The platform ID stays null, and reads as empty, when the source condition left it unset.
	 */
	public String getTxPlatformID() {
		return ((txPlatformID == null) ? "" : txPlatformID);
	}

	public String getTxStatus() {
		return ((txStatus == null) ? "" : txStatus);
	}
}
