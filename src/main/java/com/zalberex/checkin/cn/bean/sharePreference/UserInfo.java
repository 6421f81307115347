/*
 * Holds the preference key strings, one constant per stored value. SharePre switches on eleven of
 * them for string reads and three for boolean reads, so every constant must keep a distinct value
 * or those switches stop compiling.
 */
package com.zalberex.checkin.cn.bean.sharePreference;

/**
 * Store keys in this file.
 * Use Preferences.getInfo function to get the data.
 */
public interface UserInfo {

    String TabState = "tabState";
    String Email = "email";
    String JobNumber = "jobNumber";
    String EmployeeCHName = "employeeCHName";
    String EmployeeENName = "employeeENName";
    String Token = "token";
    String IsFirstUse = "isFirstUse";
    String ServerKey = "serverKey";
    String isCheckin = "isCheckin";
    String UpdTime = "updTime";
    String NotifyTime = "notifyTime";
    String AVATOR = "avator";
    String RemoveMonth = "removeMonth";
    String ISWHOSCALL = "isWhosCall";
}
