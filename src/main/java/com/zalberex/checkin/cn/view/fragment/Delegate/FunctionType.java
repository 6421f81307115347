/*
 * Holds fixed string values for four function kinds: check-in activity, activity, calendar and
 * activity management.
 */
package com.zalberex.checkin.cn.view.fragment.Delegate;

public interface FunctionType {

    String checkInActivity = "checkInActivity";
    String activity = "activity";
    String calender = "calendar";
    String activityManager = "activityManagment";
}
