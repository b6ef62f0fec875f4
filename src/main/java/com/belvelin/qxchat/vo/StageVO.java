package com.belvelin.qxchat.vo;

import java.io.Serializable;

/**
 * Business stage whose problems the question list shows; passed to it as an Intent extra.
 */
public class StageVO implements Serializable {

	private static final long serialVersionUID = -1782302473513934710L;

	/** 审批节点ID */
	private String id;
	/** 审批节点名称 */
	private String stageName;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getStageName() {
		return stageName;
	}

	public void setStageName(String stageName) {
		this.stageName = stageName;
	}
}
