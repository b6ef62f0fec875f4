/*
 * Holds chain height and a version string for BlockChainSDK.getStatusInfo; unlike the other models
 * it is not Serializable and its fields are package-private.
 */
package com.dordetro.blockchain;

public class StatusInfo {
	/*
	 *  system status information
	 */
	int bcHeight;
	
	String version;

	public int getBcHeight() {
		return bcHeight;
	}

	public String getVersion() {
		return version;
	}

	public void setBcHeight(int bcHeight) {
		this.bcHeight = bcHeight;
	}

	public void setVersion(String version) {
		this.version = version;
	}
}
