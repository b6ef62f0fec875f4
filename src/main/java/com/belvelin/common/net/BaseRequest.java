/*
 * Base for the request classes: each method makes one HttpUtils call and adapts the network-layer
 * callback to the HttpCallback the caller passed. A RequestError is forwarded as handleFailure
 * with a new Exception built from its message, plus its HTTP code and message. The URL prefixes
 * are copied from QXBaseApplication's static settings when an instance is created.
 */
package com.belvelin.common.net;

import com.belvelin.common.context.QXBaseApplication;
import com.belvelin.network.RequestError;
import com.belvelin.network.HttpUtils;
import com.garnovio.http.HttpCallback;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 业务请求基类
 */
public class BaseRequest {
	/**
	 * These are read once per instance, so later changes to the QXBaseApplication values do not
	 * reach existing objects.
	 */
	protected String baseUrl = QXBaseApplication.httpUrl;
	protected String publicUrl = QXBaseApplication.apiUrl;
	protected String orgUrl = QXBaseApplication.httpGatewayUrl + "/org";

	protected void get(String requestURL, HashMap<String, Object> params, final HttpCallback<String> callBack) {
		HttpUtils.getWithParams(requestURL, params, new com.belvelin.network.HttpCallback<String>() {
			@Override
			public void onSuccess(String jsonAnswer) {
				callBack.onSuccess(jsonAnswer);
			}

			@Override
			public boolean onFailure(RequestError error) {
				// After forwarding the error, the adapter always returns false.
				callBack.handleFailure(new Exception(error.message), error.httpCode, error.message);
				return false;
			}
		});
	}

	/**
	 * Does the same as get; it delegates with the same arguments.
	 */
	protected void getDefault(final String requestURL, HashMap<String, Object> params, final HttpCallback<String> callBack) {
		get(requestURL, params, callBack);
	}

	/**
	 * Sends the params as a form, while postForString sends them as JSON with a token and reads
	 * the reply as a String.
	 */
	protected void post(String requestURL, HashMap<String, Object> params, final HttpCallback<String> callBack) {
		HttpUtils.postForm(requestURL, params, new com.belvelin.network.HttpCallback<String>() {
			@Override
			public void onSuccess(String jsonAnswer) {
				callBack.onSuccess(jsonAnswer);
			}

			@Override
			public boolean onFailure(RequestError error) {
				callBack.handleFailure(new Exception(error.message), error.httpCode, error.message);
				return false;
			}
		});
	}

	protected void postForString(String requestURL, HashMap<String, Object> params, final HttpCallback<String> callBack) {
		HttpUtils.postJsonWithToken(requestURL, params, new com.belvelin.network.HttpCallback<String>() {
			@Override
			public void onSuccess(String jsonAnswer) {
				callBack.onSuccess(jsonAnswer);
			}

			@Override
			public boolean onFailure(RequestError error) {
				callBack.handleFailure(new Exception(error.message), error.httpCode, error.message);
				return false;
			}
		}, String.class);
	}

	/**
	 * 下载文件
	 */
	protected void downloadFile(String url, String filePath, final HttpCallback<File> callBack) {
		// The target file is created empty before the download; an existing file is reused, and a
		// creation failure is reported with code 0 and no request is made.
		File file = new File(filePath);
		if (!file.exists()) {
			file.getParentFile().mkdirs();
			try {
				if (!file.createNewFile()) {
					callBack.handleFailure(new Exception("文件创建失败"), 0, "文件创建失败");
					return;
				}
			} catch (IOException e) {
				e.printStackTrace();
				callBack.handleFailure(new Exception("文件创建失败"), 0, "文件创建失败");
				return;
			}
		}
		HttpUtils.downloadFile(url, file, new com.belvelin.network.HttpCallback<File>() {
			@Override
			public void onSuccess(File f) {
				callBack.onSuccess(f);
			}

			@Override
			public boolean onFailure(RequestError error) {
				callBack.handleFailure(new Exception(error.message), error.httpCode, error.message);
				return false;
			}
		});
	}

	protected void uploadFiles(String requestURL, HashMap<String, Object> params, final HttpCallback<String> callBack) {
		File file = null;

		HashMap<String, String> strParams = new HashMap<String, String>();
		// Only one File param is kept: if several are present, the last one iterated wins, and
		// HashMap order is unspecified.
		for (Map.Entry<String, Object> param : params.entrySet()) {
			if (param.getValue() instanceof File) {
				file = (File) param.getValue();
			} else if (param.getValue() != null) {
				// Null values are dropped, and every other non-File value is cast to String, so
				// any other type throws ClassCastException.
				strParams.put(param.getKey(), (String) param.getValue());// 暂时只支持参数为String
			}
		}

		// If params held no File, file is still null here.
		HttpUtils.uploadFileWithParams(requestURL, file, strParams, new com.belvelin.network.HttpCallback<String>() {
			@Override
			public void onSuccess(String o) {
				callBack.onSuccess(o);
			}

			@Override
			public boolean onFailure(RequestError error) {
				callBack.handleFailure(new Exception(error.message), error.httpCode, error.message);
				return false;
			}
		}, String.class);
	}
}
