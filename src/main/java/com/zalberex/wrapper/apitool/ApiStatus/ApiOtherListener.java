/*
 * Callback that receives the parsed ApiJsonFormat message for any other status code.
 */
package com.zalberex.wrapper.apitool.ApiStatus;

import com.zalberex.wrapper.apitool.ApiJsonFormat;

public interface ApiOtherListener {
    /**
     * 其他狀態碼
     * @param afDataObj 訊息格式類別
     */
    void callback(ApiJsonFormat afDataObj);
}
