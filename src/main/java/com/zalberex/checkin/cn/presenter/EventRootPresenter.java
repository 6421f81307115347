package com.zalberex.checkin.cn.presenter;

import com.zalberex.checkin.cn.bean.EventRoot;
import com.zalberex.checkin.cn.presenter.common.BasePresenter;

import java.util.ArrayList;

/**
 * Event admin presenter. Answer info and check-in data each come from local storage by id, from a
 * backup, or by activity and user.
 */
public interface EventRootPresenter extends BasePresenter{
    void getManageActivity(ArrayList<EventRoot> pojos);
    void getAnswerInfoByLocal(String id);
    void getAnswerInfoBackup();
    void getAnswerInfo(String activityId,String cardId,String name,String token);
    void getAnswerInfoByPersonal(String activityId,String cardId);
    void getActivityCheckinByLocal(String id);
    void getActivityCheckinBackup();
    void getActivityCheckin(String activityId,String cardId,String name);
    void getActivityUserInfo(String activityId, String cardId, String qrCode);
    void getActivityCountInfo(String activityId);
    void checkinQRCodeForAdminScanActivity(String activityId, String cardId, String cardId2, String qrCode);
    void checkinByManager(String activityId, String cardId, String name, String qrCode);

}
