/*
 * Contract for activity administration. It fills a list of managed activities and queries answers
 * by activity, question and option, or by one employee. It queries check-ins by activity and
 * check-in time, checks in a registration as manager and reads one user's or an activity's counts.
 * It also records a check-in from an admin QR scan with a named check-in way.
 */
package com.zalberex.checkin.cn.model;

import com.zalberex.checkin.cn.bean.EventRoot;

import java.util.ArrayList;

/**
 * getAnswerInfo and getActivityCheckin take a search keyword. Their ByPersonal, ByLocal and Backup
 * variants take fewer arguments or none.
 */
public interface EventRootModel {
    void getManageActivity(ArrayList<EventRoot> data);
    void getAnswerInfo(String keyWord, String activityID, String questionID, String optionID);
    void getAnswerInfoByPersonal(String activityID, String employeeID);
    void getAnswerInfoByLocal(String keyWord);
    void getAnswerInfoBackup();
    void getActivityCheckin(String keyWord, String activityID, String checkinTimeID);
    void getActivityCheckinByLocal(String keyWord);
    void getActivityCheckinBackup();
    void checkinByManager(String keyWord, String activityID, String checkinTimeID, String registrationID);
    void getActivityUserInfo(String activityID, String checkinTimeID, String userID);
    void getActivityCountInfo(String eventId);
    void checkinQRCodeForAdminScanActivity(String userID, String activityID, String checkinTimeID, String checkinWay);
}
