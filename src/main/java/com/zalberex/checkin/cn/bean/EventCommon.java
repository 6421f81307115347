/*
 * Declares the activity fields shared by EventCheckin and EventDetail: title, date-time
 * description, start and end date-times, address and a detail URL, all as Strings. It extends
 * Serializable, so both subinterfaces inherit that marker.
 */
package com.zalberex.checkin.cn.bean;

import java.io.Serializable;

public interface EventCommon extends Serializable {
    public String getActivityTitle();
    public String getActivityDateTimeDesc();
    /**
     * Start and end date-times are plain Strings; no format or ordering between them is enforced
     * here.
     */
    public String getActivityStartDateTime();
    public String getActivityEndDateTime();
    public String getActivityAddress();
    public String getActivityDetailURL();
    public void setActivityTitle(String activityTitle);
    public void setActivityDateTimeDesc(String activityDateTimeDesc);
    public void setActivityStartDateTime(String activityStartDateTime);
    public void setActivityEndDateTime(String activityEndDateTime);
    public void setActivityAddress(String activityAddress);
    public void setActivityDetailURL(String activityDetailURL);
}
