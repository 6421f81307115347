/*
 * Represents one employee entry as a mutable value object behind EventAgent. It holds identity,
 * names, department, a check flag and a registration identifier.
 */
package com.zalberex.checkin.cn.bean.impl;

import com.zalberex.checkin.cn.bean.EventAgent;

public class EventAgentImpl implements EventAgent {


    /**
     * String fields start as empty strings rather than null.
     */
    private String employeeID = "";
    private String employeeCHName = "";
    private String employeeENName = "";
    private String deptName = "";
    /**
     * A boxed Boolean defaulting to false. It holds null if the constructor or setCheck receives
     * null, and unboxing that into a boolean throws NullPointerException.
     */
    private Boolean isCheck = false;
    private String registrationID = "";


    public EventAgentImpl()
    {

    }

    /**
     * Overwrites all six defaults with the arguments as given, including nulls.
     */
    public EventAgentImpl(String employeeID, String employeeCHName, String employeeENName, String deptName, Boolean isCheck, String registrationID)
    {
        this.employeeID = employeeID;
        this.employeeCHName = employeeCHName;
        this.employeeENName = employeeENName;
        this.deptName = deptName;
        this.isCheck = isCheck;
        this.registrationID = registrationID;
    }


    @Override
    public String getEmployeeID() {
        return employeeID;
    }

    @Override
    public void setEmployeeID(String employeeID) {
        this.employeeID = employeeID;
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
    public String getEmployeeENName() {
        return employeeENName;
    }

    @Override
    public void setEmployeeENName(String employeeENName) {
        this.employeeENName = employeeENName;
    }

    @Override
    public String getDeptName() {
        return deptName;
    }

    @Override
    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    /**
     * The accessors for isCheck are named getCheck and setCheck, without the field's "is" prefix,
     * and the setter assigns the field directly.
     */
    @Override
    public Boolean getCheck() {
        return isCheck;
    }

    @Override
    public void setCheck(Boolean check) {
        isCheck = check;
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
