/*
 * Holds the details of one event check-in as a mutable value object implementing EventCheckin. It
 * covers the activity title and address, time strings, two URLs, identifiers, scan type, agent
 * data, an owner flag and a list of BeaconInfo entries. Every field starts as an empty string,
 * false or an empty list. Fields are replaced either all at once by the seventeen-argument
 * constructor or one at a time through the setters, and no accessor checks or converts its value.
 */
package com.zalberex.checkin.cn.bean.impl;

import com.zalberex.checkin.cn.bean.EventCheckin;
import com.zalberex.checkin.cn.bean.impl.checkin.BeaconInfo;

import java.util.ArrayList;

public class EventCheckinImpl implements EventCheckin{

        private String activityTitle = "";
        private String activityAddress = "";
        /**
         * A boxed Boolean starting at false. A null passed in stays null, and unboxing it into a
         * boolean throws NullPointerException.
         */
        private Boolean activityCheckinType = false;
        private String activityDateTimeDesc = "";
        /**
         * Start and end date-times are kept as plain strings with no parsing, so any ordering or
         * range check on them depends on the caller's format.
         */
        private String activityStartDateTime = "";
        private String activityEndDateTime = "";
        private String activityDetailURL = "";
        private String activityRegiDescURL = "";
        private String activityID = "";
        private String scanType = "";
        private String startCheckinDateTime = "";
        private String agent = "";
        private String agentType = "";
        /**
         * Boxed like activityCheckinType, so it throws the same NullPointerException when a stored
         * null is unboxed.
         */
        private Boolean isOwner = false;
        private String checkinTimeID = "";
        private String registrationID = "";
        /**
         * Held by reference. The list passed to the constructor or setter is the same object the
         * getter returns, so changes through either side are shared.
         */
        private ArrayList<BeaconInfo> beaconItemList = new ArrayList<BeaconInfo>();


        /**
         * Leaves all initializer defaults in place, giving empty strings, two false flags and an
         * empty beacon list.
         */
        public EventCheckinImpl()
        {

        }

        /**
         * Parameter order does not follow field order: beaconItemList is the eleventh argument,
         * right after scanType and before startCheckinDateTime, so callers must place the list
         * there. Both Boolean arguments and any nulls are stored as given.
         */
        public EventCheckinImpl(String activityTitle, String activityAddress, Boolean activityCheckinType, String activityDateTimeDesc, String activityStartDateTime, String activityEndDateTime, String activityDetailURL, String activityRegiDescURL, String activityID, String scanType, ArrayList<BeaconInfo> beaconItemList, String startCheckinDateTime, String agent, String agentType, Boolean isOwner, String checkinTimeID, String registrationID)
        {
            this.activityTitle = activityTitle;
            this.activityAddress = activityAddress;
            this.activityCheckinType = activityCheckinType;
            this.activityDateTimeDesc = activityDateTimeDesc;
            this.activityStartDateTime = activityStartDateTime;
            this.activityEndDateTime = activityEndDateTime;
            this.activityDetailURL = activityDetailURL;
            this.activityRegiDescURL = activityRegiDescURL;
            this.activityID = activityID;
            this.scanType = scanType;
            this.beaconItemList = beaconItemList;
            this.startCheckinDateTime = startCheckinDateTime;
            this.agent = agent;
            this.agentType = agentType;
            this.isOwner = isOwner;
            this.checkinTimeID = checkinTimeID;
            this.registrationID = registrationID;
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
    public Boolean getActivityCheckinType() {
        return activityCheckinType;
    }

    @Override
    public void setActivityCheckinType(Boolean activityCheckinType) {
        this.activityCheckinType = activityCheckinType;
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
    public String getActivityStartDateTime() {
        return activityStartDateTime;
    }

    @Override
    public void setActivityStartDateTime(String activityStartDateTime) {
        this.activityStartDateTime = activityStartDateTime;
    }

    @Override
    public String getActivityEndDateTime() {
        return activityEndDateTime;
    }

    @Override
    public void setActivityEndDateTime(String activityEndDateTime) {
        this.activityEndDateTime = activityEndDateTime;
    }

    @Override
    public String getActivityDetailURL() {
        return activityDetailURL;
    }

    @Override
    public void setActivityDetailURL(String activityDetailURL) {
        this.activityDetailURL = activityDetailURL;
    }

    @Override
    public String getActivityRegiDescURL() {
        return activityRegiDescURL;
    }

    @Override
    public void setActivityRegiDescURL(String activityRegiDescURL) {
        this.activityRegiDescURL = activityRegiDescURL;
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

    /**
     * Returns the stored list itself, not a copy, so callers can change this object's beacon list
     * through it.
     */
    @Override
    public ArrayList<BeaconInfo> getBeaconItemList() {
        return beaconItemList;
    }

    @Override
    public void setBeaconItemList(ArrayList<BeaconInfo> beaconItemList) {
        this.beaconItemList = beaconItemList;
    }

    /**
     * startCheckinDateTime is separate from activityStartDateTime. Both are unparsed strings that
     * are set independently.
     */
    @Override
    public String getStartCheckinDateTime() {
        return startCheckinDateTime;
    }

    @Override
    public void setStartCheckinDateTime(String startCheckinDateTime) {
        this.startCheckinDateTime = startCheckinDateTime;
    }

    @Override
    public String getAgent() {
        return agent;
    }

    @Override
    public void setAgent(String agent) {
        this.agent = agent;
    }

    @Override
    public String getAgentType() {
        return agentType;
    }

    @Override
    public void setAgentType(String agentType) {
        this.agentType = agentType;
    }

    /**
     * Named getIsOwner/setIsOwner, keeping the field's "is" prefix, unlike the getCheck pair in
     * EventAgentImpl.
     */
    @Override
    public Boolean getIsOwner() {
        return isOwner;
    }

    @Override
    public void setIsOwner(Boolean isOwner) {
        this.isOwner = isOwner;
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
    public String getRegistrationID() {
        return registrationID;
    }

    /**
     * registrationID and checkinTimeID are plain strings, and nothing links them to each other or
     * to activityID.
     */
    @Override
    public void setRegistrationID(String registrationID) {
        this.registrationID = registrationID;
    }
}
