/*
 * Holds one answering user's employee ID, name and department ID as strings, each defaulting to ""
 * so a getter returns null only after a setter passes null. Invoke.genObjImpl reaches this class
 * from AnswerUser through the impl package and Impl suffix.
 */
package com.zalberex.checkin.cn.bean.impl;

import com.zalberex.checkin.cn.bean.AnswerUser;

public class AnswerUserImpl implements AnswerUser {
    private String employeeID = "";
    private String userName = "";
    private String deptID = "";

    @Override
    public String getEmployeeID() {
        return employeeID;
    }

    @Override
    public void setEmployeeID(String employeeID) {
        this.employeeID = employeeID;
    }

    @Override
    public String getUserName() {
        return userName;
    }

    @Override
    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public String getDeptID() {
        return deptID;
    }

    @Override
    public void setDeptID(String deptID) {
        this.deptID = deptID;
    }
}
