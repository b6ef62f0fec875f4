package com.belvelin.network;

/**
 * Error of a request: a local code (1001 transport, 1002 parse, 999 ret != 1 ...) or the error
 * body of the server, parsed by fastjson; httpCode is the HTTP status.
 */
public class RequestError implements NetworkFailure {

    public int code;
    public int httpCode;
    public String message;

    public RequestError() {
    }

    public RequestError(int code) {
        this.code = code;
    }

    public RequestError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "RequestError{code=" + code + ", httpCode=" + httpCode + ", message=" + message + "}";
    }
}
