/*
 * Holds a serializable attendee row: registration ID, job number, name, department, check-in type
 * and agent, all Strings.
 */
package com.zalberex.checkin.cn.bean;

import java.io.Serializable;

public interface EventEmployee extends Serializable {
    public String getRegistrationID();
    public String getJobNumber();
    public String getEmployeeCHName();
    public String getDeptName();
    /**
     * Despite the Is prefix, IsCheckinType is a String, not a Boolean, so callers compare its
     * text.
     */
    public String getIsCheckinType();
    public String getAgent();
    public void setRegistrationID(String registrationID);
    public void setJobNumber(String jobNumber);
    public void setEmployeeCHName(String employeeCHName);
    public void setDeptName(String deptName);
    public void setIsCheckinType(String isCheckinType);
    public void setAgent(String agent);
}
