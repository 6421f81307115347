/*
 * Describes a serializable registration entry with registration and employee IDs, names in two
 * forms, department and a Check Boolean.
 */
package com.zalberex.checkin.cn.bean;

import java.io.Serializable;

public interface EventAgent extends Serializable {
    public String getRegistrationID();
    public String getEmployeeID();
    public String getEmployeeCHName();
    public String getEmployeeENName();
    public String getDeptName();
    /**
     * Check is a boxed Boolean that can hold null; unboxing it then throws NullPointerException.
     */
    public Boolean getCheck();
    public void setRegistrationID(String registrationID);
    public void setEmployeeID(String employeeID);
    public void setEmployeeCHName(String employeeCHName);
    public void setEmployeeENName(String employeeENName);
    public void setDeptName(String deptName);
    public void setCheck(Boolean check);
}
