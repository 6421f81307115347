/*
 * Holds an activity list ID and an AseKey string, each through a getter and setter.
 */
package com.zalberex.checkin.cn.bean;

public interface ActivityQRCode {
    public String getActivityListID();
    public String getAseKey();
    public void setActivityListID(String activityListID);
    public void setAseKey(String aseKey);
}
