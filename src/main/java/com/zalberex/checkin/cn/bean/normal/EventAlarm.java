package com.zalberex.checkin.cn.bean.normal;

import com.zalberex.checkin.cn.bean.Remind;

public class EventAlarm implements Remind {
    private String activityTitle;
    private String activityContent;
    private String alarmTime;

    /**
     * Starts every field as "" so the getters return non-null values until a setter stores null.
     */
    public EventAlarm() {
        this.activityTitle = "";
        this.activityContent = "";
        this.alarmTime = "";
    }

    /**
     * Stores the arguments as given, and null is allowed.
     */
    public EventAlarm(String activityTitle, String activityContent, String alarmTime) {
        this.activityTitle = activityTitle;
        this.activityContent = activityContent;
        this.alarmTime = alarmTime;
    }

    @Override
    public String getActivityTitle() {
        return activityTitle;
    }

    /**
     * The parameter is named remindTitle but fills activityTitle. The same holds for the other two
     * setters.
     */
    @Override
    public void setActivityTitle(String remindTitle) {
        this.activityTitle = remindTitle;
    }

    @Override
    public String getActivityContent() {
        return activityContent;
    }

    @Override
    public void setActivityContent(String remindContent) {
        this.activityContent = remindContent;
    }

    @Override
    public String getAlarmTime() {
        return alarmTime;
    }

    @Override
    public void setAlarmTime(String remindTime) {
        this.alarmTime = remindTime;
    }
}
