package com.zalberex.checkin.cn.presenter;

import com.zalberex.checkin.cn.bean.Devices;
import com.zalberex.checkin.cn.presenter.common.BasePresenter;

import java.util.ArrayList;

/**
 * Device presenter. logout takes fcmTokens and appNames in the reverse order from getDevices.
 */
public interface DevicesPresenter extends BasePresenter{
    void getDevices(ArrayList<Devices> appNames, ArrayList<Devices> fcmTokens);
    void logout(String cardId, ArrayList<Devices> fcmTokens, ArrayList<Devices> appNames);
}
