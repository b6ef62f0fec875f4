/*
 * Static helper over OkHttp that builds GET, form POST, JSON POST, multipart upload and file
 * download requests, and hands every outcome to an HttpCallback on the main thread. A public entry
 * method builds a request with newRequestBuilder, enqueues it, then either delivers the raw body
 * or passes it to handleResponse, which picks an envelope by URL and lets fastjson turn the
 * payload into the requested type. All methods share one lazily built client, the token, the
 * global listener and the debug flag. A certificate passed to buildClient only counts if that call
 * comes before any other request, and setToken must precede requests that need the tk header.
 * Failures the caller's callback does not consume go to the global listener, which gets the call
 * and callback so it can use retryCall.
 */
package com.belvelin.network;

import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpUtils {

    /**
     * Tag for every debug log line written by this class.
     */
    private static final String logTag = HttpUtils.class.getSimpleName();
    /**
     * Built once by buildClient and reused by every request; null until the first request or
     * explicit build.
     */
    private static OkHttpClient httpClient;
    /**
     * Content type for the bodies sent by postJsonString.
     */
    private static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");
    private static final MediaType PNG_MEDIA_TYPE = MediaType.parse("image/png");
    /**
     * Sent as the tk header by newRequestBuilder and retryCall, and as accessToken inside
     * postJsonWithToken bodies; null means no tk header is added to new requests.
     */
    private static String token;
    /**
     * Receives errors whose callback returned false from onFailure; may stay null, in which case
     * such errors are dropped.
     */
    private static RequestExecutor globalListener;
    /**
     * Bound to the main looper, so every success, failure and retry hand-off posted through it
     * runs on the UI thread, not the OkHttp worker thread.
     */
    private static Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Gates all Log.e output, including request URLs, form values, JSON bodies and response
     * bodies.
     */
    private static boolean debugMode;
    /**
     * Built once at class load from the device model, SDK level and release string, then sent on
     * every request.
     */
    private static String USER_AGENT = String.format("SAMPLEHOST.EXAMPLE 1.4.0(Android{%s}; zh_CN)", Build.MODEL + ":" + Build.VERSION.SDK_INT + ":" + Build.VERSION.RELEASE);
    private static String platform = "Android-sample";

    public static OkHttpClient getClient() {
        // Passing null means no custom certificate, so this returns the cached client or builds
        // one with the default trust settings.
        return buildClient(null);
    }

    /**
     * The certificate is applied only when the client does not exist yet; once httpClient is set,
     * later calls return it unchanged and the stream is neither read nor closed.
     */
    public static OkHttpClient buildClient(InputStream certificate) {
        if (httpClient == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // 30000 ms each for connect, write and read, so a stalled request fails after at most
            // 30 seconds per phase and reaches onFailure.
            builder.connectTimeout(30000, TimeUnit.MILLISECONDS).writeTimeout(30000, TimeUnit.MILLISECONDS).readTimeout(30000, TimeUnit.MILLISECONDS);
            if (certificate != null) {
                addCertificate(builder, certificate);
            }
            httpClient = builder.build();
        }
        return httpClient;
    }

    // trusts only the certificate read from the stream, then closes the stream
    private static void addCertificate(OkHttpClient.Builder builder, InputStream inputStream) {
        SSLContext sslContext;
        try {
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");

            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());

            keyStore.load(null);
            // An in-memory key store holding just this one certificate under a fixed alias becomes
            // the only trust anchor for the TLS context built below.
            keyStore.setCertificateEntry("dcf", certificateFactory.generateCertificate(inputStream));

            sslContext = SSLContext.getInstance("TLS");
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory
                    .getDefaultAlgorithm());
            trustManagerFactory.init(keyStore);

            sslContext.init(null, trustManagerFactory.getTrustManagers(), new SecureRandom());
            // The trust manager passed here must be the same one the SSL context was initialised
            // with, so OkHttp can validate chains against the same single-certificate store.
            builder.sslSocketFactory(sslContext.getSocketFactory(), (X509TrustManager)
                    trustManagerFactory.getTrustManagers()[0]);
        } catch (CertificateException e) {
            // On any of these failures the builder keeps the platform's default socket factory and
            // trust settings; the error is only printed.
            ThrowableExtension.printStackTrace(e);
        } catch (KeyStoreException e) {
            ThrowableExtension.printStackTrace(e);
        } catch (NoSuchAlgorithmException e) {
            ThrowableExtension.printStackTrace(e);
        } catch (IOException e) {
            ThrowableExtension.printStackTrace(e);
        } catch (KeyManagementException e) {
            ThrowableExtension.printStackTrace(e);
        } finally {
            // The stream is closed whether or not the certificate was loaded, so callers must not
            // reuse it after buildClient.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
        }
    }


    public static void setGlobalListener(RequestExecutor listener) {
        // Replaces any earlier listener; passing null turns off global handling of unconsumed
        // errors.
        globalListener = listener;
    }


    public static void setToken(String tk) {
        token = tk;
    }

    public static String getToken() {
        return token;
    }

    public static void setDebugMode(boolean flag) {
        debugMode = flag;
    }

    private static Request.Builder newRequestBuilder() {
        Request.Builder builder = new Request.Builder();
        // The tk header is read from the token at build time, so a token set later does not reach
        // requests already built; retryCall exists to rebuild them.
        if (token != null) {
            builder.addHeader("tk", token);
        }
        builder.removeHeader("user-agent");
        // User-agent and platform are added to every request, whatever the token state.
        builder.addHeader("user-agent", USER_AGENT);
        builder.addHeader("platform", platform);
        return builder;
    }

    private static void checkNotEmpty(String value) {
        if (value == null || value.length() <= 0) {
            throw new IllegalArgumentException("please check params");
        }
    }


    public static void downloadFile(String url, final File path, HttpCallback callback) {
        // An empty URL ends the call silently; the callback is not told.
        if (url == null || url.length() <= 0) {
            return;
        }
        if (debugMode) {
            Log.e(logTag, "downFile request: url=" + url);
        }
        // Substituting emptyCallback means the delivery helpers never need a null check; its
        // onFailure returns false, so errors fall through to the global listener.
        final HttpCallback finalCallback = callback == null ? emptyCallback : callback;
        // The target file must already exist, since it is opened for overwrite rather than created
        // here; otherwise error code 1006 is delivered before any network call.
        if (path == null || !path.exists()) {
            deliverError(finalCallback, new RequestError(1006));
            return;
        }

        Request.Builder builder = newRequestBuilder();

        Request request = builder.url(url)
                .build();
        getClient().newCall(request)
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException ex) {
                        deliverTransportFailure(call, finalCallback, ex);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        logResponse(response, null);
                        if (!response.isSuccessful()) {
                            // The body is closed without being read because its content is not
                            // used for the error; the error code is the HTTP status itself, e.g.
                            // 404 gives RequestError(404) with httpCode 404.
                            response.body().close();
                            RequestError error = new RequestError(response.code());
                            error.httpCode = response.code();
                            deliverError(finalCallback, error);
                            return;
                        }
                        // Runs on the OkHttp worker thread, so the file write and any progress
                        // callbacks happen off the main thread.
                        saveToFile(path, response, finalCallback);
                    }
                });
    }


    public static <T> void uploadFiles(String url, File path, HttpCallback callback, Class<T> tClass) {
        // Sends the file under the part name files, the same as uploadFilesWithParams, with no
        // extra form fields.
        uploadFilesWithParams(url, path, null, callback, tClass);
    }

    public static <T> void uploadFile(String url, File path, HttpCallback callback, Class<T> tClass) {
        // Sends the file under the part name file, the same as uploadFileWithParams, with no extra
        // form fields.
        uploadFileWithParams(url, path, null, callback, tClass);
    }

    public static <T> void uploadFileWithParams(String url, final File path, Map<String, String> params, HttpCallback
            callback, final Class<T> tClass) {
        if (url == null || url.length() <= 0) {
            return;
        }
        if (debugMode) {
            Log.e(logTag, "uploadFile request: url=" + url);
        }
        if (path == null || !path.exists()) {
            // A missing file gives error code 1006 without sending anything; a null callback is
            // swapped for emptyCallback first.
            deliverError(callback == null ? emptyCallback : callback, new RequestError(1006));
            return;
        }
        Request.Builder builder = newRequestBuilder();
        MultipartBody.Builder bodyBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file",
                        path.getName(),
                        RequestBody.create(null, path));
        // Extra fields are added after the file part, in the map's iteration order; each value is
        // sent as given.
        if (params != null && params.size() > 0) {
            for (String key : params.keySet()) {
                bodyBuilder.addFormDataPart(key, params.get(key));
            }
        }
        Request request = builder.url(url)
                .post(bodyBuilder.build())
                .build();
        final HttpCallback finalCallback = callback == null ? emptyCallback : callback;
        getClient().newCall(request)
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        deliverTransportFailure(call, finalCallback, e);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (!response.isSuccessful()) {
                            String body = response.body().string();
                            logResponse(response, body);
                            RequestError error;
                            try {
                                // A failed response body is first read as a RequestError object;
                                // an unparseable or empty body falls back to a RequestError
                                // holding the HTTP status.
                                error = JSON.parseObject(body, RequestError.class);
                            } catch (JSONException e) {
                                error = null;
                            }
                            if (error == null) {
                                error = new RequestError(response.code());
                            }
                            // httpCode always ends up as the real HTTP status, overwriting
                            // anything the parsed body supplied.
                            error.httpCode = response.code();
                            deliverError(finalCallback, error);
                            return;
                        }
                        // Only successful responses reach the envelope parsing in handleResponse.
                        handleResponse(call, response, finalCallback, tClass);
                    }
                });
    }

    public static <T> void uploadFilesWithParams(String url, final File path, Map<String, String> params, HttpCallback
            callback, final Class<T> tClass) {
        if (url == null || url.length() <= 0) {
            return;
        }
        if (debugMode) {
            Log.e(logTag, "uploadFile request: url=" + url);
        }
        if (path == null || !path.exists()) {
            deliverError(callback == null ? emptyCallback : callback, new RequestError(1006));
            return;
        }
        Request.Builder builder = newRequestBuilder();
        // Same request shape as uploadFileWithParams except the part name is files.
        MultipartBody.Builder bodyBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("files",
                        path.getName(),
                        RequestBody.create(null, path));
        if (params != null && params.size() > 0) {
            for (String key : params.keySet()) {
                bodyBuilder.addFormDataPart(key, params.get(key));
            }
        }
        Request request = builder.url(url)
                .post(bodyBuilder.build())
                .build();
        final HttpCallback finalCallback = callback == null ? emptyCallback : callback;
        getClient().newCall(request)
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        deliverTransportFailure(call, finalCallback, e);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // Here the status code is not checked first; every response, successful or
                        // not, is read and unwrapped by handleResponse.
                        handleResponse(call, response, finalCallback, tClass);
                    }
                });
    }

    public static <T> void uploadFilesWithType(String url, final File path, Map<String, String> params, HttpCallback
            callback, final TypeReference<T> typeReference) {
        if (url == null || url.length() <= 0) {
            return;
        }
        if (debugMode) {
            Log.e(logTag, "uploadFile request: url=" + url);
        }
        if (path == null || !path.exists()) {
            deliverError(callback == null ? emptyCallback : callback, new RequestError(1006));
            return;
        }
        Request.Builder builder = newRequestBuilder();
        // Builds the same multipart body as uploadFilesWithParams, but the reply is parsed with a
        // TypeReference so generic targets such as lists of a type keep their type arguments.
        MultipartBody.Builder bodyBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("files",
                        path.getName(),
                        RequestBody.create(null, path));
        if (params != null && params.size() > 0) {
            for (String key : params.keySet()) {
                bodyBuilder.addFormDataPart(key, params.get(key));
            }
        }
        Request request = builder.url(url)
                .post(bodyBuilder.build())
                .build();
        final HttpCallback finalCallback = callback == null ? emptyCallback : callback;
        getClient().newCall(request)
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        deliverTransportFailure(call, finalCallback, e);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // The TypeReference path of handleResponse lets fastjson parse errors
                        // escape, so they are caught here and reported as error code 1002.
                        try {
                            handleResponse(call, response, finalCallback, typeReference);
                        } catch (JSONException e) {
                            ThrowableExtension.printStackTrace(e);
                            deliverError(finalCallback, new RequestError(1002));
                        }
                    }
                });
    }


    public static void getWithParams(String url, Map<String, Object> params, HttpCallback callback) {
        if (url == null || url.length() <= 0) {
            return;
        }
        // Passing String.class makes enqueueCall deliver the raw response body as a String, with
        // no envelope unwrapping.
        url = appendParams(url, params);
        get(url, callback, String.class);
    }

    public static <T> void getWithParams(String url, Map<String, Object> params, HttpCallback
            callback, Class<T> tClass) {
        if (url == null || url.length() <= 0) {
            return;
        }
        url = appendParams(url, params);
        get(url, callback, tClass);
    }

    public static <T> void getWithParams(String url, Map<String, Object> params, HttpCallback
            callback, TypeReference<T> typeReference) {
        if (url == null || url.length() <= 0) {
            return;
        }
        url = appendParams(url, params);
        get(url, callback, typeReference);
    }

    private static String appendParams(String url, Map<String, Object> params) {
        // With no params the URL is returned untouched, so no trailing "?" is added.
        if (params == null || params.size() < 1) {
            return url;
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (String key : params.keySet()) {
            stringBuilder.append("&");
            stringBuilder.append(key);
            stringBuilder.append("=");
            stringBuilder.append(params.get(key));
        }
        url = url + stringBuilder.replace(0, 1, "?").toString();
        return url;
    }


    public static <T> void get(String url, HttpCallback callback, Class<T> tClass) {
        if (url == null || url.length() <= 0) {
            return;
        }
        if (debugMode) {
            Log.e(logTag, "get request: url=" + url);
        }
        Request.Builder builder = newRequestBuilder();
        Request request = builder.url(url)
                .build();
        // The reassigned callback is what enqueueCall stores, so later deliveries can call it
        // without a null check.
        callback = callback == null ? emptyCallback : callback;
        enqueueCall(getClient().newCall(request), callback, tClass);
    }


    public static <T> void get(String url, HttpCallback callback, TypeReference<T> typeReference) {
        if (url == null || url.length() <= 0) {
            return;
        }
        if (debugMode) {
            Log.e(logTag, "get request: url=" + url);
        }
        Request.Builder builder = newRequestBuilder();
        Request request = builder.url(url)
                .build();
        callback = callback == null ? emptyCallback : callback;
        enqueueCall(getClient().newCall(request), callback, typeReference);
    }

    public static void postForm(String url, Map<String, Object> params, HttpCallback callback) {
        // String.class here means the raw body is delivered as a String.
        postForm(url, params, callback, String.class);
    }

    public static <T> void postForm(String url, Map<String, Object> params, HttpCallback callback, Class<T> tClass) {
        if (url == null || url.length() <= 0) {
            return;
        }

        FormBody.Builder formBodyBuidler = new FormBody.Builder();
        // params must be non-null here, and each value must be non-null because toString is called
        // on it.
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            // A nested Map value is sent as one form field holding its JSON text, e.g. {"k":1},
            // while any other value is sent as its toString text.
            if (entry.getValue() instanceof Map) {
                formBodyBuidler.add(entry.getKey().toString(), new JSONObject((Map<String, Object>)
                        entry.getValue()).toJSONString());
            } else {
                formBodyBuidler.add(entry.getKey().toString(), entry.getValue().toString());
            }
        }
        FormBody formBody = formBodyBuidler.build();

        Request.Builder builder = newRequestBuilder();
        builder.url(url).post(formBody);


        if (debugMode) {
            // Rebuilds name=value pairs joined by "&" only for the debug log; the request body
            // itself comes from formBody.
            String paramsStr = "";
            for (int i = 0; i < formBody.size(); i++) {
                paramsStr += formBody.name(i) + "=" + formBody.value(i);
                if (i < formBody.size() - 1) {
                    paramsStr += "&";
                }
            }
            Log.e(logTag, "postInForm : url=" + url + "; paramsStr=:" + paramsStr);
        }

        callback = callback == null ? emptyCallback : callback;
        enqueueCall(getClient().newCall(builder.build()), callback, tClass);
    }

    public static <T> void postForm(String url, Map<String, Object> params, HttpCallback callback, TypeReference<T> typeReference) {
        if (url == null || url.length() <= 0) {
            return;
        }

        FormBody.Builder formBodyBuidler = new FormBody.Builder();
        // Same field encoding as the Class variant: nested maps become JSON text, other values
        // their toString text, and both params and its values must be non-null.
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            if (entry.getValue() instanceof Map) {
                formBodyBuidler.add(entry.getKey().toString(), new JSONObject((Map<String, Object>)
                        entry.getValue()).toJSONString());
            } else {
                formBodyBuidler.add(entry.getKey().toString(), entry.getValue().toString());
            }
        }
        FormBody formBody = formBodyBuidler.build();

        Request.Builder builder = newRequestBuilder();
        builder.url(url).post(formBody);


        if (debugMode) {
            String paramsStr = "";
            for (int i = 0; i < formBody.size(); i++) {
                paramsStr += formBody.name(i) + "=" + formBody.value(i);
                if (i < formBody.size() - 1) {
                    paramsStr += "&";
                }
            }
            Log.e(logTag, "postInForm : url=" + url + "; paramsStr=:" + paramsStr);
        }

        callback = callback == null ? emptyCallback : callback;
        enqueueCall(getClient().newCall(builder.build()), callback, typeReference);
    }


    public static void postJsonMap(String url, Map<String, Object> params, HttpCallback callback) {
        // Despite the name, the map goes through postJsonParams, and String.class makes the raw
        // body string the delivered result.
        postJsonParams(url, params, callback, String.class);
    }

    public static <T> void postJson(String url, HttpCallback callback, Class<T> tClass) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (debugMode) {
            Log.e(logTag, "postJson: url=" + url);
        }
        Request.Builder builder = newRequestBuilder();
        // No body is attached, so the builder's default method is used and the request goes out as
        // a GET.
        builder.url(url);
        callback = callback == null ? emptyCallback : callback;
        enqueueCall(getClient().newCall(builder.build()), callback, tClass);
    }


    public static <T> void postJsonParams(String url, Map<String, Object> params, HttpCallback callback, Class<T> tClass) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        String temp = null;
        // A null map leaves temp null, so postJsonString attaches no body and the request is sent
        // as a GET.
        if (params != null) {
            JSONObject json = new JSONObject(params);
            temp = json.toJSONString();
        }
        postJsonString(url, temp, callback, tClass);
    }

    public static <T> void postJsonWithToken(String url, Map<String, Object> params, HttpCallback callback, Class<T> tClass) {
        if (url == null || url.length() <= 0) {
            return;
        }

        // The body is wrapped as {"accessToken": token, "content": {...params}}; the token is also
        // sent as the tk header by newRequestBuilder.
        JSONObject json = new JSONObject();
        json.put("accessToken", token);
        // params must be non-null here, unlike postJsonParams, which tolerates null.
        json.put("content", new JSONObject(params));
        postJsonString(url, json.toJSONString(), callback, tClass);
    }


    public static <T> void postJsonString(String url, String jsonStr, HttpCallback callback, Class<T> tClass) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (debugMode) {
            Log.e(logTag, "postJson: url=" + url + "; jsonStr=" + jsonStr);
        }

        Request.Builder builder = newRequestBuilder();
        builder.url(url);
        // An empty or null JSON string means no POST body, so the request keeps the builder's
        // default GET method.
        if (!TextUtils.isEmpty(jsonStr)) {
            RequestBody requestBody = RequestBody.create
                    (JSON_MEDIA_TYPE, jsonStr);
            builder.post(requestBody);
        }
        // Substituting emptyCallback keeps later delivery free of null checks.
        callback = callback == null ? emptyCallback : callback;
        enqueueCall(getClient().newCall(builder.build()), callback, tClass);
    }


    public static <T> void postJsonParams(String url, Map<String, Object> params, HttpCallback callback, TypeReference<T> typeReference) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // A null map leaves temp null, so the request is sent without a body.
        String temp = null;
        if (params != null) {
            JSONObject json = new JSONObject(params);
            temp = json.toJSONString();
        }
        postJsonString(url, temp, callback, typeReference);
    }


    public static <T> void postJsonString(String url, String jsonStr, HttpCallback callback, TypeReference<T> typeReference) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (debugMode) {
            Log.e(logTag, "postJson: url=" + url + "; jsonStr=" + jsonStr);
        }

        Request.Builder builder = newRequestBuilder();
        builder.url(url);
        // Same rule as the Class variant: only a non-empty string turns the request into a POST
        // with a JSON body.
        if (!TextUtils.isEmpty(jsonStr)) {
            RequestBody requestBody = RequestBody.create
                    (JSON_MEDIA_TYPE, jsonStr);
            builder.post(requestBody);
        }
        callback = callback == null ? emptyCallback : callback;
        enqueueCall(getClient().newCall(builder.build()), callback, typeReference);
    }


    /**
     * Its parameters match what the Class enqueueCall passes to globalListener.requestClass, so a
     * listener can resend the same call with the current token.
     */
    public static <T> void retryCall(Call call, HttpCallback callback, Class<T> tClass) {
        if (debugMode) {
            Log.e(logTag, "retryCall: " + call.toString());
        }
        // header replaces any existing tk value rather than adding a second one, so the resent
        // request carries only the current token; the URL, method and body are kept.
        Request newRequest = call.request()
                .newBuilder()
                .header("tk", token)
                .build();

        // The callback is passed on as given, with no emptyCallback substitution, so it must be
        // non-null.
        enqueueCall(getClient().newCall(newRequest), callback, tClass);
    }

    /**
     * TypeReference counterpart matching what globalListener.requestTyped receives.
     */
    public static <T> void retryCall(Call call, HttpCallback callback, TypeReference<T> typeReference) {
        if (debugMode) {
            Log.e(logTag, "retryCall: " + call.toString());
        }
        Request newRequest = call.request()
                .newBuilder()
                .header("tk", token)
                .build();

        enqueueCall(getClient().newCall(newRequest), callback, typeReference);
    }


    private static <T> void enqueueCall(Call call, final HttpCallback callback, final Class<T> tClass) {
        // isAssignableFrom(List.class) is true for List and its supertypes such as Collection and
        // Object; paired with a ListCallback this is rejected with error code 1004 before any
        // network call.
        if (tClass != null && tClass.isAssignableFrom(List.class) && callback instanceof ListCallback) {
            deliverError(callback, new RequestError(1004));
            return;
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException ex) {
                deliverTransportFailure(call, callback, ex);
            }

            @Override
            public void onResponse(final Call call, final Response response) throws IOException {

                if (response.isSuccessful()) {
                    // Any type a String can be assigned to, such as String, CharSequence or
                    // Object, or a null type, makes the raw body the result with no envelope
                    // unwrapping.
                    if (tClass == null || tClass.isAssignableFrom(String.class)) {
                        String result = response.body().string();
                        logResponse(response, result);
                        deliverResult(callback, result);
                    } else {
                        handleResponse(call, response, callback, tClass);
                    }
                } else {
                    // The error body is read on the worker thread, because a response body can
                    // only be consumed once and not from the posted runnable.
                    final String exceptionInfo = response.body() != null ? response.body().string() : "null";
                    logResponse(response, exceptionInfo);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            RequestError httpException;
                            // An empty body yields a default RequestError; a body that is not a
                            // RequestError JSON yields error code 1002.
                            if (TextUtils.isEmpty(exceptionInfo)) {
                                httpException = new RequestError();
                            } else {
                                try {
                                    httpException = JSON.parseObject(exceptionInfo, RequestError.class);
                                } catch (JSONException e) {
                                    httpException = new RequestError
                                            (1002);
                                }
                            }
                            httpException.httpCode = response.code();
                            // When the callback returns false the global listener also receives
                            // the call, callback and type, so it can retry through retryCall.
                            if (!callback.onFailure(httpException) && globalListener != null) {
                                globalListener.requestClass(httpException, call, callback, tClass);
                            }
                        }
                    });
                }
            }
        });
    }


    /**
     * Unlike the Class variant, this path has no raw-string shortcut and no List check; every
     * successful body goes through handleResponse.
     */
    private static <T> void enqueueCall(Call call, final HttpCallback callback, final TypeReference<T> typeReference) {
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException ex) {
                deliverTransportFailure(call, callback, ex);
            }

            @Override
            public void onResponse(final Call call, final Response response) throws IOException {
                if (response.isSuccessful()) {
                    try {
                        handleResponse(call, response, callback, typeReference);
                    } catch (JSONException e) {
                        ThrowableExtension.printStackTrace(e);
                        deliverError(callback, new RequestError(1002));
                    }
                } else {
                    final String exceptionInfo
                            = response.body() != null ? response.body().string() : "null";
                    logResponse(response, exceptionInfo);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            RequestError httpException;
                            if (TextUtils.isEmpty(exceptionInfo)) {
                                // An empty error body becomes a RequestError holding the HTTP
                                // status, whereas the Class variant uses the no-argument
                                // constructor here.
                                httpException = new RequestError(response.code());
                            } else {
                                try {
                                    httpException = JSON.parseObject(exceptionInfo,
                                            RequestError.class);
                                } catch (JSONException e) {
                                    httpException = new RequestError(1002);
                                }
                            }
                            httpException.httpCode = response.code();
                            if (!callback.onFailure(httpException) && globalListener != null) {
                                // Unconsumed failures reach the listener's TypeReference hook, so
                                // a retry can keep the generic type.
                                globalListener.requestTyped(httpException, call, callback, typeReference);
                            }
                        }
                    });
                }
            }
        });
    }

    private static void deliverTransportFailure(Call call, HttpCallback callback, IOException ex) {
        // The URL and exception text are logged only in debug mode; the callback always gets error
        // code 1001, whatever the IOException was.
        logFailure(call.request()
                .url()
                .toString(), ex.getMessage());
        deliverError(callback, new RequestError(1001));
    }


    private static void logFailure(String url, String errorMsg) {
        if (debugMode) {
            Log.e(logTag, "onFailure--->url= " + url + "; errorMsg=" + errorMsg);
        }
    }

    private static void logResponse(Response response, String body) {
        if (debugMode) {
            Log.e(logTag, "onResponse--response: " + response.toString() + "; body=" + body);
        }
    }

    /**
     * Error delivery happens on the main thread; the callback's onFailure returns true when it
     * handled the error, and only false lets the global listener's handleError see it.
     */
    private static void deliverError(final HttpCallback callback, final RequestError exception) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!callback.onFailure(exception) && globalListener != null) {
                    globalListener.handleError(exception);
                }
            }
        });
    }


    /**
     * onSuccess runs on the main thread with the already parsed object, a String, a List or a
     * File, depending on the caller.
     */
    private static void deliverResult(final HttpCallback callback, final Object result) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(result);
            }
        });
    }


    // "/api/" URLs return the payload directly; "@" URLs use a success/content envelope; others use ret/result
    private static <T> void handleResponse(Call call, final Response response, final HttpCallback callback, final Class<T> tClass) throws IOException {
        String result = response.body().string();
        if (debugMode) {
            Log.e(logTag, "onResponse--response: " + response.toString() + "; body=" + result);
        }
        // An empty body becomes "{}", so envelope parsing still works: with no ret key the ret
        // check reads 0 and an error code 999 is delivered with a null message.
        if (TextUtils.isEmpty(result)) {
            result = "{}";
        }

        String url = call.request().url().toString();
        // The /api/ check comes before the @ check, so a URL containing both takes the direct
        // payload path.
        if (url.contains("/api/")) {
            parseResult(result, callback, tClass);

        } else {
            JSONObject jsonObject;
            try {
                jsonObject = JSON.parseObject(result);
            } catch (JSONException e) {
                ThrowableExtension.printStackTrace(e);
                deliverError(callback, new RequestError(1002));
                return;
            }

            if (url.contains("@")) {
                // A missing success key reads as false, and a missing httpCode key as 0, in the
                // error built below.
                if (jsonObject.getBooleanValue("success")) {
                    parseResult(jsonObject.getString("content"), callback, tClass);
                } else {
                    deliverError(callback, new RequestError(jsonObject.getIntValue("httpCode"),
                            jsonObject.getString
                                    ("message")));
                }
            } else {
                // For example {"ret":1,"result":{"id":5}} hands the text {"id":5} to parseResult,
                // while {"ret":0,"message":"x"} delivers RequestError(999, "x").
                if (jsonObject.getIntValue("ret") == 1) {
                    parseResult(jsonObject.getString("result"), callback, tClass);
                } else {
                    deliverError(callback, new RequestError(999, jsonObject.getString("message")));
                }
            }
        }

    }

    /**
     * Handles only the /api/ and ret/result envelopes; a URL containing @ without /api/ is read as
     * a ret/result envelope here.
     */
    private static <T> void handleResponse(Call call, final Response response, final HttpCallback callback, final TypeReference<T> typeReference) throws IOException {
        String result = response.body().string();
        if (debugMode) {
            Log.e(logTag, "onResponse--response: " + response.toString() + "; body=" + result);
        }
        // An empty body becomes "{}", which on the ret/result path ends as error code 999.
        if (TextUtils.isEmpty(result)) {
            result = "{}";
        }
        String url = call.request().url().toString();
        if (url.contains("/api/")) {
            // A JSONException from here is not caught in this method; the TypeReference
            // enqueueCall and the upload path catch it and report 1002.
            T object = JSON.parseObject(result, typeReference);
            deliverResult(callback, object);
        } else {
            JSONObject jsonObject;
            try {
                jsonObject = JSON.parseObject(result);
            } catch (JSONException e) {
                ThrowableExtension.printStackTrace(e);
                deliverError(callback, new RequestError(1002));
                return;
            }
            if (jsonObject.getIntValue("ret") == 1) {
                // A malformed result payload throws a JSONException from here as well, caught by
                // the calling method and reported as error code 1002.
                T object = JSON.parseObject(jsonObject.getString("result"), typeReference);
                deliverResult(callback, object);
            } else {
                deliverError(callback, new RequestError(999, jsonObject.getString("message")));
            }
        }
    }


    /**
     * The callback type decides the shape: a ListCallback gets a List of tClass from a JSON array,
     * any other callback a single tClass object.
     */
    private static <T> void parseResult(String content, HttpCallback callback, Class<T> tClass) {
        try {
            if (callback instanceof ListCallback) {
                List<T> list = JSON.parseArray(content, tClass);
                deliverResult(callback, list);
            } else {
                T object = JSON.parseObject(content, tClass);
                deliverResult(callback, object);
            }
        } catch (Exception e) {
            deliverError(callback, new RequestError(1002));
        }
    }

    private static void saveToFile(File path, Response response, HttpCallback callback) throws IOException {

        InputStream is = response.body().byteStream();
        BufferedInputStream bis = new BufferedInputStream(is);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(path);
            // Copies in chunks of up to 1024 bytes; e.g. a 3000-byte body read in full chunks
            // reports progress at 1024, 2048 and 3000.
            byte[] buffer = new byte[1024];
            ProgressCallback httpCallbackWithProgress = null;
            if (callback instanceof ProgressCallback) {
                httpCallbackWithProgress = (ProgressCallback) callback;
            }
            // OkHttp reports -1 when the server sends no length, so progress receivers may get a
            // total of -1.
            long totalSize = response.body().contentLength();
            long curSize = 0;
            int num;
            while ((num = bis.read(buffer)) != -1) {
                curSize += num;
                if (httpCallbackWithProgress != null) {
                    // Progress is reported on the worker thread, directly from the read loop, not
                    // posted to the main thread.
                    httpCallbackWithProgress.onProgress(totalSize, curSize);
                }
                fos.write(buffer, 0, num);
            }
            // Success is posted only after the whole body is written; the file object is the
            // result.
            if (callback != null) {
                final File file = path;
                final HttpCallback finalCallback = callback;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        finalCallback.onSuccess(file);
                    }
                });
            }
        } catch (IOException e) {
            ThrowableExtension.printStackTrace(e);
            // A read or write failure gives error code 1007, and the partly written file is left
            // in place.
            deliverError(callback, new RequestError(1007));
        } finally {
            // Both streams are closed whatever happened; an IOException from close propagates to
            // OkHttp's onResponse caller.
            if (bis != null) {
                bis.close();
            }
            if (fos != null) {
                fos.close();
            }
        }
    }


    private static File getAppFilesDir() {
        File dir = null;
        // Returns null when external storage is not mounted; otherwise it creates the app's
        // external files directory when missing and returns it.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = new File(Environment.getExternalStorageDirectory(), "Android/data/com.belvelin.qxapp/files/");
            if (!dir.exists()) {
                dir.mkdirs();
            }
        }
        return dir;
    }


    /**
     * Used wherever a caller passes a null callback: successes are ignored, and onFailure returns
     * false so errors still reach the global listener.
     */
    private static HttpCallback<Object> emptyCallback = new HttpCallback<Object>() {

        @Override
        public void onSuccess(Object data) {

        }

        @Override
        public boolean onFailure(RequestError e) {
            return false;
        }
    };

}
