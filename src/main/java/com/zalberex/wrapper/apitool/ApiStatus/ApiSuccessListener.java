/*
 * Callback that receives the parsed ApiJsonFormat message for a successful API response.
 */
package com.zalberex.wrapper.apitool.ApiStatus;

import com.zalberex.wrapper.apitool.ApiJsonFormat;

public interface ApiSuccessListener {
    /**
     * 回調資訊
     * @param afDataObj 訊息格式類別
     */
    void callback(ApiJsonFormat afDataObj);
}
