/*
 * Holds serializable login data: account, two separate password fields, login type, device model,
 * system, OS version, device ID and an IsCheckin Boolean.
 */
package com.zalberex.checkin.cn.bean;

import java.io.Serializable;

public interface Login extends Serializable {
    public String getUserAccount();
    public String getPassword();
    /**
     * Pwd and Password are distinct properties; nothing here keeps them in step.
     */
    public String getPwd();
    public String getLoginType();
    public String getModel();
    public String getMobileSystem();
    public String getOsVersion();
    public Boolean getIsCheckin();
    public String getDeviceId();
    public void setUserAccount(String userAccount);
    public void setPassword(String password);
    public void setPwd(String pwd);
    public void setLoginType(String loginTypeNo);
    public void setModel(String model);
    public void setMobileSystem(String mobileSystem);
    public void setOsVersion(String osVersion);
    public void setIsCheckin(Boolean isCheckin);
    public void setDeviceId(String deviceId);
}
