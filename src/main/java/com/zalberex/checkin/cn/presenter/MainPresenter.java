package com.zalberex.checkin.cn.presenter;

import com.zalberex.checkin.cn.presenter.common.BasePresenter;

/**
 * Main screen presenter. doUpdateData takes an int messageCase, unlike the other doUpdateData
 * methods.
 */
public interface MainPresenter extends BasePresenter {
    void checkinFeatureState();
    void doUpdateData(int messageCase);
    void doSharePreGuide();
    void addToken(String token);
    void removeThreeMonthLog();
}
