package com.belvelin.auth.vo;

import com.belvelin.auth.convert.ServiceConverter;
import com.belvelin.common.vo.EntityIdVO;

import java.util.List;

/**
 * 客户开通的服务（贸易关系认证）
 */
public class ServiceVO extends EntityIdVO<ServiceVO> {

	/** 服务对应的合同（contractId） */
	private String targetId;

	/** 服务编码 */
	private int code;

	/** 服务状态 */
	private int status;

	private String serviceName;

	/** 核心企业名称 */
	private String coreName;

	private String customerServiceId;

	/** 服务附件类型（doctypeList） */
	private List<ServiceAttachmentTypeVO> attacmentTypeVOs;

	public ServiceVO() {

	}

	/**
	 * The raw content is passed to ServiceConverter through the parent.
	 */
	public ServiceVO(String content) {
		super(content, new ServiceConverter());
	}

	public String getTargetId() {
		return targetId;
	}

	public void setTargetId(String targetId) {
		this.targetId = targetId;
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getServiceName() {
		return serviceName;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	public String getCoreName() {
		return coreName;
	}

	public void setCoreName(String coreName) {
		this.coreName = coreName;
	}

	public String getCustomerServiceId() {
		return customerServiceId;
	}

	public void setCustomerServiceId(String customerServiceId) {
		this.customerServiceId = customerServiceId;
	}

	public void setAttacmentTypeVOs(List<ServiceAttachmentTypeVO> attacmentTypeVOs) {
		this.attacmentTypeVOs = attacmentTypeVOs;
	}

	/**
	 * The first document type of the service, or null when it has none.
	 */
	public ServiceAttachmentTypeVO getServiceAttachmentTypeVO() {
		return (attacmentTypeVOs != null && attacmentTypeVOs.size() > 0) ? attacmentTypeVOs.get(0) : null;
	}
}
