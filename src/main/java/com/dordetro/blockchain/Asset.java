/*
 * Holds one asset's data as public fields with matching getters and setters, so either form of
 * access reads the same value. BlockChainSDK passes lists of these to registerAsset and to
 * listAsset. Status, type and currency are Integer rather than int, so each can be null and must
 * be checked before unboxing.
 */
package com.dordetro.blockchain;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class Asset implements Serializable{

	public String assetAddr;
	
	public String assetPlatformID;
	
	public Integer assetStatus;
	
	public Integer assetType;
	
	public Integer currency;
	
	/**
	 * endTime and startTime are java.util.Date objects that the setters store by reference, so
	 * changing a passed Date later also changes the asset.
	 */
	public Date endTime;
	
	public String originalOwnerAddr;
	
	public String ownerAddr;
	
	/**
	 * Kept as BigDecimal, so the amount keeps exact decimal digits; compare with compareTo, since
	 * equals also checks scale and treats 2.0 and 2.00 as unequal.
	 */
	public BigDecimal value;
	
	public Date registerTime;
	
	public String sponsorAddr;
	
	public Date startTime;

	public String getAssetAddr() {
		return assetAddr;
	}

	public String getAssetPlatformID() {
		return assetPlatformID;
	}

	public Integer getAssetStatus() {
		return assetStatus;
	}

	public Integer getAssetType() {
		return assetType;
	}

	public Integer getCurrency() {
		return currency;
	}

	public Date getEndTime() {
		return endTime;
	}

	public String getOriginalOwnerAddr() {
		return originalOwnerAddr;
	}

	public String getOwnerAddr() {
		return ownerAddr;
	}

	public Date getRegisterTime() {
		return registerTime;
	}

	public String getSponsorAddr() {
		return sponsorAddr;
	}

	public Date getStartTime() {
		return startTime;
	}

	public BigDecimal getValue() {
		return value;
	}

	public void setAssetAddr(String assetAddr) {
		this.assetAddr = assetAddr;
	}

	public void setAssetPlatformID(String assetPlatformID) {
		this.assetPlatformID = assetPlatformID;
	}

	public void setAssetStatus(Integer assetStatus) {
		this.assetStatus = assetStatus;
	}

	public void setAssetType(Integer assetType) {
		this.assetType = assetType;
	}

	public void setCurrency(Integer currency) {
		this.currency = currency;
	}

	public void setEndTime(Date endTime) {
		this.endTime = endTime;
	}

	public void setOriginalOwnerAddr(String originalOwnerAddr) {
		this.originalOwnerAddr = originalOwnerAddr;
	}

	public void setOwnerAddr(String ownerAddr) {
		this.ownerAddr = ownerAddr;
	}

	public void setRegisterTime(Date registerTime) {
		this.registerTime = registerTime;
	}

	public void setSponsorAddr(String sponsorAddr) {
		this.sponsorAddr = sponsorAddr;
	}

	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}

	public void setValue(BigDecimal value) {
		this.value = value;
	}


}
