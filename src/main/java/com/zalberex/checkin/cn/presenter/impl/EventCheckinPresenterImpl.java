package com.zalberex.checkin.cn.presenter.impl;

import com.zalberex.checkin.cn.bean.EventAgent;
import com.zalberex.checkin.cn.bean.EventCheckin;
import com.zalberex.checkin.cn.model.EventCheckinModel;
import com.zalberex.checkin.cn.model.impl.EventCheckinModelImpl;
import com.zalberex.checkin.cn.presenter.EventCheckinPresenter;
import com.zalberex.checkin.cn.presenter.common.impl.BasePresenterImpl;
import com.zalberex.wrapper.binding.DataBinding;

import java.util.ArrayList;

/**
 * Pure forwarding to EventCheckinModelImpl; argument order must match the model's signatures.
 */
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
    public void getAgentList(String activityId, String agentId, ArrayList<EventAgent> agents) {
        model.getAgentList(activityId, agentId,agents);
    }

    @Override
    public void getCheckinAgentList(ArrayList<EventCheckin> checkins) {
        model.getCheckinAgentList(checkins);
    }

    @Override
    public void checkinQRCodeActivity(String activityId, String token, String userId) {
        model.checkinQRCodeActivity(activityId, token, userId);
    }

    /**
     * userIds is a single string, passed through unchanged.
     */
    @Override
    public void checkinActivity(String token, String userIds, String checkInTime, String code) {
        model.checkinActivity(token, userIds, checkInTime, code);
    }

    /**
     * The replace variants also take callBackAgents, which is handed to the model as is.
     */
    @Override
    public void replaceCheckinQRCode(String activityId, String token, String userId, ArrayList<EventAgent> callBackAgents) {
        model.replaceCheckinQRCode(activityId, token, userId, callBackAgents);
    }

    /**
     * Parameter order differs from checkinActivity: deputyId comes before code.
     */
    @Override
    public void replaceCheckin(String token, String userIds, String checkInTime, String deputyId, String code, ArrayList<EventAgent> callBackAgents) {
        model.replaceCheckin(token, userIds, checkInTime, deputyId, code, callBackAgents);
    }

    @Override
    public void cancelAgent(EventCheckin checkin) {
        model.cancelAgent(checkin);
    }

    @Override
    public void agent(String token, String activityId, String deputyId) {
        model.agent(token, activityId, deputyId);
    }
}
