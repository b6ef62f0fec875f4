package com.belvelin.auth.vo;

import com.belvelin.auth.convert.AuthFileConverter;
import com.belvelin.common.vo.EntityIdVO;

/**
 * 认证文件（营业执照、组织机构代码证、合同照片）
 */
public class AuthFileVO extends EntityIdVO<AuthFileVO> {

	/** 文件类型 */
	private String type;

	/** 文件地址 */
	private String url;

	/** 驳回类型 */
	private int rejectType;

	/** 备注 */
	private String comment;

	/** 驳回原因 */
	private String reason;

	/** 缩略图地址 */
	private String thumbnails;

	public AuthFileVO() {

	}

	/**
	 * The raw content is passed to AuthFileConverter through the parent.
	 */
	public AuthFileVO(String content) {
		super(content, new AuthFileConverter());
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public int getRejectType() {
		return rejectType;
	}

	public void setRejectType(int rejectType) {
		this.rejectType = rejectType;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public String getThumbnails() {
		return thumbnails;
	}

	public void setThumbnails(String thumbnails) {
		this.thumbnails = thumbnails;
	}
}
