/*
 * Pairs a function name String with a boxed IsEnable Boolean.
 */
package com.zalberex.checkin.cn.bean;

public interface Function {
    public Boolean getIsEnable();
    public String getFunction();
    public void setIsEnable(Boolean isEnable);
    public void setFunction(String function);
}
