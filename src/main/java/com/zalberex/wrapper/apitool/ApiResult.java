package com.zalberex.wrapper.apitool;

/**
 * Raw reply of one request: the status code and the body text.
 */
public class ApiResult {
    private int code;
    private String data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
