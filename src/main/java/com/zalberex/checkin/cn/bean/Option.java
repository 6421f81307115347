/*
 * Describes a serializable answer option: ID, description, count and answer as Strings, plus a
 * boxed Check Boolean.
 */
package com.zalberex.checkin.cn.bean;

import java.io.Serializable;

public interface Option extends Serializable {
    public String getOptionID();
    public String getOptionDesc();
    /**
     * Count is a String, so tallies need parsing first.
     */
    public String getCount();
    public String getAnswer();
    public Boolean getCheck();
    public void setOptionID(String optionID);
    public void setOptionDesc(String optionDesc);
    public void setCount(String count);
    public void setAnswer(String answer);
    public void setCheck(Boolean check);
}
