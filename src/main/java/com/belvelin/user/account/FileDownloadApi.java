/*
 * Lazily created singleton that forwards download requests to the inherited downloadFile and
 * reports the resulting File through a com.garnovio.http callback.
 */
package com.belvelin.user.account;

import com.garnovio.http.HttpCallback;

import java.io.File;

public class FileDownloadApi extends UserApiBase {

    private static FileDownloadApi instance;

    public static synchronized FileDownloadApi getInstance() {
        if (instance == null) {
            instance = new FileDownloadApi();
        }
        return instance;
    }

    public void downloadFile2(String url, String filePath, HttpCallback<File> callback) {
        downloadFile(url, filePath, callback);
    }
}
