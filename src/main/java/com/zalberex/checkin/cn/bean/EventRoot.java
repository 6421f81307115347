/*
 * Holds a serializable activity summary with check-in data: ID, title, date-time description,
 * address, category, activity and check-in counts, check-in time ID, check-in start time and scan
 * type. Every value is a String.
 */
package com.zalberex.checkin.cn.bean;

import java.io.Serializable;

public interface EventRoot extends Serializable {
    public String getActivityID();
    public String getActivityTitle();
    public String getActivityDateTimeDesc();
    public String getActivityAddress();
    public String getActivityCategory();
    /**
     * ActivityCount and CheckinCount are separate Strings; nothing here keeps one no larger than
     * the other, and both need parsing before arithmetic.
     */
    public String getActivityCount();
    public String getCheckinCount();
    public String getCheckinTimeID();
    public String getStartCheckinDateTime();
    public String getScanType();
    public void setActivityID(String activityID);
    public void setActivityTitle(String activityTitle);
    public void setActivityDateTimeDesc(String activityDateTimeDesc);
    public void setActivityAddress(String activityAddress);
    public void setActivityCategory(String activityCategory);
    public void setActivityCount(String activityCount);
    public void setCheckinCount(String checkinCount);
    public void setCheckinTimeID(String checkinTimeID);
    public void setStartCheckinDateTime(String startCheckinDateTime);
    public void setScanType(String scanType);
}
