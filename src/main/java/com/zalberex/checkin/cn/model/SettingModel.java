package com.zalberex.checkin.cn.model;

/**
 * logout takes no device id, unlike DevicesModel.logout.
 */
public interface SettingModel {
    void doUpdateData();

    void logout();
}
