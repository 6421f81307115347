package com.zalberex.checkin.cn.presenter;

import com.zalberex.checkin.cn.bean.EventAgent;
import com.zalberex.checkin.cn.bean.EventCheckin;
import com.zalberex.checkin.cn.presenter.common.BasePresenter;

import java.util.ArrayList;

/**
 * Event check-in presenter, covering own check-in, check-in for another user, and agent handling.
 */
public interface EventCheckinPresenter extends BasePresenter {
    void getCheckinList(ArrayList<EventCheckin> list);
    void getCheckinAgentList(ArrayList<EventCheckin> list);
    void checkinActivity(String cardId, String activityId, String name, String qrCode);
    void checkinQRCodeActivity(String cardId, String userCardId, String qrCode);
    void replaceCheckin(String activityId, String fromUserCardId, String toUserCardId,String toUserName,String qrCode, ArrayList<EventAgent> pojos);
    void replaceCheckinQRCode(String activityId, String fromUserCardId, String qrCode, ArrayList<EventAgent> pojos);
    void getAgentList(String userCardId, String activityId, ArrayList<EventAgent> pojos);
    void agent(String userCardId, String activityId, String qrCode);
    void cancelAgent(EventCheckin pojo);
}
