/*
 * Carries a serializable user reference made of an employee ID, a user name and a department ID,
 * all as Strings.
 */
package com.zalberex.checkin.cn.bean;

import java.io.Serializable;

public interface AnswerUser extends Serializable {
    public String getEmployeeID();
    public String getUserName();
    public String getDeptID();
    public void setEmployeeID(String employeeID);
    public void setUserName(String userName);
    public void setDeptID(String deptID);
}
