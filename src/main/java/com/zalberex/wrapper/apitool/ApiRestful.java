/*
 * Describes one GET or POST request. The constructors fill Params with the path, the method and an
 * optional body, and set up a fresh status handler that gets the configured unauthorized listener;
 * setAesEncrypt switches on the hex AES path in ApiRequest.
 */
package com.zalberex.wrapper.apitool;

public class ApiRestful extends ApiInfo<ApiRestful> {

    public ApiRestful(ApiService.Config config, String url, String method) {
        this.config = config;
        params = new Params();
        params.api = url;
        params.method = method;
        statusHandle = new ApiStatusHandle();
        self=this;
        if (config.behaviorSetting.onClick != null) {
            statusHandle.unAuthorizedOnClick = config.behaviorSetting.onClick;
        }
    }

    public ApiRestful(ApiService.Config config, String url, String data, String method) {
        this(config, url, method);
        params.data = data;
    }

    public ApiRestful setAesEncrypt(boolean aesEncrypt) {
        this.params.aesEncrypt = aesEncrypt;
        return this;
    }
}
