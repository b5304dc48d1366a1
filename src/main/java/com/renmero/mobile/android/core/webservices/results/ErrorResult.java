package com.renmero.mobile.android.core.webservices.results;

/**
 * The JSON body of a failed API response, e.g. {"errorCode":"SLOT_NOT_DELIVERABLE","errorReason":null,
 * "errorMessage":"…"}. The HTTP status is not part of the body; the error handler copies it in.
 */
public class ErrorResult {

    private String errorCode;
    private String errorReason;
    private String errorMessage;
    private int statusCode;

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorReason() {
        return errorReason;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }
}
