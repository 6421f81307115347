package com.zalberex.checkin.cn.presenter;

import com.zalberex.checkin.cn.presenter.common.BasePresenter;

/**
 * Main screen presenter. doUpdateData takes an int progressLayoutId, unlike the other doUpdateData
 * methods.
 */
public interface MainPresenter extends BasePresenter {
    void checkinFeatureState();
    void doUpdateData(int progressLayoutId);
    void doSharePreGuide();
    void addToken(String token);
    void removeThreeMonthLog();
}
