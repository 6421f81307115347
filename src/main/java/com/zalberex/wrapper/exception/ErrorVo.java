/*
 * Fields are set only by the constructor and there are no setters, so a report is complete when it
 * is built and stays as built.
 */
package com.zalberex.wrapper.exception;

/**
 * The crash report that is posted; each getter becomes a key of its JSON.
 */
public class ErrorVo {
    private String systemName;
    private String exception;
    private String mobileSystem;
    private String osVersion;
    /**
     * The version code is text here, although Android version codes are integers, so callers
     * convert it before building the report.
     */
    private String versionCode;
    private String versionName;
    private String userId;
    private String deviceModel;
    private String memo;

    /**
     * All nine arguments are Strings in declaration order, so swapping two, such as osVersion and
     * versionCode, still compiles but mislabels the report.
     */
    public ErrorVo(String systemName, String exception, String mobileSystem, String osVersion, String versionCode, String versionName, String userId, String deviceModel, String memo) {
        this.systemName = systemName;
        this.exception = exception;
        this.mobileSystem = mobileSystem;
        this.osVersion = osVersion;
        this.versionCode = versionCode;
        this.versionName = versionName;
        this.userId = userId;
        this.deviceModel = deviceModel;
        this.memo = memo;
    }

    public String getSystemName() {
        return systemName;
    }

    public String getException() {
        return exception;
    }

    public String getMobileSystem() {
        return mobileSystem;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getUserId() {
        return userId;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public String getMemo() {
        return memo;
    }
}
