package com.zalberex.checkin.cn.model;

import com.zalberex.checkin.cn.bean.Event;
import com.zalberex.checkin.cn.bean.normal.EventAnswer;

import java.util.ArrayList;

/**
 * Every method returns void. applyActivity sends the answer list together with a phone string.
 */
public interface EventModel {
    void getActivityList(ArrayList<Event> data);
    void applyActivity(String eventId, ArrayList<EventAnswer> data, String phone);
    void getActivityDetail(String eventId);
    void cancelActivity(String eventId);
}
