/*
 * Contract for contact data: fills contact or agent lists by keyword, takes an incoming number,
 * saves a job number, fills job-number and agent-name lists, and returns one String per job
 * number.
 */
package com.zalberex.checkin.cn.model;

import com.zalberex.checkin.cn.bean.AllTelInfo;

import java.util.ArrayList;
import java.util.List;

public interface ContactModel {
    void getContacts(ArrayList<AllTelInfo> contacts, String keyword);

    void getIncomingInfo(String incomingNumber);

    void saveVisitContact(String jobNumber);

    void getVisitContacts(ArrayList<String> jobNumbers, List<String> agentNames);

    String getTelForJobNumber(String jobNumber);

    void getAgents(ArrayList<AllTelInfo> agents, String keyword);
}
