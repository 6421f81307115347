package com.zalberex.checkin.cn.model;

import com.zalberex.checkin.cn.bean.Devices;

import java.util.ArrayList;

/**
 * logout takes both device lists along with the device id.
 */
public interface DevicesModel {
    void getDevices(ArrayList<Devices> otherDevices, ArrayList<Devices> thisDevices);

    void logout(String deviceId, ArrayList<Devices> otherDevicesData, ArrayList<Devices> thisDevicesData);
}
