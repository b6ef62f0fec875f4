/*
 * Holds an agreement's template id, template name, url and content on top of EntityIdVO. An
 * instance is either built empty and filled through the setters, or built from a content string.
 */
package com.belvelin.auth.vo;

import com.belvelin.auth.convert.AgreementConverter;
import com.belvelin.common.vo.EntityIdVO;

public class AgreementVO
		extends EntityIdVO<AgreementVO> {

	private static final long serialVersionUID = 7071260576913782265L;

	private String agreementTemplateId;

	private String agreementTemplateName;

	private String url;

	private String content;

	public AgreementVO() {

	}

	/**
	 * The content string and a new AgreementConverter go to the EntityIdVO constructor; this
	 * constructor sets no fields itself.
	 */
	public AgreementVO(String content) {
		super(content, new AgreementConverter());
	}

	public String getAgreementTemplateId() {
		return agreementTemplateId;
	}

	public void setAgreementTemplateId(String agreementTemplateId) {
		this.agreementTemplateId = agreementTemplateId;
	}

	public String getAgreementTemplateName() {
		return agreementTemplateName;
	}

	public void setAgreementTemplateName(String agreementTemplateName) {
		this.agreementTemplateName = agreementTemplateName;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
