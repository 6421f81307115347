package com.zalberex.wrapper.apitool.ApiStatus;

import com.zalberex.wrapper.apitool.ApiJsonFormat;

import org.json.JSONException;

/**
 * 更新版本 使用該類
 */
public interface ApiVersionListener {
    /**
     * 更新版本
     * @param af_api_dataObj 訊息格式類別
     * @throws JSONException json解析問題
     */
    void callback(ApiJsonFormat af_api_dataObj) throws JSONException;
}
