/*
 * Holds a transaction as strings, built either from the blockchain Transaction type or from a map
 * of string fields, and converts it back. The blockchain constructor checks and decodes each party
 * and asset address, formats timestamps and multiplies the timeout by 60. The map constructor
 * encodes addresses, maps "undefined" placeholders to null and scales the value down.
 * toBlockchainTransaction skips empty fields and divides the timeout by 60 again. Most getters
 * return empty strings for missing values.
 */
package com.dordetro.internal;

import com.dordetro.blockchain.Const;
import com.dordetro.net.MyUtil;

import java.math.BigDecimal;
import java.util.Map;

import org.web3j.utils.Numeric;

public class Transaction {
	private String txPlatformID;
	private String initiatorAddr;
	private String initiateTime;
	private String confirmorAddr;
	private String cancelAddr;
	private String confirmationTime;
	private String timeout;
	private String assetAddr;
	private String value;
	private String assetSourceAddr;
	private String assetDestinationAddr;
	private String txAddr;
	private String txStatus;
	private String timeoutCallbackUrl;

    /**
     * Each address must pass MyUtil.hasAddressFormat before it is decoded, or the constructor
     * throws "wrong address". txAddr and the callback URL are copied unchecked. The platform ID
     * always goes through MyUtil.identity, even when null.
     */
    public Transaction(com.dordetro.blockchain.Transaction txInBlockChain) throws Exception {
    	txPlatformID = txInBlockChain.txPlatformID;
    	txPlatformID = MyUtil.identity(txPlatformID);
    	initiatorAddr = txInBlockChain.initiatorAddr;
    	if (initiatorAddr != null) {
			if (!MyUtil.hasAddressFormat(initiatorAddr)) throw new Exception("wrong address");
    		initiatorAddr = MyUtil.decodeAddress(initiatorAddr);
    	}
    	if (txInBlockChain.initiateTime != null) {
    		initiateTime = "" + MyUtil.formatTimestamp(txInBlockChain.initiateTime);
    	}
    	confirmorAddr = txInBlockChain.confirmorAddr;
    	if (confirmorAddr != null) {
			if (!MyUtil.hasAddressFormat(confirmorAddr)) throw new Exception("wrong address");
    		confirmorAddr = MyUtil.decodeAddress(confirmorAddr);
    	}
    	cancelAddr = txInBlockChain.cancelAddr;
    	if (cancelAddr != null) {
			if (!MyUtil.hasAddressFormat(cancelAddr)) throw new Exception("wrong address");
    		cancelAddr = MyUtil.decodeAddress(cancelAddr);
    	}
    	if (txInBlockChain.confirmationTime != null) {
    		confirmationTime = "" + MyUtil.formatTimestamp(txInBlockChain.confirmationTime);
    	}
    	// A blockchain timeout of 5 is stored as "300", and toBlockchainTransaction divides it
    	// back to 5.
    	if (txInBlockChain.timeout != null) {
    		timeout = "" + (txInBlockChain.timeout.longValue() * 60);
    	}
    	assetAddr = txInBlockChain.assetAddr;
    	if (assetAddr != null) {
			if (!MyUtil.hasAddressFormat(assetAddr)) throw new Exception("wrong address");
    		assetAddr = MyUtil.decodeAddress(assetAddr);
    	}
    	if (txInBlockChain.value != null) {
    		value = txInBlockChain.value.toString();
    	}
    	assetSourceAddr = txInBlockChain.assetSourceAddr;
    	if (assetSourceAddr != null) {
			if (!MyUtil.hasAddressFormat(assetSourceAddr)) throw new Exception("wrong address");
    		assetSourceAddr = MyUtil.decodeAddress(assetSourceAddr);
    	}
    	assetDestinationAddr = txInBlockChain.assetDestinationAddr; 
    	if (assetDestinationAddr != null) {
			if (!MyUtil.hasAddressFormat(assetDestinationAddr)) throw new Exception("wrong address");
    		assetDestinationAddr = MyUtil.decodeAddress(assetDestinationAddr);
    	}
    	txAddr = txInBlockChain.txAddr;
    	if (txInBlockChain.txStatus != null) {
    		txStatus = txInBlockChain.txStatus.toString();
    	}
    	timeoutCallbackUrl = txInBlockChain.timeoutCallbackUrl; 	
    }
    
