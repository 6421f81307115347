/*
 * Presenter for contacts. It forwards contact and agent searches, saving and listing visit
 * contacts, and incoming-number lookups to a ContactModelImpl built with this presenter. The
 * caller's lists go to the model by reference. getTelForJobNumber is the only method that returns
 * a value, taken straight from the model.
 */
package com.zalberex.checkin.cn.presenter.impl;

import com.zalberex.checkin.cn.bean.AllTelInfo;
import com.zalberex.checkin.cn.model.ContactModel;
import com.zalberex.checkin.cn.model.impl.ContactModelImpl;
import com.zalberex.checkin.cn.presenter.ContactPresenter;
import com.zalberex.checkin.cn.presenter.common.impl.BasePresenterImpl;
import com.zalberex.wrapper.binding.DataBinding;

import java.util.ArrayList;
import java.util.List;

public class ContactPresenterImpl extends BasePresenterImpl implements ContactPresenter{

    private ContactModel model;
    public ContactPresenterImpl(DataBinding binding){
        this.binding = binding;
        model = new ContactModelImpl(this);
    }

    /**
     * Leaves binding null. Any inherited callback the model invokes then throws or, in the
     * try-wrapped ones, does nothing.
     */
    public ContactPresenterImpl(){
        model = new ContactModelImpl(this);
    }

    @Override
    public void getContacts(ArrayList<AllTelInfo> contacts, String keyword) {
        model.getContacts(contacts,keyword);
    }

    @Override
    public void getAgents(ArrayList<AllTelInfo> agents, String keyword) {
        model.getAgents(agents,keyword);
    }

    @Override
    public String getTelForJobNumber(String jobNumber) {
        return model.getTelForJobNumber(jobNumber);
    }

    @Override
    public void saveVisitContact(String jobNumber) {
        model.saveVisitContact(jobNumber);
    }

    /**
     * Both lists are the caller's own and are handed over unchanged.
     */
    @Override
    public void getVisitContacts(ArrayList<String> jobNumbers, List<String> agentNames) {
        model.getVisitContacts(jobNumbers,agentNames);

    }

    @Override
    public void getIncomingInfo(String incomingNumber) {
        model.getIncomingInfo(incomingNumber);
    }
}
