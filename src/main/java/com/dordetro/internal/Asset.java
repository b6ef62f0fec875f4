/*
 * Holds an asset as display strings, built either from the blockchain Asset type or from a map of
 * string fields, and converts it back to the blockchain type. The blockchain constructor checks
 * party addresses and formats timestamps. The map constructor strips the hex prefix from the
 * platform ID, encodes addresses and scales the value down. toBlockchainAsset parses the strings
 * back into typed fields. Every getter returns an empty string instead of null and drops any 0x
 * prefix from addresses.
 */
package com.dordetro.internal;

import com.dordetro.blockchain.Const;
import com.dordetro.net.MyUtil;

import java.math.BigDecimal;
import java.util.Map;

import org.web3j.utils.Numeric;

public class Asset {
	private String platformID;
	private String value;
	private String currency;
	private String startTime;
	private String endTime;
	private String sponsorAddr;
	private String ownerAddr;
	private String assetAddr;
	private String assetType;
	private String registerTime;
	private String originalOwnerAddr;
	private String assetStatus;
	
	/**
	 * Apart from the platform ID, which always goes through MyUtil.identity, each field is copied
	 * only when non-null, so absent blockchain fields stay null here. The sponsor, owner and
	 * original-owner addresses must pass MyUtil.hasAddressFormat, or the constructor throws "wrong
	 * address". The asset address is copied without that check, and all addresses are stored as
	 * received.
	 */
	public Asset(com.dordetro.blockchain.Asset assetInBlockChain) throws Exception {
		platformID = MyUtil.identity(assetInBlockChain.assetPlatformID);
		if (assetInBlockChain.value != null) value = assetInBlockChain.value.toString();
		if (assetInBlockChain.currency != null) currency = assetInBlockChain.currency.toString();
		if (assetInBlockChain.startTime != null) startTime = MyUtil.formatTimestamp(assetInBlockChain.startTime);
		if (assetInBlockChain.endTime != null) {
			endTime = "" + MyUtil.formatTimestamp(assetInBlockChain.endTime);
		}
		if (assetInBlockChain.sponsorAddr != null) {
			if (!MyUtil.hasAddressFormat(assetInBlockChain.sponsorAddr)) throw new Exception("wrong address");
			sponsorAddr = assetInBlockChain.sponsorAddr;
		}
		if (assetInBlockChain.ownerAddr != null) {
			if (!MyUtil.hasAddressFormat(assetInBlockChain.ownerAddr)) throw new Exception("wrong address");
			ownerAddr = assetInBlockChain.ownerAddr;
		}
		if (assetInBlockChain.assetAddr != null) assetAddr = assetInBlockChain.assetAddr;
		if (assetInBlockChain.assetType != null) assetType = assetInBlockChain.assetType.toString();
		if (assetInBlockChain.registerTime != null) registerTime = MyUtil.formatTimestamp(assetInBlockChain.registerTime);
		if (assetInBlockChain.originalOwnerAddr != null) {
			if (!MyUtil.hasAddressFormat(assetInBlockChain.originalOwnerAddr)) throw new Exception("wrong address");
			originalOwnerAddr = assetInBlockChain.originalOwnerAddr;
		}
		if (assetInBlockChain.assetStatus != null) assetStatus = assetInBlockChain.assetStatus.toString();
	}
	
	/**
	 * Every entry is cast to String, so a non-String value throws ClassCastException. The value
	 * entry must be present and numeric, because the last line builds a BigDecimal from it.
	 * BigDecimal.divide without a rounding context also throws ArithmeticException when the
	 * quotient does not terminate. For example, if Const.VAVLUE_TIMES were 100, a stored "2500"
	 * would become "25".
	 */
	public Asset(Map<Object, Object> assetInHashMap) {
		platformID = (String) assetInHashMap.get("assetPlatformID");
		platformID = Numeric.cleanHexPrefix(platformID);
		platformID = MyUtil.passThrough(platformID);
		value = (String) assetInHashMap.get("value");
		currency = (String) assetInHashMap.get("currency");
		startTime = (String) assetInHashMap.get("startTime");
		endTime = (String) assetInHashMap.get("endTime");
		sponsorAddr = (String) assetInHashMap.get("sponsorAddr");
		sponsorAddr = MyUtil.encodeAddress(sponsorAddr);
		ownerAddr = (String) assetInHashMap.get("ownerAddr");
		ownerAddr = MyUtil.encodeAddress(ownerAddr);
		assetAddr = (String) assetInHashMap.get("assetAddr");
		assetAddr = MyUtil.encodeAddress(assetAddr);
		assetType = (String) assetInHashMap.get("assetType");
		registerTime = (String) assetInHashMap.get("registerTime");
		originalOwnerAddr = (String) assetInHashMap.get("originalOwnerAddr");
		originalOwnerAddr = MyUtil.encodeAddress(originalOwnerAddr);
		assetStatus = (String) assetInHashMap.get("assetStatus");
		value = "" + (new BigDecimal(value)).divide(new BigDecimal("" + Const.VAVLUE_TIMES)).toString();  // scale the stored value down by Const.VAVLUE_TIMES
	}
	
