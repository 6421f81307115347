/*
 * Presenter contract for event check-in. Beacon-style calls take uuid, major and minor, and
 * QR-code calls take an aesKey instead. The replace variants also take a checkinTimeId and a list
 * of EventAgent.
 */
package com.zalberex.checkin.cn.presenter;

import com.zalberex.checkin.cn.bean.EventAgent;
import com.zalberex.checkin.cn.bean.EventCheckin;
import com.zalberex.checkin.cn.presenter.common.BasePresenter;

import java.util.ArrayList;

public interface EventCheckinPresenter extends BasePresenter {
    void getCheckinList(ArrayList<EventCheckin> list);
    void getCheckinAgentList(ArrayList<EventCheckin> list);
    void checkinActivity(String uuid, String major, String minor, String registrationId);
    void checkinQRCodeActivity(String activityListId, String registrationId, String aesKey);
    void replaceCheckin(String activityListId, String uuid, String major,String minor,String checkinTimeId, ArrayList<EventAgent> agents);
    void replaceCheckinQRCode(String activityListId, String checkinTimeId, String aesKey, ArrayList<EventAgent> agents);
    void getAgentList(String activityListId, String checkinTimeId, ArrayList<EventAgent> agents);
    void agent(String registrationId, String employeeID, String agentName);
    /**
     * Unlike the other methods, this one takes a whole EventCheckin rather than separate IDs.
     */
    void cancelAgent(EventCheckin pojo);
}
