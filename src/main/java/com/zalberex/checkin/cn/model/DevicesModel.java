package com.zalberex.checkin.cn.model;

import com.zalberex.checkin.cn.bean.Devices;

import java.util.ArrayList;

/**
 * logout takes both device lists along with the device number.
 */
public interface DevicesModel {
    void getDevices(ArrayList<Devices> checkinDevices, ArrayList<Devices> nonCheckinDevices);

    void logout(String deviceNo, ArrayList<Devices> checkinDevices, ArrayList<Devices> nonCheckinDevices);
}
