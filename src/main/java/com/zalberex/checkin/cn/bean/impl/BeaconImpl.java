/*
 * Holds a beacon's uuid, major, minor and beaconPower as strings in a mutable value object behind
 * the Beacon interface.
 */
package com.zalberex.checkin.cn.bean.impl;

import com.zalberex.checkin.cn.bean.Beacon;

public class BeaconImpl implements Beacon {

    /**
     * All four values are strings, so comparing major, minor or beaconPower numerically needs a
     * parse first. In string order "10" sorts before "9".
     */
    private String uuid ;
    private String major;
    private String minor;
    private String beaconPower;


    /**
     * Fresh instances hold empty strings, not null, in all four fields.
     */
    public BeaconImpl()
    {
        this.uuid = "";
        this.major = "";
        this.minor = "";
        this.beaconPower = "";
    }

    public BeaconImpl(String uuid, String major, String minor, String beaconPower)
    {
        this.uuid = uuid;
        this.major = major;
        this.minor = minor;
        this.beaconPower = beaconPower;
    }


    @Override
    public String getUuid() {
        return uuid;
    }

    @Override
    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    @Override
    public String getMajor() {
        return major;
    }

    @Override
    public void setMajor(String major) {
        this.major = major;
    }

    @Override
    public String getMinor() {
        return minor;
    }

    @Override
    public void setMinor(String minor) {
        this.minor = minor;
    }

    @Override
    public String getBeaconPower() {
        return beaconPower;
    }

    @Override
    public void setBeaconPower(String beaconPower) {
        this.beaconPower = beaconPower;
    }



}
