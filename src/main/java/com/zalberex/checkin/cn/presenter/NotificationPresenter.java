/*
 * Two id-keyed error-report calls; this interface extends no BasePresenter.
 */
package com.zalberex.checkin.cn.presenter;

public interface NotificationPresenter {
    void registerErrorReport(String id);
    void unknownErrorReport(String id, String isMe);
}
