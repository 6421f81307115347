package com.zalberex.checkin.cn.presenter.impl;

import com.zalberex.checkin.cn.Api;
import com.zalberex.checkin.cn.bean.EventRoot;
import com.zalberex.checkin.cn.bean.EventRootDetail;
import com.zalberex.checkin.cn.model.EventRootModel;
import com.zalberex.checkin.cn.model.impl.EventRootModelImpl;
import com.zalberex.checkin.cn.presenter.EventRootPresenter;
import com.zalberex.checkin.cn.presenter.common.impl.BasePresenterImpl;
import com.zalberex.wrapper.binding.DataBinding;

import java.util.ArrayList;

/**
 * T only types the data list given to the third constructor.
 */
public class EventRootPresenterImpl<T> extends BasePresenterImpl implements EventRootPresenter {

    private EventRootModel model;
    public EventRootPresenterImpl(DataBinding binding){
        this.binding = binding;
        model = new EventRootModelImpl(this);
    }

    /**
     * Leaves binding unset; the inherited view callbacks read binding, so this form suits only
     * model-only calls.
     */
    public EventRootPresenterImpl(){
        model = new EventRootModelImpl(this);
    }

    /**
     * Requires the binding's model to be an EventRootDetail; the cast fails here otherwise.
     */
    public EventRootPresenterImpl(DataBinding dataBinding, ArrayList<T> data){
        this.binding = dataBinding;
        model = new EventRootModelImpl(this,(EventRootDetail) this.binding.getModel(),data);
    }

    @Override
    public void getManageActivity(ArrayList<EventRoot> eventRoots) {
        model.getManageActivity(eventRoots);
    }

    @Override
    public void getActivityCheckin(String activityId, String token, String needLogin) {
        model.getActivityCheckin(activityId, token,needLogin);
    }

    @Override
    public void getActivityCheckinByLocal(String activityId) {
        model.getActivityCheckinByLocal(activityId);
    }

    @Override
    public void getActivityCheckinBackup() {
        model.getActivityCheckinBackup();
    }

    @Override
    public void checkinByManager(String activityId, String userId, String checkInTime, String token) {
        model.checkinByManager(activityId, userId, checkInTime, token);
    }

    @Override
    public void checkinQRCodeForAdminScanActivity(String activityId, String token, String userId, String checkInTime) {
        model.checkinQRCodeForAdminScanActivity(activityId, token, userId, checkInTime);
    }

    @Override
    public void getActivityUserInfo(String activityId, String questionId, String needLogin) {
        model.getActivityUserInfo(activityId, questionId, needLogin);
    }

    @Override
    public void getActivityCountInfo(String activityId) {
        model.getActivityCountInfo(activityId);
    }

    @Override
    public void getAnswerInfo(String activityId, String userId, String userName, String needLogin) {
        model.getAnswerInfo(activityId, userId, userName, needLogin);
    }

    @Override
    public void getAnswerInfoByLocal(String activityId) {
        model.getAnswerInfoByLocal(activityId);
    }

    @Override
    public void getAnswerInfoBackup() {
        model.getAnswerInfoBackup();
    }

    @Override
    public void getAnswerInfoByPersonal(String activityId, String token) {
        model.getAnswerInfoByPersonal(activityId, token);
    }

    /**
     * Chosen over the inherited modelSuccess(Object) only when the argument's static type is Api;
     * the api is dropped and the view's no-argument modelSuccess runs, with any exception from it
     * discarded.
     */
    public void modelSuccess(Api api){
        super.modelSuccess();
    }

}
