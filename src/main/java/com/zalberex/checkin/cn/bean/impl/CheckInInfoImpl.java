/*
 * Groups the three time strings of a check-in with two lists, one of GpsInfo entries and one of
 * BeaconInfo entries, as a mutable value object implementing CheckInInfo.
 */
package com.zalberex.checkin.cn.bean.impl;

import com.zalberex.checkin.cn.bean.CheckInInfo;
import com.zalberex.checkin.cn.bean.impl.checkin.BeaconInfo;
import com.zalberex.checkin.cn.bean.impl.checkin.GpsInfo;

import java.util.ArrayList;

public class CheckInInfoImpl implements CheckInInfo{


    /**
     * The initializers give empty strings and empty lists, so the no-argument constructor yields
     * an instance whose lists can be iterated or appended to right away.
     */
    private String offTime = "";
    private String onWorkTime = "";
    private String offWorkTime = "";
    /**
     * Lists are stored and returned by reference, never copied, so the constructor, getters and
     * setters share the caller's ArrayList objects.
     */
    private ArrayList<GpsInfo> gpsItemList = new ArrayList<>();
    private ArrayList<BeaconInfo> beaconItemList = new ArrayList<BeaconInfo>();


    public CheckInInfoImpl()
    {

    }

    /**
     * Replaces every default, so a null list argument makes the matching getter return null rather
     * than an empty list.
     */
    public CheckInInfoImpl(String offTime, String onWorkTime, String offWorkTime, ArrayList<GpsInfo> gpsItemList, ArrayList<BeaconInfo> beaconItemList)
    {
        this.offTime = offTime;
        this.onWorkTime = onWorkTime;
        this.offWorkTime = offWorkTime;
        this.gpsItemList = gpsItemList;
        this.beaconItemList = beaconItemList;
    }



    @Override
    public String getOffTime() {
        return offTime;
    }

    @Override
    public void setOffTime(String offTime) {
        this.offTime = offTime;
    }

    @Override
    public String getOnWorkTime() {
        return onWorkTime;
    }

    @Override
    public void setOnWorkTime(String onWorkTime) {
        this.onWorkTime = onWorkTime;
    }

    @Override
    public String getOffWorkTime() {
        return offWorkTime;
    }

    @Override
    public void setOffWorkTime(String offWorkTime) {
        this.offWorkTime = offWorkTime;
    }

    @Override
    public ArrayList<GpsInfo> getGpsItemList() {
        return gpsItemList;
    }

    @Override
    public void setGpsItemList(ArrayList<GpsInfo> gpsItemList) {
        this.gpsItemList = gpsItemList;
    }

    @Override
    public ArrayList<BeaconInfo> getBeaconItemList() {
        return beaconItemList;
    }

    @Override
    public void setBeaconItemList(ArrayList<BeaconInfo> beaconItemList) {
        this.beaconItemList = beaconItemList;
    }
}
