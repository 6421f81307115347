package com.zalberex.checkin.cn.model;

import com.zalberex.checkin.cn.bean.EventRoot;

import java.util.ArrayList;

/**
 * getAnswerInfo and getActivityCheckin take a type string. Their ByPersonal, ByLocal and Backup
 * variants take fewer arguments or none.
 */
public interface EventRootModel {
    void getManageActivity(ArrayList<EventRoot> data);
    void getAnswerInfo(String type, String eventId, String jobNumber, String phone);
    void getAnswerInfoByPersonal(String eventId, String jobNumber);
    void getAnswerInfoByLocal(String eventId);
    void getAnswerInfoBackup();
    void getActivityCheckin(String type, String eventId, String jobNumber);
    void getActivityCheckinByLocal(String eventId);
    void getActivityCheckinBackup();
    void checkinByManager(String eventId, String adminNumber, String employeeNumber, String phone);
    void getActivityUserInfo(String eventId, String adminNumber, String employeeNumber);
    void getActivityCountInfo(String eventId);
    void checkinQRCodeForAdminScanActivity(String eventId, String adminNumber, String employeeNumber, String downloadById);
}
