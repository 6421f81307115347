package com.zalberex.checkin.cn.presenter;

import com.zalberex.checkin.cn.bean.Devices;
import com.zalberex.checkin.cn.presenter.common.BasePresenter;

import java.util.ArrayList;

/**
 * Device presenter. logout takes the device number along with both device lists.
 */
public interface DevicesPresenter extends BasePresenter{
    void getDevices(ArrayList<Devices> checkinDevices, ArrayList<Devices> nonCheckinDevices);
    void logout(String deviceNo, ArrayList<Devices> checkinDevices, ArrayList<Devices> nonCheckinDevices);
}
