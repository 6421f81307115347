/*
 * Implements Remind as a mutable holder of an activity's title, content and alarm time, all as
 * text. Either constructor can build it: the empty one for filling through the setters, the
 * three-argument one for a complete alarm in one step.
 */
package com.zalberex.checkin.cn.bean.normal;

import com.zalberex.checkin.cn.bean.Remind;

public class EventAlarm implements Remind {
    private String activityTitle;
    private String activityContent;
    /**
     * The alarm time is kept as text; nothing here parses it or checks that it lies in the future.
     */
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

    @Override
    public void setActivityTitle(String activityTitle) {
        this.activityTitle = activityTitle;
    }

    @Override
    public String getActivityContent() {
        return activityContent;
    }

    @Override
    public void setActivityContent(String activityContent) {
        this.activityContent = activityContent;
    }

    @Override
    public String getAlarmTime() {
        return alarmTime;
    }

    @Override
    public void setAlarmTime(String alarmTime) {
        this.alarmTime = alarmTime;
    }
}
