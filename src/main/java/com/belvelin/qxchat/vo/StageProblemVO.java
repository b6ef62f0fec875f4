package com.belvelin.qxchat.vo;

import java.io.Serializable;

/**
 * A problem of one stage. serviceSource tells who answers it: "qxcs", "org" or "corecorp".
 */
public class StageProblemVO implements Serializable {

	private static final long serialVersionUID = 8069402237719462153L;

	/** 问题ID */
	private String id;
	/** 问题内容 */
	private String problem;
	/** 审批节点ID */
	private String stageId;
	/** 服务来源 */
	private String serviceSource;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getProblem() {
		return problem;
	}

	public void setProblem(String problem) {
		this.problem = problem;
	}

	public String getStageId() {
		return stageId;
	}

	public void setStageId(String stageId) {
		this.stageId = stageId;
	}

	public String getServiceSource() {
		return serviceSource;
	}

	public void setServiceSource(String serviceSource) {
		this.serviceSource = serviceSource;
	}
}
