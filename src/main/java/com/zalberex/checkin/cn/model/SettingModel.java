package com.zalberex.checkin.cn.model;

/**
 * logout takes no device number, unlike DevicesModel.logout.
 */
public interface SettingModel {
    void doUpdateData();

    void logout();
}
