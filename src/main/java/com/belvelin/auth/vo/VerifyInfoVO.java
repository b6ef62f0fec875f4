/*
 * Holds a customer's verification record: type and status codes, a property block with licence and
 * credit-term data, and the required document types. Each document type carries its review state
 * and uploaded files, and getDocTypeByCode finds one by its code.
 */
package com.belvelin.auth.vo;

import com.alibaba.fastjson.annotation.JSONField;
import com.belvelin.common.vo.QXBaseVO;

import java.util.List;

public class VerifyInfoVO extends QXBaseVO {
	public String customerId;
	public String customerType;
	public String industryRoot;
	public String industryLevel;
	public int verifyType;
	public int commitMethod;
	public int status;
	public PropVoBean propVo;
	public transient long refreshTime;
	public int entertainmentType;
	public List<DocTypeListBean> docTypeList;

	public DocTypeListBean getDocTypeByCode(int code) {
		// Scans the list in order and returns the first entry whose code matches; a null list or
		// no match gives null.
		if (docTypeList != null) {
			for (DocTypeListBean docTypeListBean : docTypeList) {
				if (docTypeListBean.code == code) {
					return docTypeListBean;
				}
			}
		}
		return null;
	}

	public static class PropVoBean {
		public String name;//企业名
		public String termEnd;//授信有效期
		public long termExpDays;//授信到期天数
		public String orgNoEndDate;//组织机构代码有效期
		public long orgExpDays;//组织机构代码过期天数
		public int licenceType;//营业执照类型
		public int entertainmentType;//营业执照经营类型
	}

	public static class DocTypeListBean {
		public int code;
		public String name;
		public int status;//审核状态
		public int reason;//审核结果
		public String reasonDesc;//不通过原因
		public List<FileListBean> fileList;

		public static class FileListBean {
			/**
			 * Bound to the JSON key "id" through fastjson's JSONField.
			 */
			@JSONField(name = "id")
			public String idX;
			public String attachmentName;
			public String attachmentUrl;
		}
	}
}
