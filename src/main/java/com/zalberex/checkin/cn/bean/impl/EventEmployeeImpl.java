/*
 * Stores one employee's record for an activity as six string fields, including check-in state and
 * a registration ID, and extends RealmObject so Realm can persist and query it. Both constructors
 * set every field, the no-argument one to empty strings, and Realm needs that public no-argument
 * constructor to create instances itself.
 */
package com.zalberex.checkin.cn.bean.impl;

import com.zalberex.checkin.cn.bean.EventEmployee;

import io.realm.RealmObject;

public class EventEmployeeImpl extends RealmObject implements EventEmployee {
    private String employeeCHName;
    private String jobNumber;
    private String deptName;
    /**
     * Check-in state is kept as a string, not a boolean, so callers compare text values; nothing
     * here limits which values appear.
     */
    private String isCheckinType;
    private String agent;
    private String registrationID;

    public EventEmployeeImpl() {
        this.employeeCHName 	= "";
        this.jobNumber 			= "";
        this.deptName 			= "";
        this.isCheckinType 		= "";
        this.agent 				= "";
        this.registrationID 	= "";
    }

    /**
     * Assigns each argument as given with no checks; as a RealmObject, this instance stays
     * unmanaged until it is copied into a Realm, so these values are not stored before then.
     */
    public EventEmployeeImpl(String employeeCHName, String jobNumber, String deptName,
                                String isCheckinType, String agent, String registrationID) {
        this.employeeCHName 	= employeeCHName;
        this.jobNumber 			= jobNumber;
        this.deptName 			= deptName;
        this.isCheckinType 		= isCheckinType;
        this.agent 				= agent;
        this.registrationID 	= registrationID;
    }

    @Override
    public String getEmployeeCHName() {
        return employeeCHName;
    }

    @Override
    public void setEmployeeCHName(String employeeCHName) {
        this.employeeCHName = employeeCHName;
    }

    @Override
    public String getJobNumber() {
        return jobNumber;
    }

    @Override
    public void setJobNumber(String jobNumber) {
        this.jobNumber = jobNumber;
    }

    @Override
    public String getDeptName() {
        return deptName;
    }

    @Override
    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    @Override
    public String getIsCheckinType() {
        return isCheckinType;
    }

    @Override
    public void setIsCheckinType(String isCheckinType) {
        this.isCheckinType = isCheckinType;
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
    public String getRegistrationID() {
        return registrationID;
    }

    @Override
    public void setRegistrationID(String registrationID) {
        this.registrationID = registrationID;
    }
}
