/*
 * Stores one directory entry of eleven string fields, such as company name, job number, department
 * and email, as a Realm model object. Each public getter and setter of AllTelInfo forwards to a
 * matching realmGet$ or realmSet$ method, and those read or write the plain field. Routing through
 * them means a Realm proxy subclass that overrides the realmGet$/realmSet$ methods serves the same
 * public calls. Both constructors inject the proxy's object context first and only then call the
 * setters, since those calls may be dispatched to the proxy.
 */
package com.zalberex.checkin.cn.bean.impl;

import com.zalberex.checkin.cn.bean.AllTelInfo;

import io.realm.RealmObject;
import io.realm.com_zalberex_checkin_cn_bean_impl_AllTelInfoImplRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class AllTelInfoImpl extends RealmObject implements AllTelInfo,
        com_zalberex_checkin_cn_bean_impl_AllTelInfoImplRealmProxyInterface {


    /**
     * Fields are read and written only inside the realmGet$ and realmSet$ methods below. The
     * constructors and the public accessors never touch them directly.
     */
    private String companyName;
    private String jobNumber;
    private String employeeENName;
    private String localPhone;
    private String deptName;
    private String employeeCHName;
    private String ext;
    private String cellPhone;
    private String showMobile;
    private String mvpn;
    private String email;

    /**
     * Sets all eleven fields to empty strings, so a new object reads "" rather than null
     * everywhere.
     */
    public AllTelInfoImpl()
    {
        // When this instance is a Realm proxy, its object context is injected before the realmSet$
        // calls below, because virtual dispatch may route those calls to the proxy's overrides. On
        // a plain instance the check is false and this step is skipped.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$jobNumber("");
        realmSet$companyName("");
        realmSet$employeeENName("");
        realmSet$localPhone("");
        realmSet$deptName("");
        realmSet$employeeCHName("");
        realmSet$ext("");
        realmSet$cellPhone("");
        realmSet$showMobile("");
        realmSet$mvpn("");
        realmSet$email("");
    }

    /**
     * Parameter order follows the field declarations, companyName before jobNumber. The
     * empty-string resets below start with jobNumber, but only the parameter order matters to
     * callers, and swapping the first two arguments would swap company and job number.
     */
    public AllTelInfoImpl(String companyName, String jobNumber, String employeeENName, String localPhone, String deptName, String employeeCHName, String ext, String cellPhone, String showMobile, String mvpn, String email)
    {
        // Performs the same context injection as the no-argument constructor, which is needed
        // before any realmSet$ call.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Every field is first reset to an empty string and then overwritten by its argument
        // below, so the final value is always the argument. A null argument therefore ends up as
        // null, not "".
        realmSet$jobNumber("");
        realmSet$companyName("");
        realmSet$employeeENName("");
        realmSet$localPhone("");
        realmSet$deptName("");
        realmSet$employeeCHName("");
        realmSet$ext("");
        realmSet$cellPhone("");
        realmSet$showMobile("");
        realmSet$mvpn("");
        realmSet$email("");
        // Each argument is stored through its realmSet$ method, so a proxy receives the values the
        // same way it does through the public setters.
        realmSet$companyName(companyName);
        realmSet$jobNumber(jobNumber);
        realmSet$employeeENName(employeeENName);
        realmSet$localPhone(localPhone);
        realmSet$deptName(deptName);
        realmSet$employeeCHName(employeeCHName);
        realmSet$ext(ext);
        realmSet$cellPhone(cellPhone);
        realmSet$showMobile(showMobile);
        realmSet$mvpn(mvpn);
        realmSet$email(email);
    }


    /**
     * The public accessors delegate to realmGet$ or realmSet$ instead of using the field, so a
     * Realm proxy that overrides those methods supplies the value.
     */
    @Override
    public String getCompanyName() {
        return realmGet$companyName();
    }

    @Override
    public void setCompanyName(String companyName) {
        realmSet$companyName(companyName);
    }

    @Override
    public String getJobNumber() {
        return realmGet$jobNumber();
    }

    @Override
    public void setJobNumber(String jobNumber) {
        realmSet$jobNumber(jobNumber);
    }

    @Override
    public String getEmployeeENName() {
        return realmGet$employeeENName();
    }

    @Override
    public void setEmployeeENName(String employeeENName) {
        realmSet$employeeENName(employeeENName);
    }

    @Override
    public String getLocalPhone() {
        return realmGet$localPhone();
    }

    @Override
    public void setLocalPhone(String localPhone) {
        realmSet$localPhone(localPhone);
    }

    @Override
    public String getDeptName() {
        return realmGet$deptName();
    }

    @Override
    public void setDeptName(String deptName) {
        realmSet$deptName(deptName);
    }

    @Override
    public String getEmployeeCHName() {
        return realmGet$employeeCHName();
    }

    @Override
    public void setEmployeeCHName(String employeeCHName) {
        realmSet$employeeCHName(employeeCHName);
    }

    @Override
    public String getExt() {
        return realmGet$ext();
    }

    @Override
    public void setExt(String ext) {
        realmSet$ext(ext);
    }

    @Override
    public String getCellPhone() {
        return realmGet$cellPhone();
    }

    @Override
    public void setCellPhone(String cellPhone) {
        realmSet$cellPhone(cellPhone);
    }

    @Override
    public String getShowMobile() {
        return realmGet$showMobile();
    }

    @Override
    public void setShowMobile(String showMobile) {
        realmSet$showMobile(showMobile);
    }

    @Override
    public String getMvpn() {
        return realmGet$mvpn();
    }

    @Override
    public void setMvpn(String mvpn) {
        realmSet$mvpn(mvpn);
    }

    @Override
    public String getEmail() {
        return realmGet$email();
    }

    @Override
    public void setEmail(String email) {
        realmSet$email(email);
    }

    /**
     * The realmGet$/realmSet$ pairs implement the Realm proxy interface. In this class they read
     * and write the plain fields directly, and a proxy subclass that overrides them is the case
     * the constructors' context injection prepares for.
     */
    @Override
    public String realmGet$cellPhone() {
        return this.cellPhone;
    }

    @Override
    public String realmGet$companyName() {
        return this.companyName;
    }

    @Override
    public String realmGet$deptName() {
        return this.deptName;
    }

    @Override
    public String realmGet$email() {
        return this.email;
    }

    @Override
    public String realmGet$employeeCHName() {
        return this.employeeCHName;
    }

    @Override
    public String realmGet$employeeENName() {
        return this.employeeENName;
    }

    @Override
    public String realmGet$ext() {
        return this.ext;
    }

    @Override
    public String realmGet$jobNumber() {
        return this.jobNumber;
    }

    @Override
    public String realmGet$localPhone() {
        return this.localPhone;
    }

    @Override
    public String realmGet$mvpn() {
        return this.mvpn;
    }

    @Override
    public String realmGet$showMobile() {
        return this.showMobile;
    }

    @Override
    public void realmSet$cellPhone(String cellPhone) {
        this.cellPhone = cellPhone;
    }

    @Override
    public void realmSet$companyName(String companyName) {
        this.companyName = companyName;
    }

    @Override
    public void realmSet$deptName(String deptName) {
        this.deptName = deptName;
    }

    @Override
    public void realmSet$email(String email) {
        this.email = email;
    }

    @Override
    public void realmSet$employeeCHName(String employeeCHName) {
        this.employeeCHName = employeeCHName;
    }

    @Override
    public void realmSet$employeeENName(String employeeENName) {
        this.employeeENName = employeeENName;
    }

    @Override
    public void realmSet$ext(String ext) {
        this.ext = ext;
    }

    @Override
    public void realmSet$jobNumber(String jobNumber) {
        this.jobNumber = jobNumber;
    }

    @Override
    public void realmSet$localPhone(String localPhone) {
        this.localPhone = localPhone;
    }

    @Override
    public void realmSet$mvpn(String mvpn) {
        this.mvpn = mvpn;
    }

    @Override
    public void realmSet$showMobile(String showMobile) {
        this.showMobile = showMobile;
    }
}
