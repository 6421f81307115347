/*
 * Presenter for the log. It forwards fetching logs for a date and adding log entries to a
 * LogModelImpl built with this presenter so it can report back. The caller's list is handed over
 * by reference.
 */
package com.zalberex.checkin.cn.presenter.impl;

import com.zalberex.checkin.cn.bean.Log;
import com.zalberex.checkin.cn.model.LogModel;
import com.zalberex.checkin.cn.model.impl.LogModelImpl;
import com.zalberex.checkin.cn.presenter.LogPresenter;
import com.zalberex.checkin.cn.presenter.common.impl.BasePresenterImpl;
import com.zalberex.wrapper.binding.DataBinding;

import java.util.ArrayList;

public class LogPresenterImpl extends BasePresenterImpl implements LogPresenter{

    private LogModel model;
    public LogPresenterImpl(DataBinding binding){
        this.binding = binding;
        model = new LogModelImpl(this);
    }


    @Override
    public void getLog(ArrayList<Log> logs, String date) {
        model.getLog(logs, date);
    }

    @Override
    public void addLogInfo(ArrayList<Log> logs) {
        model.addLogInfo(logs);
    }

}
