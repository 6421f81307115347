/*
 * Represents one answer option of a question: an ID, a description, a count, an answer string and
 * a selected flag. Both constructors start the flag at false, so a selection is recorded only
 * through setCheck.
 */
package com.zalberex.checkin.cn.bean.impl;

import com.zalberex.checkin.cn.bean.Option;

public class OptionImpl implements Option {

    private String	optionID;
    private String	optionDesc;
    private String	count;
    private String	answer;
    private Boolean isCheck;

    public OptionImpl() {
        this.optionID 	= "";
        this.optionDesc = "";
        this.count 		= "";
        this.answer 	= "";
        this.isCheck 	= false;
    }

    public OptionImpl(String optionID, String optionDesc, String count, String answer) {
        this.optionID 	= optionID;
        this.optionDesc = optionDesc;
        this.count 		= count;
        this.answer 	= answer;
        // The selected flag is not a constructor argument, so every new option begins unselected
        // whatever its answer value is.
        this.isCheck 	= false;
    }


    @Override
    public String getOptionID() {
        return optionID;
    }
    @Override
    public void setOptionID(String optionID) {
        this.optionID = optionID;
    }
    @Override
    public String getOptionDesc() {
        return optionDesc;
    }
    @Override
    public void setOptionDesc(String optionDesc) {
        this.optionDesc = optionDesc;
    }

    /**
     * Returns the boxed flag, which is null only if setCheck was given null.
     */
    @Override
    public Boolean getCheck() {
        return isCheck;
    }

    @Override
    public void setCheck(Boolean isCheck) {
        this.isCheck = isCheck;
    }

    @Override
    public String getCount() {
        return count;
    }
    @Override
    public void setCount(String count) {
        this.count = count;
    }
    @Override
    public String getAnswer() {
        return answer;
    }
    @Override
    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
