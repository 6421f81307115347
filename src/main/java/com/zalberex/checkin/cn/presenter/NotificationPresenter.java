package com.zalberex.checkin.cn.presenter;

/**
 * Error-report presenter. Unlike the other presenters, it does not extend BasePresenter.
 */
public interface NotificationPresenter {
    void registerErrorReport(String featureName);
    void unknownErrorReport(String title, String message);
}
