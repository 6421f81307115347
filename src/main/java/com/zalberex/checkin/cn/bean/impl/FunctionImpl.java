/*
 * Pairs a function name with a flag saying whether it is enabled; new objects default to an empty
 * name and false, and the two-argument constructor stores both values as given.
 */
package com.zalberex.checkin.cn.bean.impl;

import com.zalberex.checkin.cn.bean.Function;

public class FunctionImpl implements Function {

    private String	function;
    /**
     * This is a boxed Boolean, so a null from the constructor or setter fails when unboxed.
     */
    private Boolean isEnable;

    public FunctionImpl() {
        this.function = "";
        this.isEnable = false;
    }

    public FunctionImpl(String function, Boolean isEnable) {
        this.function 	= function;
        this.isEnable 	= isEnable;
    }


    @Override
    public String getFunction() {
        return function;
    }
    @Override
    public void setFunction(String function) {
        this.function = function;
    }
    @Override
    public Boolean getIsEnable() {
        return isEnable;
    }
    @Override
    public void setIsEnable(Boolean isEnable) {
        this.isEnable = isEnable;
    }
}
