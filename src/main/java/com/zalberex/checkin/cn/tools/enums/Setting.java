/*
 * Seven setting targets, from OVERLAYS and APP through to TEL and SMS.
 */
package com.zalberex.checkin.cn.tools.enums;

public enum Setting {
    OVERLAYS,
    APP,
    LOCATION,
    BLUETOOTH,
    EMAIL,
    TEL,
    SMS
}
