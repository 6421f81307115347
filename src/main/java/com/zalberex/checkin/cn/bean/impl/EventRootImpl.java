/*
 * Holds one activity as listed for check-in, combining display fields (title, address, time
 * description, category) with check-in data: both counts, a scan type, a check-in time identifier
 * and the time check-in starts. All ten fields are strings. The no-argument constructor sets each
 * to an empty string and the ten-argument constructor assigns its arguments in order without
 * checks. Nothing here parses the date-time or numeric strings, so any conversion happens in the
 * code that reads them.
 */
package com.zalberex.checkin.cn.bean.impl;

import com.zalberex.checkin.cn.bean.EventRoot;

public class EventRootImpl implements EventRoot {
    private String activityTitle;
    private String activityAddress;
    private String activityDateTimeDesc;
    /**
     * activityCount and checkinCount are separate strings, so showing a ratio such as 12 of 30
     * means parsing both with Integer.parseInt("12") and Integer.parseInt("30"). An untouched
     * object gives "" for both, and parseInt rejects "" with a NumberFormatException.
     */
    private String activityCount;
    private String checkinCount;
    private String activityID;
    /**
     * scanType is free text; the code that reads it decides which values mean anything.
     */
    private String scanType;
    private String checkinTimeID;
    private String activityCategory;
    /**
     * startCheckinDateTime keeps whatever text it was given, so comparing it with the clock needs
     * parsing in a known format.
     */
    private String startCheckinDateTime;

    public EventRootImpl() {
        this.activityTitle = "";
        this.activityAddress = "";
        this.activityDateTimeDesc = "";
        this.activityCount = "";
        this.checkinCount = "";
        this.activityID = "";
        this.scanType = "";
        this.checkinTimeID = "";
        this.activityCategory = "";
        this.startCheckinDateTime = "";
    }

    /**
     * Ten string parameters in a row let a swapped argument compile silently. The order is title,
     * address, time description, activity count, check-in count, ID, scan type, check-in time ID,
     * category and start time.
     */
    public EventRootImpl(String activityTitle, String activityAddress, String activityDateTimeDesc, String activityCount, String checkinCount, String activityID, String scanType, String checkinTimeID, String activityCategory, String startCheckinDateTime) {
        this.activityTitle = activityTitle;
        this.activityAddress = activityAddress;
        this.activityDateTimeDesc = activityDateTimeDesc;
        this.activityCount = activityCount;
        this.checkinCount = checkinCount;
        this.activityID = activityID;
        this.scanType = scanType;
        this.checkinTimeID = checkinTimeID;
        this.activityCategory = activityCategory;
        this.startCheckinDateTime = startCheckinDateTime;
    }

    @Override
    public String getActivityTitle() {
        return activityTitle;
    }

    @Override
    public void setActivityTitle(String activityTitle) {
        this.activityTitle = activityTitle;
    }

    @Override
    public String getActivityAddress() {
        return activityAddress;
    }

    @Override
    public void setActivityAddress(String activityAddress) {
        this.activityAddress = activityAddress;
    }

    @Override
    public String getActivityDateTimeDesc() {
        return activityDateTimeDesc;
    }

    @Override
    public void setActivityDateTimeDesc(String activityDateTimeDesc) {
        this.activityDateTimeDesc = activityDateTimeDesc;
    }

    @Override
    public String getActivityCount() {
        return activityCount;
    }

    @Override
    public void setActivityCount(String activityCount) {
        this.activityCount = activityCount;
    }

    @Override
    public String getCheckinCount() {
        return checkinCount;
    }

    @Override
    public void setCheckinCount(String checkinCount) {
        this.checkinCount = checkinCount;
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
    public String getScanType() {
        return scanType;
    }

    @Override
    public void setScanType(String scanType) {
        this.scanType = scanType;
    }

    @Override
    public String getCheckinTimeID() {
        return checkinTimeID;
    }

    @Override
    public void setCheckinTimeID(String checkinTimeID) {
        this.checkinTimeID = checkinTimeID;
    }

    @Override
    public String getActivityCategory() {
        return activityCategory;
    }

    @Override
    public void setActivityCategory(String activityCategory) {
        this.activityCategory = activityCategory;
    }

    @Override
    public String getStartCheckinDateTime() {
        return startCheckinDateTime;
    }

    @Override
    public void setStartCheckinDateTime(String startCheckinDateTime) {
        this.startCheckinDateTime = startCheckinDateTime;
    }
}
