package com.zalberex.checkin.cn.presenter;

import com.zalberex.checkin.cn.bean.Log;
import com.zalberex.checkin.cn.presenter.common.BasePresenter;

import java.util.ArrayList;

/**
 * Log presenter. getLog takes a date as well as the list.
 */
public interface LogPresenter extends BasePresenter{
    void addLogInfo(ArrayList<Log> logs);
    void getLog(ArrayList<Log> logs, String date);
}
