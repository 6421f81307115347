/*
 * Contract for a single GPS check-in call that takes no arguments.
 */
package com.zalberex.checkin.cn.model;

public interface GpsModel {
    void doGpsCheckin();
}
