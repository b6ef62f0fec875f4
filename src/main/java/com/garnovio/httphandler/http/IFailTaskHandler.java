package com.garnovio.httphandler.http;

/**
 * 请求失败的处理者：提示错误、在重新登录后重新提交请求、清理失败的请求
 */
public interface IFailTaskHandler {

    /**
     * 处理失败
     *
     * @param errorNo 错误码
     * @param strMsg 错误信息
     */
    void handle(int errorNo, String strMsg);

    /**
     * 重新提交请求
     *
     * @param key 请求的标识（请求上下文的类名）
     * @param requestContext 请求上下文
     */
    void refreshRequest(String key, RequestContext requestContext);

    /**
     * 清理失败的请求
     */
    void clean();
}
