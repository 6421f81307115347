package com.zalberex.wrapper.apitool.ApiStatus;

import android.content.DialogInterface;

import com.zalberex.wrapper.apitool.ApiJsonFormat;

public interface ApiAuthListener {
    /**
     * 操作權限問題
     * @param onClickListener 使用者可客製化
     * @param afDataObj 訊息格式類別
     */
    void callback(DialogInterface.OnClickListener onClickListener, ApiJsonFormat afDataObj);
}
