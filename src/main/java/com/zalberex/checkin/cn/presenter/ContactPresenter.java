package com.zalberex.checkin.cn.presenter;

import com.zalberex.checkin.cn.bean.AllTelInfo;
import com.zalberex.checkin.cn.presenter.common.BasePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Contact presenter. getTelForJobNumber takes a job number and is the only method here that
 * returns a value.
 */
public interface ContactPresenter extends BasePresenter {
    void getContacts(ArrayList<AllTelInfo>contacts, String keyword);
    void getAgents(ArrayList<AllTelInfo> agents, String keyword);
    void getIncomingInfo(String incomingNumber);
    String getTelForJobNumber(String jobNumber);
    void getVisitContacts(ArrayList<String> jobNumbers, List<String> agentNames);
    void saveVisitContact(String jobNumber);
}