    /**
     * Every entry is cast to String. confirmationTime, timeoutCallbackUrl and value must be
     * present: the first two are dereferenced and value feeds new BigDecimal, so a missing one
     * throws NullPointerException. As in Asset, the division throws ArithmeticException for a
     * non-terminating quotient. The hex prefix is stripped from the platform ID and txAddr before
     * they are stored.
     */
    public Transaction(Map<Object, Object> tx) {
    	txPlatformID = (String) tx.get("txPlatformID");
    	txPlatformID = Numeric.cleanHexPrefix(txPlatformID);
    	txPlatformID = MyUtil.passThrough(txPlatformID);
    	initiatorAddr = (String) tx.get("initiatorAddr");
    	initiatorAddr = MyUtil.encodeAddress(initiatorAddr);
    	initiateTime = (String) tx.get("initiateTime");
    	confirmorAddr = (String) tx.get("confirmorAddr");
    	confirmorAddr = MyUtil.encodeAddress(confirmorAddr);
    	cancelAddr = (String) tx.get("cancelAddr");
    	cancelAddr = MyUtil.encodeAddress(cancelAddr);
    	confirmationTime = (String) tx.get("confirmationTime");
    	// The text "undefined" in any letter case, or an empty string, is treated as absent and
    	// stored as null.
    	if (confirmationTime.equalsIgnoreCase("undefined") || confirmationTime.length() == 0) {
    		confirmationTime = null;
    	}
    	timeout = (String) tx.get("timeout");
    	assetAddr = (String) tx.get("assetAddr");
    	assetAddr = MyUtil.encodeAddress(assetAddr);
    	value = (String) tx.get("value");
    	assetSourceAddr = (String) tx.get("assetSourceAddr"); 
    	assetSourceAddr = MyUtil.encodeAddress(assetSourceAddr);
    	assetDestinationAddr = (String) tx.get("assetDestinationAddr");
    	assetDestinationAddr = MyUtil.encodeAddress(assetDestinationAddr);
    	txAddr = (String) tx.get("txAddr");
    	txAddr = Numeric.cleanHexPrefix(txAddr);
    	txStatus = (String) tx.get("txStatus");
    	// The URL is trimmed before the "undefined" check, so " undefined " also becomes null,
    	// while an empty URL stays an empty string.
    	timeoutCallbackUrl = ((String) tx.get("timeoutCallbackUrl")).trim(); 
    	if (timeoutCallbackUrl.equalsIgnoreCase("undefined")) {
    		timeoutCallbackUrl = null;
    	}
		value = "" + (new BigDecimal(value)).divide(new BigDecimal("" + Const.VAVLUE_TIMES)).toString();  // scale the stored value down by Const.VAVLUE_TIMES
    }
    
