package com.belvelin.common.controller;

import android.content.Context;

import com.belvelin.network.HttpUtils;
import com.nostra13.universalimageloader.core.assist.ContentLengthInputStream;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Makes Universal Image Loader fetch network images through the shared OkHttp client from
 * HttpUtils. The response body stream is returned wrapped with its content length so the loader
 * can report progress.
 */
public class OkHttpImageDownloader extends BaseImageDownloader {
    public OkHttpImageDownloader(Context context) {
        super(context);
    }
 
    @Override protected InputStream getStreamFromNetwork(String imageUri, Object extra) throws IOException {
        Request request = new Request.Builder().url(imageUri).build();
        Response response = HttpUtils.getClient().newCall(request).execute();
        // contentLength() is -1 when the server sends no length.
        return new ContentLengthInputStream(response.body().byteStream(), (int) response.body().contentLength());
    }
}
