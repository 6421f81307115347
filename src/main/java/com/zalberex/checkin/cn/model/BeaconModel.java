/*
 * Contract for a beacon check-in call and a battery report call.
 */
package com.zalberex.checkin.cn.model;

public interface BeaconModel {
    void doBeaconCheckin();

    void doLowPower();
}
