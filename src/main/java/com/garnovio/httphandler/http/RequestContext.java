package com.garnovio.httphandler.http;

/**
 * 请求上下文：描述一个可重新提交的请求，IFailTaskHandler按其类名区分
 */
public class RequestContext {
}
