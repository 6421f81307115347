/*
 * Pairs an activity ID with uuid, major and minor strings, each read and written through its own
 * getter and setter.
 */
package com.zalberex.checkin.cn.bean;

public interface ActivityBeacon {
    public String getActivityID();
    public String getUuid();
    public String getMajor();
    public String getMinor();
    public void setActivityID(String activityID);
    public void setUuid(String uuid);
    public void setMajor(String major);
    public void setMinor(String minor);
}
