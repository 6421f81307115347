/*
 * Carries a TaxID, password, email and reason, each as a String with a getter and setter.
 */
package com.zalberex.checkin.cn.bean;

public interface UnBindLogin {
    public String getTaxID();
    public String getPassword();
    public String getEmail();
    public String getReason();

    public void setTaxID(String taxID);
    public void setPassword(String password);
    public void setEmail(String email);
    public void setReason(String reason);
}
