/*
 * Represents one activity with title, address, type, time description, maximum and current head
 * counts and an identifier, all kept as strings. It is a plain mutable holder. The no-argument
 * constructor sets every field to an empty string and the seven-argument constructor assigns its
 * arguments unchanged, so nothing here derives or validates a value.
 */
package com.zalberex.checkin.cn.bean.impl;

import com.zalberex.checkin.cn.bean.Event;

public class EventImpl implements Event {
    private String activityTitle;
    private String activityAddress;
    private String activityType;
    private String activityDateTimeDesc;
    /**
     * Maximum and current counts are strings, so checking whether an activity is full means
     * parsing both first: as text, "100" sorts before "99".
     */
    private String activityMaxCount;
    private String activityCount;
    private String activityID;

    public EventImpl() {
        this.activityTitle = "";
        this.activityAddress = "";
        this.activityType = "";
        this.activityDateTimeDesc = "";
        this.activityMaxCount = "";
        this.activityCount = "";
        this.activityID = "";
    }

    /**
     * The argument order puts activityID last, unlike the field order of EventDetailImpl where it
     * comes first, so positional calls need care when moving between the two types.
     */
    public EventImpl(String activityTitle, String activityAddress, String activityType, String activityDateTimeDesc, String activityMaxCount, String activityCount, String activityID) {
        this.activityTitle = activityTitle;
        this.activityAddress = activityAddress;
        this.activityType = activityType;
        this.activityDateTimeDesc = activityDateTimeDesc;
        this.activityMaxCount = activityMaxCount;
        this.activityCount = activityCount;
        this.activityID = activityID;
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
    public String getActivityType() {
        return activityType;
    }

    @Override
    public void setActivityType(String activityType) {
        this.activityType = activityType;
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
    public String getActivityMaxCount() {
        return activityMaxCount;
    }

    @Override
    public void setActivityMaxCount(String activityMaxCount) {
        this.activityMaxCount = activityMaxCount;
    }

    @Override
    public String getActivityCount() {
        return activityCount;
    }

    @Override
    public void setActivityCount(String activityCount) {
        this.activityCount = activityCount;
    }

    /**
     * The identifier defaults to "" with the no-argument constructor, so an object that was never
     * filled in cannot be told apart from one given an empty ID.
     */
    @Override
    public String getActivityID() {
        return activityID;
    }

    @Override
    public void setActivityID(String activityID) {
        this.activityID = activityID;
    }

}
