/*
 * Holds one device record: number, OS and its version, model, latest-use time and an isMe flag,
 * all as the values given. Strings start as "" and isMe as false, so a field that is never set
 * reads as empty or false rather than null.
 */
package com.zalberex.checkin.cn.bean.impl;

import com.zalberex.checkin.cn.bean.Devices;

public class DevicesImpl implements Devices {
    private String deviceNo = "";
    private String os = "";
    private String osVersion = "";
    private String model = "";
    /**
     * The latest-use time is kept as text; nothing here parses it or checks its format.
     */
    private String latestUsingDT = "";
    /**
     * A Boolean, not boolean: setIsMe accepts null, after which getIsMe returns null and unboxing
     * it throws a NullPointerException.
     */
    private Boolean isMe = false;

    @Override
    public String getDeviceNo() {
        return deviceNo;
    }

    @Override
    public void setDeviceNo(String deviceNo) {
        this.deviceNo = deviceNo;
    }

    @Override
    public String getOs() {
        return os;
    }

    @Override
    public void setOs(String os) {
        this.os = os;
    }

    @Override
    public String getOsVersion() {
        return osVersion;
    }

    @Override
    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    @Override
    public String getModel() {
        return model;
    }

    @Override
    public void setModel(String model) {
        this.model = model;
    }

    @Override
    public String getLatestUsingDT() {
        return latestUsingDT;
    }

    @Override
    public void setLatestUsingDT(String latestUsingDT) {
        this.latestUsingDT = latestUsingDT;
    }

    @Override
    public Boolean getIsMe() {
        return isMe;
    }

    @Override
    public void setIsMe(Boolean isMe) {
        this.isMe = isMe;
    }
}