    /**
     * Only non-null, non-empty strings are copied, so fields left empty here stay null in the
     * result. The numeric fields throw NumberFormatException on non-numeric text, and the value is
     * parsed without multiplying by Const.VAVLUE_TIMES.
     */
    public final com.dordetro.blockchain.Transaction toBlockchainTransaction() {
    	com.dordetro.blockchain.Transaction btx = new com.dordetro.blockchain.Transaction();
    	if (txPlatformID != null && txPlatformID.length() != 0) {
    		btx.txPlatformID = txPlatformID.trim();
    	}
    	if (initiatorAddr != null && initiatorAddr.length() != 0) {
    		btx.initiatorAddr = MyUtil.encodeAddress(initiatorAddr);
    	}
    	if (initiateTime != null && initiateTime.length() != 0) {
    		// A time that MyUtil.parseUtcDate rejects leaves the field null instead of aborting
    		// the conversion.
    		try {
				btx.initiateTime = MyUtil.parseUtcDate(initiateTime);
			} catch (Exception e) {
				btx.initiateTime = null;
			}
    	}
    	if (confirmorAddr != null && confirmorAddr.length() != 0) {
    		btx.confirmorAddr = MyUtil.encodeAddress(confirmorAddr);
    	}
    	if (cancelAddr != null && cancelAddr.length() != 0) {
    		btx.cancelAddr = MyUtil.encodeAddress(cancelAddr);
    	}
    	if (confirmationTime != null && confirmationTime.length() != 0) {
    		try {
				btx.confirmationTime = MyUtil.parseUtcDate(confirmationTime);
			} catch (Exception e) {
				btx.confirmationTime = null;
			}
    	}
    	if (timeout != null && timeout.length() != 0) {
    		// Integer division truncates, so "150" gives 2. The int cast keeps only the low 32
    		// bits of a larger quotient.
    		int minutes = (int)(Long.parseLong(timeout) / 60);
    		btx.timeout	= new Integer("" + minutes);
    	}
    	if (assetAddr != null && assetAddr.length() != 0) {
    		btx.assetAddr = MyUtil.encodeAddress(assetAddr);
    	}
    	if (value != null && value.length() != 0) {
    		btx.value = new BigDecimal(value);
    	}
    	if (assetSourceAddr != null && assetSourceAddr.length() != 0) {
    		btx.assetSourceAddr = MyUtil.encodeAddress(assetSourceAddr);
    	}
    	if (assetDestinationAddr != null && assetDestinationAddr.length() != 0) {
    		btx.assetDestinationAddr = MyUtil.encodeAddress(assetDestinationAddr);
    	}
    	if (txAddr != null && txAddr.length() != 0) {
    		// txAddr is copied as held, without the encodeAddress step the other addresses get.
    		btx.txAddr = txAddr;
    	}
    	if (txStatus != null && txStatus.length() != 0) {
    		btx.txStatus = new Integer(txStatus);
    	}
    	// The callback URL is never passed to the blockchain object; this line always sets it to
    	// null.
    	btx.timeoutCallbackUrl = null;
    	return btx;
    }
    
	/**
	 * Address getters strip a leading 0x and report a missing address as an empty string.
	 */
	public String getAssetAddr() {
		return (assetAddr == null) ? "" : Numeric.cleanHexPrefix(assetAddr);
	}

	public String getAssetDestinationAddr() {
		return (assetDestinationAddr == null) ? "" : Numeric.cleanHexPrefix(assetDestinationAddr);
	}

	public String getAssetSourceAddr() {
		return (assetSourceAddr == null) ? "" : Numeric.cleanHexPrefix(assetSourceAddr);
	}

	public String getCancelAddr() {
		return (cancelAddr == null) ? "" : Numeric.cleanHexPrefix(cancelAddr);
	}

	public String getConfirmationTime() {
		return (confirmationTime == null) ? "" : confirmationTime;
	}

	public String getConfirmorAddr() {
		return (confirmorAddr == null) ? "" : Numeric.cleanHexPrefix(confirmorAddr);
	}

	public String getInitiateTime() {
		return (initiateTime == null) ? "" : initiateTime;
	}

	public String getInitiatorAddr() {
		return (initiatorAddr == null) ? "" : Numeric.cleanHexPrefix(initiatorAddr);
	}

	/**
	 * A missing timeout reads as "0", unlike the empty string the other getters return.
	 */
	public String getTimeout() {
		return (timeout == null) ? "0" : timeout;
	}

	/**
	 * Returns null when the URL was absent or "undefined", since this getter has no empty-string
	 * default.
	 */
	public String getTimeoutCallbackUrl() {
		return timeoutCallbackUrl;
	}

	public String getTxAddr() {
		return (txAddr == null) ? "" : Numeric.cleanHexPrefix(txAddr);
	}

	public String getTxPlatformID() {
		return (txPlatformID == null) ? "" : txPlatformID;
	}

	public String getTxStatus() {
		return (txStatus == null) ? "" : txStatus;
	}

	public String getValue() {
		return (value == null) ? "" : value;
	}

	/**
	 * String concatenation turns a null argument into the text "null", so this never stores null.
	 */
	public void setConfirmationTime(String confirmationTime) {
		this.confirmationTime = "" + confirmationTime;
	}
	
	/**
	 * The same concatenation applies here: a null argument becomes the text "null".
	 */
	public void setInitiateTime(String initiateTime) {
		this.initiateTime = "" + initiateTime;
	}
	
	/**
	 * Stores the status as decimal text, for example 3 becomes "3", which toBlockchainTransaction
	 * parses back.
	 */
	public void setStatus(int status) {
		this.txStatus = "" + status;
	}
	
	public void setTxAddr(String txAddr) {
		this.txAddr = txAddr;
	}
}
