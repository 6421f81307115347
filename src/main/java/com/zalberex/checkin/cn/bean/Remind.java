/*
 * Holds a reminder's activity title, alarm time and activity content, all as Strings; the alarm
 * time is not parsed here.
 */
package com.zalberex.checkin.cn.bean;

public interface Remind {
    public String getActivityTitle();
    public String getAlarmTime();
    public String getActivityContent();

    public void setActivityTitle(String activityTitle);
    public void setAlarmTime(String alarmTime);
    public void setActivityContent(String activityContent);
}
