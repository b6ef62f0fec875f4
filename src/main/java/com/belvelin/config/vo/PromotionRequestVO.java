/*
 * Request fields selecting promotions by stage code and version code, with plain getters and
 * setters.
 */
package com.belvelin.config.vo;

public class PromotionRequestVO {

	private String stageCode;
	private int versionCode;

	public String getStageCode() {
		return stageCode;
	}

	public void setStageCode(String stageCode) {
		this.stageCode = stageCode;
	}

	public int getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

}
