package com.zalberex.checkin.cn.model;

import com.zalberex.checkin.cn.bean.EventAgent;
import com.zalberex.checkin.cn.bean.EventCheckin;

import java.util.ArrayList;

/**
 * There are two check-in forms. One takes a beacon's uuid, major and minor with the registration
 * id. The other takes the activity id, the registration id and the AES key for QR codes. Each has a
 * replace variant that also takes the agent list.
 */
public interface EventCheckinModel {
    void checkinActivity(String uuid, String major, String minor, String registrationId);
    void checkinQRCodeActivity(String activityListId, String registrationId, String aesKey);
    void getAgentList(String activityListId, String checkinTimeId, ArrayList<EventAgent> agents);
    void getCheckinList(ArrayList<EventCheckin> data);
    void replaceCheckin(String activityListId, String uuid, String major, String minor, String checkinTimeId, ArrayList<EventAgent> agents);
    void getCheckinAgentList(ArrayList<EventCheckin> data);
    void agent(String registrationId, String employeeID, String agentName);
    void cancelAgent(EventCheckin data);
    void replaceCheckinQRCode( String activityListId, String checkinTimeId, String aesKey, ArrayList<EventAgent> agents);
}
