/*
 * Pairs an activity list identifier with the aseKey string as a mutable value object implementing
 * ActivityQRCode, with one getter and setter per field.
 */
package com.zalberex.checkin.cn.bean.impl;

import com.zalberex.checkin.cn.bean.ActivityQRCode;

public class ActivityQRCodeImpl implements ActivityQRCode{


    private String activityListID;
    private String aseKey;


    /**
     * Both fields default to empty strings, so an unfilled instance yields "" rather than null.
     */
    public ActivityQRCodeImpl()
    {
        this.activityListID= "";
        this.aseKey = "";
    }

    /**
     * Keeps the arguments unchanged, so nulls are stored as null.
     */
    public ActivityQRCodeImpl(String activityListID, String aseKey)
    {
        this.activityListID = activityListID;
        this.aseKey = aseKey;
    }



    @Override
    public String getActivityListID() {
        return activityListID;
    }

    @Override
    public void setActivityListID(String activityListID) {
        this.activityListID = activityListID;
    }

    @Override
    public String getAseKey() {
        return aseKey;
    }

    @Override
    public void setAseKey(String aseKey) {
        this.aseKey = aseKey;
    }

}
