/*
 * Holds a serializable summary of an activity: ID, title, date-time description, address, maximum
 * and current counts and type, all as Strings.
 */
package com.zalberex.checkin.cn.bean;

import java.io.Serializable;

public interface Event extends Serializable {
    public String getActivityID();
    public String getActivityTitle();
    public String getActivityDateTimeDesc();
    public String getActivityAddress();
    /**
     * Maximum and current counts are Strings, so comparing them needs Integer parsing first, and
     * non-numeric text would make that parsing throw.
     */
    public String getActivityMaxCount();
    public String getActivityCount();
    public String getActivityType();
    public void setActivityID(String activityID);
    public void setActivityTitle(String activityTitle);
    public void setActivityDateTimeDesc(String activityDateTimeDesc);
    public void setActivityAddress(String activityAddress);
    public void setActivityMaxCount(String activityMaxCount);
    public void setActivityCount(String activityCount);
    public void setActivityType(String activityType);
}
