/*
 * Holds one form question: its text, ID, category, required flag, position, typed answer and
 * option list, each read and replaced through plain getters and setters. Every field starts
 * non-null, so a default-built question reads as an empty, optional question at index 0 with no
 * options.
 */
package com.zalberex.checkin.cn.bean.impl;

import com.zalberex.checkin.cn.bean.Option;
import com.zalberex.checkin.cn.bean.Question;

import java.util.ArrayList;

public class QuestionImpl implements Question {
    //问题描述
    private String questionDesc = "";
    //问题ID
    private String questionID = "";
    //问题类别
    private String questionCategory = "";
    //是否必填
    private Boolean isRequired = false;
    //问题顺序
    private int quesIndex = 0;
    //问题答案
    private String answer = "";
    //问题选项
    private ArrayList<Option> ansList = new ArrayList<>();

    public QuestionImpl() {
    }

    /**
     * Stores each argument as given, so a null passed here replaces the non-null default;
     * quesIndex is not taken and stays 0 until setQuesIndex is called.
     */
    public QuestionImpl(String questionDesc, String questionID, String questionCategory, Boolean isRequired, String answer , ArrayList<Option> ansList) {
        this.questionDesc = questionDesc;
        this.questionID = questionID;
        this.questionCategory = questionCategory;
        this.isRequired = isRequired;
        this.answer = answer;
        this.ansList = ansList;
    }

    public String getQuestionDesc() {
        return questionDesc;
    }

    public void setQuestionDesc(String questionDesc) {
        this.questionDesc = questionDesc;
    }

    public String getQuestionID() {
        return questionID;
    }

    public void setQuestionID(String questionID) {
        this.questionID = questionID;
    }

    public String getQuestionCategory() {
        return questionCategory;
    }

    public void setQuestionCategory(String questionCategory) {
        this.questionCategory = questionCategory;
    }


    public Boolean getIsRequired() {
        return isRequired;
    }

    public void setIsRequired(Boolean isRequired) {
        this.isRequired = isRequired;
    }

    public int getQuesIndex() {
        return quesIndex;
    }

    public void setQuesIndex(int quesIndex) {
        this.quesIndex = quesIndex;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    /**
     * Returns the stored list itself, so adding or removing options through it changes this
     * question.
     */
    public ArrayList<Option> getAnsList() {
        return ansList;
    }

    /**
     * Keeps the caller's list by reference rather than copying it.
     */
    public void setAnsList(ArrayList<Option> ansList) {
        this.ansList = ansList;
    }
}
