/*
 * Groups check-in settings: on-work, off-work and off times as Strings, plus lists of GpsInfo and
 * BeaconInfo entries from the impl.checkin package.
 */
package com.zalberex.checkin.cn.bean;

import com.zalberex.checkin.cn.bean.impl.checkin.BeaconInfo;
import com.zalberex.checkin.cn.bean.impl.checkin.GpsInfo;

import java.util.ArrayList;

public interface CheckInInfo {
    public String getOnWorkTime();
    public String getOffWorkTime();
    public String getOffTime();
    public ArrayList<GpsInfo> getGpsItemList();
    public ArrayList<BeaconInfo> getBeaconItemList();

    public void setOnWorkTime(String onWorkTime);
    public void setOffWorkTime(String offWorkTime);
    public void setOffTime(String offTime);
    /**
     * Both list setters take the concrete ArrayList type, so a caller must pass an ArrayList
     * rather than any other List.
     */
    public void setGpsItemList(ArrayList<GpsInfo> gpsItemList);
    public void setBeaconItemList(ArrayList<BeaconInfo> beaconItemList);
}
