/*
 * Converts a raw ApiResult into an ApiJsonFormat message; implementations may throw JSONException
 * on content they cannot parse.
 */
package com.zalberex.wrapper.apitool.ApiStatus;

import com.zalberex.wrapper.apitool.ApiJsonFormat;
import com.zalberex.wrapper.apitool.ApiResult;

import org.json.JSONException;

public interface ApiConvertFactory {
    /**
     * 將結果轉換為訊息格式類別
     */
    ApiJsonFormat convert(ApiResult afResultObj) throws JSONException;
}
