package com.zalberex.checkin.cn.model;

import com.zalberex.checkin.cn.bean.EventAgent;
import com.zalberex.checkin.cn.bean.EventCheckin;

import java.util.ArrayList;

/**
 * There are two check-in forms. One takes coordinates as strings (lat, lng). The other takes an
 * admin number and an employee number for QR codes. Each has a replace variant that also takes the
 * agent list.
 */
public interface EventCheckinModel {
    void checkinActivity(String eventId, String jobNumber, String lat, String lng);
    void checkinQRCodeActivity(String eventId, String adminNumber, String employeeNumber);
    void getAgentList(String eventId, String jobNumber, ArrayList<EventAgent> agentList);
    void getCheckinList(ArrayList<EventCheckin> data);
    void replaceCheckin(String eventId, String jobNumber, String agentNumber, String incomingNumber, String phone, ArrayList<EventAgent> agentList);
    void getCheckinAgentList(ArrayList<EventCheckin> data);
    void agent(String eventId, String jobNumber, String phone);
    void cancelAgent(EventCheckin data);
    void replaceCheckinQRCode( String eventId, String adminNumber, String employeeNumber, ArrayList<EventAgent> agentList);
}
