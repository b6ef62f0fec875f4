/*
 * Turns a blockchain asset query condition into a string-only filter. Each address is run through
 * MyUtil.decodeAddress and each time bound through MyUtil.formatTimestamp, but only when the
 * source field is non-null, so unset criteria stay null. The getters then report unset criteria as
 * empty strings.
 */
package com.dordetro.internal;

import com.dordetro.net.MyUtil;

import org.web3j.utils.Numeric;

public class AssetQueryCondition {
	private String assetAddr;
	private String assetOwnerAddr;
	private String assetStatus;
	private String startTimeFrom;
	private String startTimeTo;
	private String endTimeFrom;
	private String endTimeTo;
	private String assetingTimeFrom;
	private String assetingTimeTo;
	private String sponsorAddr;
	private String originalOwnerAddr;

	/**
	 * Addresses are decoded here without the hasAddressFormat check that Asset applies, and no
	 * field is required. The status is kept as its toString text.
	 */
	public AssetQueryCondition(com.dordetro.blockchain.AssetQueryCondition assetQueryConditionInBlockChain) {
		assetAddr = assetQueryConditionInBlockChain.assetAddr;
		if (assetAddr != null) {
			assetAddr = MyUtil.decodeAddress(assetAddr);
		}
		assetOwnerAddr = assetQueryConditionInBlockChain.assetOwnerAddr;
		if (assetOwnerAddr != null) {
			assetOwnerAddr = MyUtil.decodeAddress(assetOwnerAddr);
		}
		if (assetQueryConditionInBlockChain.assetStatus != null) {
			assetStatus = assetQueryConditionInBlockChain.assetStatus.toString();
		}
		// Each From/To pair is converted on its own, so a range may have only one bound set.
		if (assetQueryConditionInBlockChain.startTimeFrom != null) {
			startTimeFrom = "" + MyUtil.formatTimestamp(assetQueryConditionInBlockChain.startTimeFrom);
		}
		if (assetQueryConditionInBlockChain.startTimeTo != null) {
			startTimeTo = "" + MyUtil.formatTimestamp(assetQueryConditionInBlockChain.startTimeTo);
		}
		if (assetQueryConditionInBlockChain.endTimeFrom != null) {
			endTimeFrom = "" + MyUtil.formatTimestamp(assetQueryConditionInBlockChain.endTimeFrom);
		}
		if (assetQueryConditionInBlockChain.endTimeTo != null) {
			endTimeTo = "" + MyUtil.formatTimestamp(assetQueryConditionInBlockChain.endTimeTo);
		}
		if (assetQueryConditionInBlockChain.assetingTimeFrom != null) {
			assetingTimeFrom = "" + MyUtil.formatTimestamp(assetQueryConditionInBlockChain.assetingTimeFrom);
		}
		if (assetQueryConditionInBlockChain.assetingTimeTo != null) {
			assetingTimeTo = "" + MyUtil.formatTimestamp(assetQueryConditionInBlockChain.assetingTimeTo);
		}
		if (assetQueryConditionInBlockChain.sponsorAddr != null) {
			sponsorAddr = MyUtil.decodeAddress(assetQueryConditionInBlockChain.sponsorAddr);
		}
		if (assetQueryConditionInBlockChain.originalOwnerAddr != null) {
			originalOwnerAddr = MyUtil.decodeAddress(assetQueryConditionInBlockChain.originalOwnerAddr);
		}
	}

	/**
	 * Only the asset and owner addresses drop a leading 0x on read.
	 */
	public String getAssetAddr() {
		return (assetAddr != null) ? Numeric.cleanHexPrefix(assetAddr) : "";
	}

	public String getAssetOwnerAddr() {
		return (assetOwnerAddr != null) ? Numeric.cleanHexPrefix(assetOwnerAddr) : "";
	}

	public String getAssetStatus() {
		return (assetStatus != null) ? assetStatus : "";
	}

	/**
	 * Unset time bounds read as empty strings rather than null.
	 */
	public String getAssetingTimeFrom() {
		return (assetingTimeFrom != null) ? assetingTimeFrom : "";
	}

	public String getAssetingTimeTo() {
		return (assetingTimeTo != null) ? assetingTimeTo : "";
	}

	public String getEndTimeFrom() {
		return (endTimeFrom != null) ? endTimeFrom : "";
	}

	public String getEndTimeTo() {
		return (endTimeTo != null) ? endTimeTo : "";
	}

	/**
	 * Returned as decoded, with no hex-prefix stripping, the same as the sponsor address; an unset
	 * field reads as an empty string.
	 */
	public String getOriginalOwnerAddr() {
		return ((originalOwnerAddr == null) ? "" : originalOwnerAddr);
	}

	public String getSponsorAddr() {
		return ((sponsorAddr == null) ? "" : sponsorAddr);
	}

	public String getStartTimeFrom() {
		return (startTimeFrom != null) ? startTimeFrom : "";
	}

	public String getStartTimeTo() {
		return (startTimeTo != null) ? startTimeTo : "";
	}


}
