/*
 * Holds an activity identifier alongside three beacon identifier strings as a mutable value object
 * behind the ActivityBeacon interface. Callers either build it whole through the four-argument
 * constructor or start empty and fill it through the setters.
 */
package com.zalberex.checkin.cn.bean.impl;

import com.zalberex.checkin.cn.bean.ActivityBeacon;

public class ActivityBeaconImpl implements ActivityBeacon {

    private String activityID;
    private String uuid;
    private String major;
    private String minor;


    /**
     * Starts every field as an empty string rather than null, so getters on a fresh, unmodified
     * instance return "" instead of null.
     */
    public ActivityBeaconImpl()
    {
        this.activityID = "";
        this.uuid = "";
        this.major = "";
        this.minor = "";
    }

    /**
     * Stores the arguments exactly as given, with no checks, so a null argument stays null.
     */
    public ActivityBeaconImpl(String activityID, String uuid, String major, String minor)
    {
        this.activityID = activityID;
        this.uuid = uuid;
        this.major = major;
        this.minor = minor;
    }


    @Override
    public String getActivityID() {

        return activityID;
    }

    @Override
    public void setActivityID(String activityID) {

        this.activityID = activityID;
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
}
