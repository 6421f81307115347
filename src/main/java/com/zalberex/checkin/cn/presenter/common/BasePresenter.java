/*
 * Callbacks a model uses to report back to its presenter: success with or without a result,
 * network or verification errors, and server warnings.
 */
package com.zalberex.checkin.cn.presenter.common;

import com.zalberex.wrapper.connection.AsyncTasks;

/**
 * description：总 Presenter
 **/

public interface BasePresenter {
    void networkError(AsyncTasks asyncTask);
    void modelSuccess();
    void modelSuccess(Object object);
    void networkError(AsyncTasks asyncTasks, Object object, String resCode);
    void verifyError(String viewIdName);
    void serverWarningMsg(String msg);
}
