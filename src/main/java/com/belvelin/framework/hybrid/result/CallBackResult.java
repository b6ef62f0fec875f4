/*
 * Holds the outcome of a bridge call and turns it into the JSON object that goes back to the page.
 * A Status is stored as its ordinal, and its text comes from STATUS_MESSAGES at the same index, so
 * the array's order must follow the enum's order. toJsonString writes the status text, message,
 * callbackId and removeCallback. serviceName, action and the numeric status are kept on the object
 * but are not written out.
 */
package com.belvelin.framework.hybrid.result;

import com.alibaba.fastjson.JSONObject;

/**
 * JsBridge回掉结果,至于Webview
 */
public class CallBackResult {

    public static final String JS_PREFIX = "javascript:";

    /**
     * Indexed by Status.ordinal(). For example, ERROR has ordinal 9 and maps to "Error". A new
     * enum constant needs an entry at the same position, or the one-argument constructor throws
     * ArrayIndexOutOfBoundsException.
     */
    public static String[] STATUS_MESSAGES = {
            "No result",
            "OK",
            "Class not found",
            "Illegal access",
            "Instantiation error",
            "Malformed url",
            "IO error",
            "Invalid action",
            "JSON error",
            "Error"
    };

    public enum Status {
        NO_RESULT,
        OK,
        CLASS_NOT_FOUND_EXCEPTION,
        ILLEGAL_ACCESS_EXCEPTION,
        INSTANTIATION_EXCEPTION,
        MALFORMED_URL_EXCEPTION,
        IO_EXCEPTION,
        INVALID_ACTION,
        JSON_EXCEPTION,
        ERROR
    }

    private String serviceName;

    private String action;

    private String callbackId;

    /**
     * Written to the JSON as a number, and 0 unless setRemoveCallback changes it.
     */
    private int removeCallback = 0;

    private int status;

    private String message;

    private String statusMessage;

    public CallBackResult(Status status) {

        this.status = status.ordinal();
        this.statusMessage = STATUS_MESSAGES[this.status];
    }

    /**
     * The caller's text replaces the table entry as the status text, while message stays null.
     */
    public CallBackResult(Status status, String message) {

        this.status = status.ordinal();
        this.statusMessage = message;
    }

    /**
     * The status text becomes "true" or "false".
     */
    public CallBackResult(Status status, boolean b) {

        this.status = status.ordinal();
        this.statusMessage = b + "";
    }

    public String getAction() {

        return action;
    }

    public void setAction(String action) {

        this.action = action;
    }

    public String getMessage() {

        return message;
    }

    public void setMessage(String message) {

        this.message = message;
    }

    public int getStatus() {

        return status;
    }

    /**
     * Unlike the constructors, this wraps the table text in single quotes, so OK gives the text
     * 'OK' with the quotes included.
     */
    public void setStatus(Status status) {

        this.status = status.ordinal();
        this.statusMessage = "'" + STATUS_MESSAGES[this.status] + "'";
    }

    public String getServiceName() {

        return serviceName;
    }

    public void setServiceName(String serviceName) {

        this.serviceName = serviceName;
    }

    public String getCallbackId() {

        return callbackId;
    }

    public void setCallbackId(String callbackId) {

        this.callbackId = callbackId;
    }

    public void setRemoveCallback(int removeCallback) {

        this.removeCallback = removeCallback;
    }

    public String toJsonString() {

        JSONObject result = new JSONObject();
        result.put("status", statusMessage);
        result.put("message", message);
        result.put("callbackId", callbackId);
        result.put("removeCallback", removeCallback);
        return result.toJSONString();
    }
}
