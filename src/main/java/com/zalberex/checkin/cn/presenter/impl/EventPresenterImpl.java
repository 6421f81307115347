/*
 * Presenter for activities. It forwards listing, detail lookup, applying and cancelling to an
 * EventModelImpl that receives this presenter and the binding's model object. Results reach the
 * view through the inherited callbacks.
 */
package com.zalberex.checkin.cn.presenter.impl;

import com.zalberex.checkin.cn.bean.Event;
import com.zalberex.checkin.cn.bean.normal.EventAnswer;
import com.zalberex.checkin.cn.model.EventModel;
import com.zalberex.checkin.cn.model.impl.EventModelImpl;
import com.zalberex.checkin.cn.presenter.EventPresenter;
import com.zalberex.checkin.cn.presenter.common.impl.BasePresenterImpl;
import com.zalberex.wrapper.binding.DataBinding;

import java.util.ArrayList;

public class EventPresenterImpl extends BasePresenterImpl implements EventPresenter{

    private EventModel model;
    /**
     * The binding's model must be an EventDetail; otherwise construction fails here with
     * ClassCastException.
     */
    public EventPresenterImpl(DataBinding dataBinding){
        // binding is stored first because the next line reads the model object through
        // this.binding.
        this.binding = dataBinding;
        model = new EventModelImpl(this,this.binding.getModel());
    }

    @Override
    public void getActivityList(ArrayList<Event> activities) {
        model.getActivityList(activities);
    }

    @Override
    public void getActivityDetail(String activityId) {
        model.getActivityDetail(activityId);
    }

    /**
     * answers and activityType go to the model unchanged with the activity id.
     */
    @Override
    public void applyActivity(String activityId, ArrayList<EventAnswer> answers, String activityType) {
        model.applyActivity(activityId, answers,activityType);
    }

    /**
     * Only the activity id is passed; no other state from this presenter is involved.
     */
    @Override
    public void cancelActivity(String activityId) {
        model.cancelActivity(activityId);
    }

}
