/*
 * Multipart upload request builder; the constructor puts config, api and entity into fresh Params
 * and binds self so chained setters return ApiMultipart.
 */
package com.zalberex.wrapper.apitool;

import org.apache.http.entity.mime.MultipartEntity;

/**
 * 上傳多媒體用。
 * 使用時多傳 MultipartEntity
 */
public class ApiMultipart extends ApiInfo<ApiMultipart> {

    public ApiMultipart(final ApiService.Config config, String api, MultipartEntity multipartEntity) {
        this.config = config;
        this.params = new ApiInfo.Params();
        this.params.api = api;
        this.params.multiEntity = multipartEntity;
        this.self = this;
    }

}
