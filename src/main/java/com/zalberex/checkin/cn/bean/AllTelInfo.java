/*
 * Declares a serializable contact entry with eleven String properties, each reached through a
 * paired getter and setter: names in two forms, job number, department, several phone numbers,
 * email, company and a ShowMobile value.
 */
package com.zalberex.checkin.cn.bean;

import java.io.Serializable;

public interface AllTelInfo extends Serializable {
    public String getEmployeeENName();
    public String getEmployeeCHName();
    public String getJobNumber();
    public String getDeptName();
    public String getLocalPhone();
    public String getMvpn();
    public String getEmail();
    public String getExt();
    public String getCellPhone();
    public String getCompanyName();
    /**
     * ShowMobile is typed as String rather than Boolean, so its meaning rests on the text an
     * implementation stores.
     */
    public String getShowMobile();
    public void setEmployeeENName(String employeeENName);
    public void setEmployeeCHName(String employeeCHName);
    public void setJobNumber(String jobNumber);
    public void setDeptName(String deptName);
    public void setLocalPhone(String localPhone);
    public void setMvpn(String mvpn);
    public void setEmail(String email);
    public void setExt(String ext);
    public void setCellPhone(String cellPhone);
    public void setCompanyName(String companyName);
    public void setShowMobile(String showMobile);
}
