package com.zalberex.wrapper.apitool;

/**
 * A reply as an ApiConvertFactory makes it from an ApiResult: status code, message and the
 * result JSON text.
 */
public class ApiJsonFormat {
    private int statusCode;
    private String message;
    private String result;

    public ApiJsonFormat(int statusCode, String message, String result) {
        this.statusCode = statusCode;
        this.message = message;
        this.result = result;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public String getResult() {
        return result;
    }
}
