/*
 * Treats a service attachment type as a group of its caseTypeVOs, deriving code, images, reason,
 * name and file count from the nested entries.
 */
package com.belvelin.auth.vo;

import com.belvelin.auth.convert.ServiceAttachmentTypeConverter;

import java.util.ArrayList;
import java.util.List;

public class ServiceAttachmentTypeVO
		extends AttachmentTypeVO {

	private static final long serialVersionUID = -6356781004068470398L;

	public ServiceAttachmentTypeVO() {
	}

	public ServiceAttachmentTypeVO(String content) {
		super(content, new ServiceAttachmentTypeConverter());
	}

	public int getCaseCode() {
		// Returns the first case's code, or 0 when the list is null or empty.
		return (caseTypeVOs != null && caseTypeVOs.size() > 0) ? caseTypeVOs.get(0).getCode() : 0;
	}

	@Override
	public List<ImageVO> getImageVOs() {
		// Builds a fresh list on each call, so adding to or removing from the result leaves the
		// cases' own lists unchanged.
		List<ImageVO> imageVOs = new ArrayList<>();
		for (AttachmentTypeVO typeVO : caseTypeVOs) {
			if (typeVO.getImageVOs() != null && typeVO.getImageVOs().size() > 0) {
				imageVOs.addAll(typeVO.getImageVOs());
			}
		}
		return imageVOs;
	}

	@Override
	public String getReason() {
		StringBuffer reason = new StringBuffer();
		for (AttachmentTypeVO typeVO : caseTypeVOs) {
			if (typeVO.getReason() != null && !typeVO.getReason().equals("")) {
				// Each non-empty reason is followed by a newline, so reasons "a" and "b" give
				// "a\nb\n", and no reasons give an empty string.
				reason.append(typeVO.getReason() + "\n");
			}
		}
		return reason.toString();
	}

	public String getCaseName() {
		StringBuffer caseName = new StringBuffer();
		for (AttachmentTypeVO typeVO : caseTypeVOs) {
			// Names are joined with 、 and the trailing separator is dropped, so names X and Y give
			// "X、Y".
			caseName.append(typeVO.getName() + "、");
		}
		// 去掉末尾的分隔符
		if (caseName.length() > 0) {
			caseName.deleteCharAt(caseName.length() - 1);
		}
		return caseName.toString();
	}

	public int getFileSize() {
		int fileSize = 0;
		for (AttachmentTypeVO typeVO : caseTypeVOs) {
			if (typeVO.getImageVOs() != null && typeVO.getImageVOs().size() > 0) {
				fileSize = fileSize + typeVO.getImageVOs().size();
			}
		}
		return fileSize;
	}
}
