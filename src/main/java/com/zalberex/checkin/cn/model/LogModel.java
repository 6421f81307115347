package com.zalberex.checkin.cn.model;

import com.zalberex.checkin.cn.bean.Log;

import java.util.ArrayList;

/**
 * Only getLog filters by date; addLogInfo takes the items alone.
 */
public interface LogModel {
    void addLogInfo(ArrayList<Log> logItems);
    void getLog(ArrayList<Log> logs, String date);
}
