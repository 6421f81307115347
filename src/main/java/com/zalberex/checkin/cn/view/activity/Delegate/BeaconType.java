/*
 * Shares two string constants, START and STOP, with its implementers.
 */
package com.zalberex.checkin.cn.view.activity.Delegate;

public interface BeaconType {
    String START = "START";
    String STOP = "STOP";
}
