/*
 * Extends EventCommon with the data for checking in to an activity: check-in time, registration
 * and activity IDs, owner and check-in type flags, scan and agent details, a start time, a
 * registration description URL and a BeaconInfo list. Because EventCommon extends Serializable,
 * every EventCheckin implementation is Serializable too.
 */
package com.zalberex.checkin.cn.bean;

import com.zalberex.checkin.cn.bean.impl.checkin.BeaconInfo;

import java.util.ArrayList;

public interface EventCheckin extends EventCommon {
    public String getCheckinTimeID();
    public String getRegistrationID();
    public String getActivityID();
    /**
     * ActivityCheckinType and IsOwner are boxed Booleans, while ScanType and AgentType are Strings
     * compared by text.
     */
    public Boolean getActivityCheckinType();
    public Boolean getIsOwner();
    public String getScanType();
    public String getAgentType();
    public String getAgent();
    public String getStartCheckinDateTime();
    public String getActivityRegiDescURL();
    public ArrayList<BeaconInfo> getBeaconItemList();
    public void setCheckinTimeID(String checkinTimeId);
    public void setRegistrationID(String registrationID);
    public void setActivityID(String activityID);
    public void setActivityCheckinType(Boolean activityCheckinType);
    public void setIsOwner(Boolean isOwner);
    public void setScanType(String scanType);
    public void setAgentType(String agentType);
    public void setAgent(String agent);
    public void setStartCheckinDateTime(String startCheckinDateTime);
    public void setActivityRegiDescURL(String activityRegiDescURL);
    public void setBeaconItemList(ArrayList<BeaconInfo> beaconItemList);
}
