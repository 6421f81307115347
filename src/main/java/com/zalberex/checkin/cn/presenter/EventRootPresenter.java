package com.zalberex.checkin.cn.presenter;

import com.zalberex.checkin.cn.bean.EventRoot;
import com.zalberex.checkin.cn.presenter.common.BasePresenter;

import java.util.ArrayList;

/**
 * Event admin presenter. Answer info and check-in data each come from local storage by keyword,
 * from a backup, or by activity and user.
 */
public interface EventRootPresenter extends BasePresenter{
    void getManageActivity(ArrayList<EventRoot> pojos);
    void getAnswerInfoByLocal(String keyWord);
    void getAnswerInfoBackup();
    void getAnswerInfo(String keyWord,String activityID,String questionID,String optionID);
    void getAnswerInfoByPersonal(String activityID,String employeeID);
    void getActivityCheckinByLocal(String keyWord);
    void getActivityCheckinBackup();
    void getActivityCheckin(String keyWord,String activityID,String checkinTimeID);
    void getActivityUserInfo(String activityID, String checkinTimeID, String userID);
    void getActivityCountInfo(String activityId);
    void checkinQRCodeForAdminScanActivity(String userID, String activityID, String checkinTimeID, String checkinWay);
    void checkinByManager(String keyWord, String activityID, String checkinTimeID, String registrationID);

}
