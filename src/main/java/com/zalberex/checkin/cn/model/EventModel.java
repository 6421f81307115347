package com.zalberex.checkin.cn.model;

import com.zalberex.checkin.cn.bean.Event;
import com.zalberex.checkin.cn.bean.normal.EventAnswer;

import java.util.ArrayList;

/**
 * Every method returns void. applyActivity sends the answer list together with an activity type
 * string.
 */
public interface EventModel {
    void getActivityList(ArrayList<Event> data);
    void applyActivity(String activityID, ArrayList<EventAnswer> answers, String activityType);
    void getActivityDetail(String eventId);
    void cancelActivity(String eventId);
}