	/**
	 * Builds a new blockchain Asset from the strings held here. The value is parsed as held, with
	 * no multiplication by Const.VAVLUE_TIMES. The numeric fields go through new Integer, which
	 * throws NumberFormatException on non-numeric text.
	 */
	public final com.dordetro.blockchain.Asset toBlockchainAsset() {
		com.dordetro.blockchain.Asset ba = new com.dordetro.blockchain.Asset();
		ba.assetPlatformID = platformID;
		if (value != null) ba.value = new BigDecimal(value);
		if (currency != null) ba.currency = new Integer(currency);
		if (startTime != null) {
			// A time that MyUtil.parseUtcDate rejects leaves the field null rather than failing
			// the whole conversion.
			try {
				ba.startTime = MyUtil.parseUtcDate(startTime);
			} catch (Exception e) {
				ba.startTime = null;
			}
		}
		if (endTime != null) {
			try {
				ba.endTime = MyUtil.parseUtcDate(endTime);
			} catch (Exception e) {
				ba.endTime = null;
			}
		}
		// Addresses are encoded with no null guard, unlike the other fields.
		ba.sponsorAddr = MyUtil.encodeAddress(sponsorAddr);
		ba.ownerAddr = MyUtil.encodeAddress(ownerAddr);
		ba.assetAddr = MyUtil.encodeAddress(assetAddr);
		if (assetType != null) ba.assetType = new Integer(assetType);
		if (registerTime != null) {
				try {
					ba.registerTime = MyUtil.parseUtcDate(registerTime);
				} catch (Exception e) {
					ba.registerTime = null;
				}
		}
		ba.originalOwnerAddr = MyUtil.encodeAddress(originalOwnerAddr);
		if (assetStatus != null) ba.assetStatus = new Integer(assetStatus);
		return ba;
	}

	/**
	 * A missing address reads as an empty string, and a leading 0x is stripped, so callers see
	 * bare hex.
	 */
	public String getAssetAddr() {
		return ((assetAddr == null) ? "" : Numeric.cleanHexPrefix(assetAddr));
	}

	public String getAssetPlatformID() {
		return ((platformID == null) ? "" : platformID);
	}

	public String getAssetStatus() {
		return ((assetStatus == null) ? "" : assetStatus);
	}

	public String getAssetType() {
		return ((assetType == null) ? "" : assetType);
	}

	public String getCurrency() {
		return ((currency == null) ? "" : currency);
	}

	public String getEndTime() {
		return ((endTime == null) ? "" : endTime);
	}

	public String getOriginalOwnerAddr() {
		return ((originalOwnerAddr == null) ? "" : Numeric.cleanHexPrefix(originalOwnerAddr));
	}

	public String getOwnerAddr() {
		return ((ownerAddr == null) ? "" : Numeric.cleanHexPrefix(ownerAddr));
	}

	public String getRegisterTime() {
		return ((registerTime == null) ? "" : registerTime);
	}

	public String getSponsorAddr() {
		return ((sponsorAddr == null) ? "" : Numeric.cleanHexPrefix(sponsorAddr));
	}

	public String getStartTime() {
		return ((startTime == null) ? "" : startTime);
	}

	public String getValue() {
		return ((value == null) ? "" : value);
	}

	/**
	 * Stores the address as given; getAssetAddr strips its hex prefix on read.
	 */
	public void setAssetAddr(String assetAddr) {
		this.assetAddr = assetAddr;
	}

}
