/*
 * Base callback for one HTTP request. Subclasses override onStart, onProgress and onSuccess.
 * Failures pass from handleFailure to onFailure to onError, which logs them and, when a fail-task
 * handler is set, hands it the code and message. A 401 response with a request context is
 * resubmitted through the handler and remembered, so a later cleanIfUnauthorized call clears the
 * handler's failed tasks.
 */
package com.garnovio.http;

import com.garnovio.httphandler.http.IFailTaskHandler;
import com.garnovio.httphandler.http.RequestContext;
import com.garnovio.tools.log.LogFactory;
import com.garnovio.tools.log.Logger;

import java.io.IOException;

import org.apache.http.client.HttpResponseException;

/**
 * 处理Http请求结果的基础处理类
 */

public abstract class HttpCallback<T> {

    private Logger logger = LogFactory.getLoggerByTag("HttpCallBack");

    private boolean showProgress = true;

    private int rate = 1000;

    private IFailTaskHandler failTaskHandler;
    private RequestContext requestContext;
    /**
     * Only refreshOnUnauthorized sets this to 401, and nothing in this class resets it. Once set,
     * every later cleanIfUnauthorized call clears again.
     */
    private int authStatus = 0;

    public boolean isShowProgress() {
        return showProgress;
    }

    public int getRate() {
        return rate;
    }

    public void setFailTaskHandler(IFailTaskHandler executeTaskNotification) {
        this.failTaskHandler = executeTaskNotification;
    }

    /**
     * 设置显示进度状态与进度步长
     *
     * @param showProgress 是否显示进度
     * @param rate 进度步长
     */
    public HttpCallback<T> setProgressRate(boolean showProgress, int rate) {
        this.showProgress = showProgress;
        this.rate = rate;
        return this;
    }

    /**
     * 请求开始时回调
     */
    public void onStart() {

    }

    /**
     * 处理进度状态
     *
     * @param total 总量
     * @param current 当前进度
     */
    public void onProgress(long total, long current) {

    }

    /**
     * 用于处理请求成功后的结果
     *
     * @param obj 请求结果
     */
    public void onSuccess(T obj) {

    }

    /**
     * 失败处理，依次经过onFailure、onError
     *
     * @param t 失败原因
     * @param errorNo 错误码
     * @param strMsg 错误信息
     */
    public void handleFailure(Throwable t, int errorNo, String strMsg) {
        onFailure(t, errorNo, strMsg);
    }

    public void onFailure(Throwable t, int errorNo, String strMsg) {
        onError(t, errorNo, strMsg);
    }

    public void onError(Throwable t, int errorNo, String strMsg) {
        logger.e("ERROR:==" + errorNo + "   " + strMsg);
        if (failTaskHandler != null) {
            // In Apache HttpClient, HttpResponseException is itself an IOException, so it must be
            // tested first. Otherwise its server status message would be replaced by the generic
            // network text below.
            if (t instanceof HttpResponseException) {
                refreshOnUnauthorized(errorNo);
                failTaskHandler.handle(errorNo, strMsg);
            } else {
                if (t instanceof IOException) {
                    // Any other I/O failure reaches the handler with a fixed user-facing "network
                    // unavailable, try again later" message instead of the exception text.
                    strMsg = "网络连接不可用，请稍后重试";
                }
                failTaskHandler.handle(errorNo, strMsg);
            }
        }
    }

    /**
     * 设置请求上下文
     *
     * @param requestContext 请求上下文
     */
    public void setRequestContext(RequestContext requestContext) {
        this.requestContext = requestContext;
    }

    /**
     * 收到401时记录状态并重新提交请求
     */
    private void refreshOnUnauthorized(int errorNo) {
        if (errorNo == 401 && requestContext != null) {
            this.authStatus = 401;
            // The request context's class name is passed as the key for the resubmitted request.
            failTaskHandler.refreshRequest(requestContext.getClass().toString(), requestContext);
        }
    }

    /**
     * 之前收到过401时清理失败任务
     */
    public void cleanIfUnauthorized() {
        if (authStatus == 401) {
            failTaskHandler.clean();
        }
    }

}
