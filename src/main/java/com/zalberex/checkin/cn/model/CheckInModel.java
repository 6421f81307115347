/*
 * Contract for loading check-in setup into the implementation's CheckInInfo.
 */
package com.zalberex.checkin.cn.model;

public interface CheckInModel {
    void doCheckInInfo();
}
