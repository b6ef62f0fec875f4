/*
 * Uploads a screenshot with customer, user and device fields through BaseRequest.uploadFiles,
 * using one shared instance created lazily under the class lock.
 */
package com.belvelin.common.net;

import com.garnovio.http.HttpCallback;

import java.io.File;
import java.util.HashMap;

/**
 * 截屏上传Api
 *
 */
public class ScreenshotUploader extends BaseRequest{
	private static ScreenshotUploader instance;
	public static synchronized ScreenshotUploader getInstance(){
		if(instance == null){
			instance = new ScreenshotUploader();
		}
		return instance;
	}
	
	/**
	 * Superclass fields are set first, so publicUrl already holds its value when this initializer
	 * runs.
	 */
	private String screenshotUrl = publicUrl + "/public/user/mobile/uploadScreenshot";
	
	/**
	 * 上传截屏图片
	 */
	public void uploadScreenshot(String customerName, String userName, String userId, String deviceId, File file, HttpCallback<String> callback){
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("file", file);
		params.put("customerName", customerName);
		params.put("userName", userName);
		params.put("userId", userId);
		params.put("deviceId", deviceId);
		// Null string arguments are dropped by uploadFiles, so they are not sent.
		uploadFiles(screenshotUrl, params, callback);
	}
}
