package com.zalberex.checkin.cn.model;

/**
 * This interface will be implemented in the MainModelImpl
 */
public interface MainModel {
    /**
     * Only this doUpdateData takes an argument. SettingModel and UpdateDataModel declare versions
     * with no arguments.
     */
    void doUpdateData(int progressLayoutId);

    void removeThreeMonthLog();

    void addToken(String token);

    void doSharePreGuide();

    void checkinFeatureState();
}
