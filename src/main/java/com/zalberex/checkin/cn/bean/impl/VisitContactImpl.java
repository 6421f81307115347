/*
 * Stores one employee contact record as a Realm object keyed by job number, together with a date
 * string kept alongside it. It can be built empty, copied field by field from any AllTelInfo plus
 * a date, or filled from twelve separate strings, and each getter and setter just reads or
 * replaces one field. Every field starts as an empty string, so an object made with the
 * no-argument constructor has no null fields until a setter or constructor stores one.
 */
package com.zalberex.checkin.cn.bean.impl;

import com.zalberex.checkin.cn.bean.AllTelInfo;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class VisitContactImpl extends RealmObject implements AllTelInfo {
    //工号
    @PrimaryKey
    private String jobNumber = "";
    //公司名
    private String companyName = "";
    //员工英文名字
    private String employeeENName = "";
    //本地电话
    private String localPhone = "";
    //部门名称
    private String deptName = "";
    //员工中文名字
    private String employeeCHName = "";
    //分机号码
    private String ext = "";
    //电话号码
    private String cellPhone = "";
    private String showMobile = "";
    //移动网络
    private String mvpn = "";
    //邮箱
    private String email = "";

    private String date = "";


    /**
     * Realm needs a public no-argument constructor to create instances; this one leaves every
     * field as an empty string.
     */
    public VisitContactImpl() {
    }

    /**
     * Copies every AllTelInfo field into this object and adds date, which the interface does not
     * carry; a null allTelInfo throws NullPointerException on the first getter call, and any null
     * a getter returns is stored as it is.
     */
    public VisitContactImpl(AllTelInfo allTelInfo, String date) {
        this.jobNumber = allTelInfo.getJobNumber();
        this.companyName = allTelInfo.getCompanyName();
        this.employeeENName = allTelInfo.getEmployeeENName();
        this.localPhone = allTelInfo.getLocalPhone();
        this.deptName = allTelInfo.getDeptName();
        this.employeeCHName = allTelInfo.getEmployeeCHName();
        this.ext = allTelInfo.getExt();
        this.cellPhone = allTelInfo.getCellPhone();
        this.showMobile = allTelInfo.getShowMobile();
        this.mvpn = allTelInfo.getMvpn();
        this.email = allTelInfo.getEmail();
        this.date = date;
    }

    /**
     * companyName comes before jobNumber here, unlike the field order, so swapping those two
     * arguments would store the company name as the primary key.
     */
    public VisitContactImpl(String companyName, String jobNumber, String employeeENName, String localPhone, String deptName, String employeeCHName, String ext, String cellPhone, String showMobile, String mvpn, String email, String date) {
        this.companyName = companyName;
        this.jobNumber = jobNumber;
        this.employeeENName = employeeENName;
        this.localPhone = localPhone;
        this.deptName = deptName;
        this.employeeCHName = employeeCHName;
        this.ext = ext;
        this.cellPhone = cellPhone;
        this.showMobile = showMobile;
        this.mvpn = mvpn;
        this.email = email;
        this.date = date;
    }

    @Override
    public String getCompanyName() {
        return companyName;
    }

    @Override
    public void setCompanyName(String companyName) {
        this.companyName = companyName;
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
    public String getEmployeeENName() {
        return employeeENName;
    }

    @Override
    public void setEmployeeENName(String employeeENName) {
        this.employeeENName = employeeENName;
    }

    @Override
    public String getLocalPhone() {
        return localPhone;
    }

    @Override
    public void setLocalPhone(String localPhone) {
        this.localPhone = localPhone;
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
    public String getEmployeeCHName() {
        return employeeCHName;
    }

    @Override
    public void setEmployeeCHName(String employeeCHName) {
        this.employeeCHName = employeeCHName;
    }

    @Override
    public String getExt() {
        return ext;
    }

    @Override
    public void setExt(String ext) {
        this.ext = ext;
    }

    @Override
    public String getCellPhone() {
        return cellPhone;
    }

    @Override
    public void setCellPhone(String cellPhone) {
        this.cellPhone = cellPhone;
    }

    @Override
    public String getShowMobile() {
        return showMobile;
    }

    @Override
    public void setShowMobile(String showMobile) {
        this.showMobile = showMobile;
    }

    @Override
    public String getMvpn() {
        return mvpn;
    }

    @Override
    public void setMvpn(String mvpn) {
        this.mvpn = mvpn;
    }

    @Override
    public String getEmail() {
        return email;
    }

    @Override
    public void setEmail(String email) {
        this.email = email;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
