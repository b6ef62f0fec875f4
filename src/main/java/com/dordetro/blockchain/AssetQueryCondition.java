/*
 * Collects the filter values for an asset listing: an asset address, three owner-side addresses, a
 * status and three From/To date ranges. BlockChainSDK.listAsset takes one as its condition
 * argument next to a PageCondition. Every field is an object type, so any criterion can stay null.
 */
package com.dordetro.blockchain;

import java.io.Serializable;
import java.util.Date;

public class AssetQueryCondition implements Serializable {
	
	public String assetAddr;
	
	/**
	 * Each time filter is a From/To pair of Dates set separately; nothing here checks that From
	 * precedes To or that both halves are set.
	 */
	public Date startTimeFrom;
	
	public Date startTimeTo;
	
	public Date endTimeFrom;
	
	public Date endTimeTo;
	
	public String assetOwnerAddr;
	
	public String originalOwnerAddr;
	
	public String sponsorAddr;
	
	/**
	 * The assetingTime bounds form a range apart from the start and end ranges; Asset's own date
	 * fields are startTime, endTime and registerTime.
	 */
	public Date assetingTimeFrom;
	
	public Date assetingTimeTo;
	
	public Integer assetStatus;

	public String getAssetAddr() {
		return assetAddr;
	}

	public String getAssetOwnerAddr() {
		return assetOwnerAddr;
	}

	public Integer getAssetStatus() {
		return assetStatus;
	}

	public Date getAssetingTimeFrom() {
		return assetingTimeFrom;
	}

	public Date getAssetingTimeTo() {
		return assetingTimeTo;
	}

	public Date getEndTimeFrom() {
		return endTimeFrom;
	}

	public Date getEndTimeTo() {
		return endTimeTo;
	}

	public String getOriginalOwnerAddr() {
		return originalOwnerAddr;
	}

	public String getSponsorAddr() {
		return sponsorAddr;
	}

	public Date getStartTimeFrom() {
		return startTimeFrom;
	}

	public Date getStartTimeTo() {
		return startTimeTo;
	}

	public void setAssetAddr(String assetAddr) {
		this.assetAddr = assetAddr;
	}

	public void setAssetOwnerAddr(String assetOwnerAddr) {
		this.assetOwnerAddr = assetOwnerAddr;
	}

	public void setAssetStatus(Integer assetStatus) {
		this.assetStatus = assetStatus;
	}

	public void setAssetingTimeFrom(Date assetingTimeFrom) {
		this.assetingTimeFrom = assetingTimeFrom;
	}

	public void setAssetingTimeTo(Date assetingTimeTo) {
		this.assetingTimeTo = assetingTimeTo;
	}

	public void setEndTimeFrom(Date endTimeFrom) {
		this.endTimeFrom = endTimeFrom;
	}

	public void setEndTimeTo(Date endTimeTo) {
		this.endTimeTo = endTimeTo;
	}

	public void setOriginalOwnerAddr(String originalOwnerAddr) {
		this.originalOwnerAddr = originalOwnerAddr;
	}

	public void setSponsorAddr(String sponsorAddr) {
		this.sponsorAddr = sponsorAddr;
	}

	public void setStartTimeFrom(Date startTimeFrom) {
		this.startTimeFrom = startTimeFrom;
	}

	public void setStartTimeTo(Date startTimeTo) {
		this.startTimeTo = startTimeTo;
	}
}
