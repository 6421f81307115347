/*
 * Callback that receives the parsed ApiJsonFormat message when the network connection fails.
 */
package com.zalberex.wrapper.apitool.ApiStatus;

import com.zalberex.wrapper.apitool.ApiJsonFormat;

public interface ApiNetworkListener {
    /**
     * 網路連線異常
     * @param afDataObj 訊息格式類別
     */
    void callback(ApiJsonFormat afDataObj);
}
