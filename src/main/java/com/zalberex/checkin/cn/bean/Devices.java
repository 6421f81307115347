/*
 * Describes a device by number, OS, OS version, model and LatestUsingDT text, plus an IsMe
 * Boolean.
 */
package com.zalberex.checkin.cn.bean;

public interface Devices {
    public String getDeviceNo();
    public String getOs();
    public String getOsVersion();
    public String getModel();
    public String getLatestUsingDT();
    /**
     * Boxed Boolean, so it can be null; unboxing a null throws NullPointerException.
     */
    public Boolean getIsMe();
    public void setDeviceNo(String deviceNo);
    public void setOs(String os);
    public void setOsVersion(String osVersion);
    public void setModel(String model);
    public void setLatestUsingDT(String latestUsingDT);
    public void setIsMe(Boolean isMe);
}
