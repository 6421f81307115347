/*
 * Describes a serializable question: ID, description, category, an answer String, an IsRequired
 * Boolean, an int index and a list of Option entries.
 */
package com.zalberex.checkin.cn.bean;

import java.io.Serializable;
import java.util.ArrayList;

public interface Question extends Serializable {
    /**
     * Answer is one String even though AnsList holds Options with their own Answer and Check
     * values; nothing here links the two.
     */
    public String getAnswer();
    public Boolean getIsRequired();
    public int getQuesIndex();
    public String getQuestionDesc();
    public String getQuestionCategory();
    public String getQuestionID();
    public ArrayList<Option> getAnsList();
    public void setAnswer(String answer);
    public void setIsRequired(Boolean isRequired);
    public void setQuesIndex(int quesIndex);
    public void setQuestionDesc(String questionDesc);
    public void setQuestionCategory(String questionCategory);
    public void setQuestionID(String questionID);
    public void setAnsList(ArrayList<Option> ansList);
}
