/*
 * Describes a beacon by UUID, power, major and minor values, all as Strings, so numeric fields
 * need parsing before comparison.
 */
package com.zalberex.checkin.cn.bean;

public interface Beacon {
    public String getUuid();
    public String getBeaconPower();
    public String getMajor();
    public String getMinor();
    public void setUuid(String uuid);
    public void setBeaconPower(String beaconPower);
    public void setMajor(String major);
    public void setMinor(String minor);
}
