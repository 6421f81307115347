/*
 * Presenter for managing activities. It forwards activity lists, check-in lookups, manager and
 * QR-code check-ins, user and count info, and answer queries to an EventRootModelImpl. Three
 * constructors build that model with the binding, with no binding, or with the binding's model
 * object plus a data list. The type parameter T is only used for that list. Check-in and answer
 * queries each come in three forms: by ids with a keyword, ByLocal with a keyword only, and Backup
 * with no arguments.
 */
package com.zalberex.checkin.cn.presenter.impl;

import com.zalberex.checkin.cn.Api;
import com.zalberex.checkin.cn.bean.EventRoot;
import com.zalberex.checkin.cn.model.EventRootModel;
import com.zalberex.checkin.cn.model.impl.EventRootModelImpl;
import com.zalberex.checkin.cn.presenter.EventRootPresenter;
import com.zalberex.checkin.cn.presenter.common.impl.BasePresenterImpl;
import com.zalberex.wrapper.binding.DataBinding;

import java.util.ArrayList;

public class EventRootPresenterImpl<T> extends BasePresenterImpl implements EventRootPresenter {

    private EventRootModel model;
    public EventRootPresenterImpl(DataBinding binding){
        this.binding = binding;
        model = new EventRootModelImpl(this);
    }

    /**
     * Leaves binding null, so inherited callbacks the model invokes fail or, in the try-wrapped
     * ones, do nothing.
     */
    public EventRootPresenterImpl(){
        model = new EventRootModelImpl(this);
    }

    /**
     * Requires the binding's model to be an EventRootDetail; otherwise construction fails here with
     * ClassCastException.
     */
    public EventRootPresenterImpl(DataBinding dataBinding, ArrayList<T> data){
        // binding must be stored before the next line, which reads the model object through
        // this.binding.
        this.binding = dataBinding;
        model = new EventRootModelImpl(this,this.binding.getModel(),data);
    }

    @Override
    public void getManageActivity(ArrayList<EventRoot> eventRoots) {
        model.getManageActivity(eventRoots);
    }

    @Override
    public void getActivityCheckin(String keyWord, String activityID, String checkinTimeID) {
        model.getActivityCheckin(keyWord, activityID,checkinTimeID);
    }

    /**
     * Keyword only: unlike getActivityCheckin, no activity or check-in time ids are passed.
     */
    @Override
    public void getActivityCheckinByLocal(String keyWord) {
        model.getActivityCheckinByLocal(keyWord);
    }

    @Override
    public void getActivityCheckinBackup() {
        model.getActivityCheckinBackup();
    }

    @Override
    public void checkinByManager(String keyWord, String activityID, String checkinTimeID, String registrationID) {
        model.checkinByManager(keyWord, activityID, checkinTimeID, registrationID);
    }

    @Override
    public void checkinQRCodeForAdminScanActivity(String userID, String activityID, String checkinTimeID, String checkinWay) {
        model.checkinQRCodeForAdminScanActivity(userID, activityID, checkinTimeID, checkinWay);
    }

    @Override
    public void getActivityUserInfo(String activityID, String checkinTimeID, String userID) {
        model.getActivityUserInfo(activityID, checkinTimeID, userID);
    }

    @Override
    public void getActivityCountInfo(String activityId) {
        model.getActivityCountInfo(activityId);
    }

    @Override
    public void getAnswerInfo(String keyWord, String activityID, String questionID, String optionID) {
        model.getAnswerInfo(keyWord, activityID, questionID, optionID);
    }

    /**
     * Keyword only, mirroring getActivityCheckinByLocal for answers.
     */
    @Override
    public void getAnswerInfoByLocal(String keyWord) {
        model.getAnswerInfoByLocal(keyWord);
    }

    @Override
    public void getAnswerInfoBackup() {
        model.getAnswerInfoBackup();
    }

    @Override
    public void getAnswerInfoByPersonal(String activityID, String employeeID) {
        model.getAnswerInfoByPersonal(activityID, employeeID);
    }

    /**
     * A call whose argument has static type Api resolves to this overload rather than
     * modelSuccess(Object). The view therefore gets the no-argument modelSuccess, and the Api
     * value is dropped.
     */
    public void modelSuccess(Api api){
        super.modelSuccess();
    }

}
