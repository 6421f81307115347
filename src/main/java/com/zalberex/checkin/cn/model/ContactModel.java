package com.zalberex.checkin.cn.model;

import com.zalberex.checkin.cn.bean.AllTelInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * All methods return void except getTelForJobNumber, which returns its result directly.
 */
public interface ContactModel {
    void getContacts(ArrayList<AllTelInfo> sTel, String order);

    void getIncomingInfo(String incomingNumber);

    void saveVisitContact(String phone);

    void getVisitContacts(ArrayList<String> date, List<String> list);

    String getTelForJobNumber(String jobNumber);

    void getAgents(ArrayList<AllTelInfo> data, String jobNumber);
}
