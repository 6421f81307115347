/*
 * Presenter contract for events: listing them, fetching one by id, applying with EventAnswer
 * answers and an activity type, and cancelling by id.
 */
package com.zalberex.checkin.cn.presenter;

import com.zalberex.checkin.cn.bean.Event;
import com.zalberex.checkin.cn.bean.normal.EventAnswer;
import com.zalberex.checkin.cn.presenter.common.BasePresenter;

import java.util.ArrayList;

public interface EventPresenter extends BasePresenter {
    void getActivityList(ArrayList<Event> pojos);
    void getActivityDetail(String id);
    void applyActivity(String activityID, ArrayList<EventAnswer> answers, String activityType);
    void cancelActivity(String id);
}
