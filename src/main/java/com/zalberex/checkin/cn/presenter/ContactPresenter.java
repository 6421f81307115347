package com.zalberex.checkin.cn.presenter;

import com.zalberex.checkin.cn.bean.AllTelInfo;
import com.zalberex.checkin.cn.presenter.common.BasePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Contact presenter. getTelForJobNumber takes a cardId and is the only method here that returns a
 * value.
 */
public interface ContactPresenter extends BasePresenter {
    void getContacts(ArrayList<AllTelInfo>isCMT, String cardId);
    void getAgents(ArrayList<AllTelInfo> agents, String cardId);
    void getIncomingInfo(String cardId);
    String getTelForJobNumber(String cardId);
    void getVisitContacts(ArrayList<String> contacts, List<String> days);
    void saveVisitContact(String visitContacts);
}
