package com.zalberex.checkin.cn.model;

import com.zalberex.checkin.cn.bean.Log;

import java.util.ArrayList;

/**
 * Only getLog filters by job number; addLogInfo takes the items alone.
 */
public interface LogModel {
    void addLogInfo(ArrayList<Log> logItems);
    void getLog(ArrayList<Log> data, String jobNumber);
}
