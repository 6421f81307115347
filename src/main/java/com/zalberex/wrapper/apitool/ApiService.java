/*
 * Entry point for building requests. Builder gathers a base url, a converter factory, headers and
 * an unauthorized-click listener into one Config, and the service passes that same Config to every
 * ApiRestful or ApiMultipart it creates. Config splits into ConnectionSetting, which ApiRequest
 * reads, and BehaviorSetting, which is read when a request is constructed.
 */
package com.zalberex.wrapper.apitool;

import android.content.DialogInterface;

import com.zalberex.wrapper.apitool.ApiStatus.ApiConvertFactory;

import java.util.Map;

import org.apache.http.entity.mime.MultipartEntity;

public class ApiService {

    private Config config;

    public ApiService(Config config) {
        this.config = config;
    }

    /**
     * The url given here is the path appended to the builder's base url.
     */
    public ApiRestful Post(String url, String data) {
        return new ApiRestful(this.config, url, data, "POST");
    }

    public ApiRestful Get(String url) {
        return new ApiRestful(this.config, url, "GET");
    }

    public ApiMultipart Multipart(String url, MultipartEntity entity) {
        return new ApiMultipart(this.config, url, entity);
    }

    public static class Builder {
        private String        url;
        private ApiConvertFactory factory;
        private Map<String, String> header;
        private DialogInterface.OnClickListener    onClick;

        public Builder baseUrl(String baseUrl) {
            this.url = baseUrl;
            return this;
        }

        public Builder addConverterFactory(ApiConvertFactory converterFactory) {
            this.factory = converterFactory;
            return this;
        }

        /**
         * Stores the caller's map itself, not a copy, so later changes to that map affect every
         * request made afterwards; a null map means no extra headers.
         */
        public Builder addHeader(Map<String, String> headers) {
            this.header = headers;
            return this;
        }

        public Builder addUnAuthorizedOnClick(DialogInterface.OnClickListener onClick) {
            this.onClick = onClick;
            return this;
        }

        /**
         * Builder fields that were never set stay null. The factory is called after every request,
         * so it has to be set.
         */
        public ApiService build() {
            return new ApiService(new Config(url, factory, header, onClick));
        }

    }

    static class Config {
        Config.ConnectionSetting connectionSetting;
        Config.BehaviorSetting   behaviorSetting;

        public Config(String url, ApiConvertFactory factory, Map<String, String> header, DialogInterface.OnClickListener onClick) {
            this.connectionSetting = new Config.ConnectionSetting(url, factory, header);
            this.behaviorSetting = new Config.BehaviorSetting(onClick);
        }

        static class ConnectionSetting {
            String url;
            ApiConvertFactory factory;
            Map<String, String> header;

            public ConnectionSetting(String url, ApiConvertFactory factory, Map<String, String> header) {
                this.url = url;
                this.factory = factory;
                this.header = header;
            }
        }

        static class BehaviorSetting {
            DialogInterface.OnClickListener onClick;

            public BehaviorSetting(DialogInterface.OnClickListener onClick) {
                this.onClick = onClick;
            }
        }
    }
}
