/*
 * Callbacks a view receives: model success with or without a result, a verification error on a
 * View, network errors and server warning codes.
 */
package com.zalberex.checkin.cn.view.common;

import android.view.View;

import com.zalberex.wrapper.connection.AsyncTasks;

public interface BaseDelegate {

    void modelSuccess() throws Exception;

    void modelSuccess(Object vo) throws Exception;

    void verifyError(View view);

    void networkError(AsyncTasks asyncTask);

    void networkError(AsyncTasks asyncTask, Object service, String resCode);

    void serverWarningMsg(String responseCode);
}
