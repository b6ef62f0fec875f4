/*
 * Uploads one file to the attachment endpoint under httpUrl, parsing the response into
 * UploadFileResultVO for the caller's network-layer callback.
 */
package com.belvelin.common.net;

import com.belvelin.common.context.QXBaseApplication;
import com.belvelin.common.vo.UploadFileResultVO;
import com.belvelin.network.HttpCallback;
import com.belvelin.network.HttpUtils;

import java.io.File;

public class FileUploader {
	private static String apiUrl = QXBaseApplication.httpUrl;
	/**
	 * Built once at class load, so httpUrl must be set before this class is first used.
	 */
	private static String UPLOAD_FILE = apiUrl + "/api/common/v1/attachment/upload";

	public static void uploadFile(File f, HttpCallback<UploadFileResultVO> socketResonpseHandler) {
		HttpUtils.uploadFile(UPLOAD_FILE, f, socketResonpseHandler,UploadFileResultVO.class);
	}

}
