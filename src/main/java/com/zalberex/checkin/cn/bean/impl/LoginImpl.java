/*
 * Carries login request data: account, two password fields, login type, a check-in flag and device
 * details. The four device getters ignore their fields and return live values instead: the device
 * ID from Common.getDeviceId, the constant "ANDROID", Build.MODEL and Build.VERSION.RELEASE. Their
 * setters and constructor arguments therefore have no effect on what is read back.
 */
package com.zalberex.checkin.cn.bean.impl;

import android.os.Build;

import com.zalberex.checkin.cn.bean.Login;
import com.zalberex.checkin.cn.tools.Common;

public class LoginImpl implements Login {

	private String	userAccount;
	/**
	 * pwd and password are separate fields with their own accessors, and each is set and returned
	 * on its own.
	 */
	private String	pwd;
	private String	password;
	private String	loginType;
    private String	deviceId;
	private String	mobileSystem;
	private String	model;
	private String	osVersion;
	private Boolean isCheckin;

	public LoginImpl() {
		this.userAccount = "";
		this.pwd = "";
		this.password = "";
		this.loginType = "";
        this.deviceId = "";
		this.mobileSystem = "";
		this.model = "";
		this.osVersion = "";
		this.isCheckin = false;
	}

    public LoginImpl(String userAccount, String pwd, String password, String loginType, String deviceId, String mobileSystem, String model, String osVersion, Boolean isCheckin) {
        this.userAccount = userAccount;
        this.pwd = pwd;
        this.password = password;
        this.loginType = loginType;
        this.deviceId = deviceId;
        this.mobileSystem = mobileSystem;
        this.model = model;
        this.osVersion = osVersion;
        this.isCheckin = isCheckin;
    }

    @Override
    public String getUserAccount() {
		return userAccount;
	}

	@Override
    public void setUserAccount(String userAccount) {
		this.userAccount = userAccount;
	}

	@Override
    public String getPwd() {
		return pwd;
	}

	@Override
    public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	@Override
    public String getPassword() {
		return password;
	}

	@Override
    public void setPassword(String password) {
		this.password = password;
	}

	@Override
    public String getLoginType() {
		return loginType;
	}

	@Override
    public void setLoginType(String loginType) {
		this.loginType = loginType;
	}

	@Override
	public String getDeviceId() {
		// Reads the ID from Common on every call, so the deviceId field set here or in the
		// constructor is never returned.
		return Common.getDeviceId();
	}

	@Override
	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	@Override
    public String getMobileSystem() {
		return "ANDROID";
	}

	@Override
    public void setMobileSystem(String mobileSystem) {
		this.mobileSystem = mobileSystem;
	}

	@Override
    public String getModel() {
		return Build.MODEL;
	}

	@Override
    public void setModel(String model) {
		this.model = model;
	}

	@Override
    public String getOsVersion() {
		// Build.VERSION.RELEASE is a String, so this call goes to String.valueOf(Object), which
		// turns null into the text "null" instead of returning null.
		return String.valueOf(Build.VERSION.RELEASE);
	}

	@Override
    public void setOsVersion(String osVersion) {
		this.osVersion = osVersion;
	}

	/**
	 * Unlike the device getters, this returns its stored field, which defaults to false.
	 */
	@Override
    public Boolean getIsCheckin() {
		return isCheckin;
	}

	@Override
    public void setIsCheckin(Boolean isCheckin) {
		this.isCheckin = isCheckin;
	}
}
