/*
 * Presenter for event check-ins. Every method passes its arguments unchanged to an
 * EventCheckinModelImpl built with this presenter, which reports results through the inherited
 * view callbacks. It covers listing check-ins and agents, QR-code check-in, check-in by uuid,
 * major and minor, the replace variants of both, and assigning or cancelling an agent. No argument
 * is checked or converted here, so null or empty values reach the model as given.
 */
package com.zalberex.checkin.cn.presenter.impl;

import com.zalberex.checkin.cn.bean.EventAgent;
import com.zalberex.checkin.cn.bean.EventCheckin;
import com.zalberex.checkin.cn.model.EventCheckinModel;
import com.zalberex.checkin.cn.model.impl.EventCheckinModelImpl;
import com.zalberex.checkin.cn.presenter.EventCheckinPresenter;
import com.zalberex.checkin.cn.presenter.common.impl.BasePresenterImpl;
import com.zalberex.wrapper.binding.DataBinding;

import java.util.ArrayList;

public class EventCheckinPresenterImpl extends BasePresenterImpl implements EventCheckinPresenter{

    private EventCheckinModel model;

    public EventCheckinPresenterImpl(DataBinding binding){
        this.binding = binding;
        model = new EventCheckinModelImpl(this);
    }

    @Override
    public void getCheckinList(ArrayList<EventCheckin> checkins) {
        model.getCheckinList(checkins);
    }

    @Override
    public void getAgentList(String activityListId, String checkinTimeId, ArrayList<EventAgent> agents) {
        model.getAgentList(activityListId, checkinTimeId,agents);
    }

    @Override
    public void getCheckinAgentList(ArrayList<EventCheckin> checkins) {
        model.getCheckinAgentList(checkins);
    }

    /**
     * aesKey goes to the model with the two ids; this presenter does no encryption or decryption
     * of its own.
     */
    @Override
    public void checkinQRCodeActivity(String activityListId, String registrationId, String aesKey) {
        model.checkinQRCodeActivity(activityListId, registrationId, aesKey);
    }

    /**
     * The arguments are passed through unchanged.
     */
    @Override
    public void checkinActivity(String uuid, String major, String minor, String registrationId) {
        model.checkinActivity(uuid, major, minor, registrationId);
    }

    /**
     * The replace variants also take the agent list, which is handed to the model as is.
     */
    @Override
    public void replaceCheckinQRCode(String activityListId, String checkinTimeId, String aesKey, ArrayList<EventAgent> agents) {
        model.replaceCheckinQRCode(activityListId, checkinTimeId, aesKey, agents);
    }

    /**
     * Unlike checkinActivity, this takes activityListId first and checkinTimeId, not
     * registrationId.
     */
    @Override
    public void replaceCheckin(String activityListId, String uuid, String major, String minor, String checkinTimeId, ArrayList<EventAgent> agents) {
        model.replaceCheckin(activityListId, uuid, major, minor, checkinTimeId, agents);
    }

    /**
     * Takes the whole EventCheckin rather than its ids and leaves reading its fields to the model.
     */
    @Override
    public void cancelAgent(EventCheckin checkin) {
        model.cancelAgent(checkin);
    }

    /**
     * The order registrationId, employeeID, agentName must match the model method, since all three
     * are strings.
     */
    @Override
    public void agent(String registrationId, String employeeID, String agentName) {
        model.agent(registrationId, employeeID, agentName);
    }
}
