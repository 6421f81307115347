/*
 * Carries a reply to one question: the question's ID and category, which use the same field names
 * as in QuestionImpl, plus the entered text in inputInfo.
 */
package com.zalberex.checkin.cn.bean.normal;

public class EventAnswer {
    //问题ID
    private String questionID = "";
    //问题输入信息
    private String inputInfo = "";
    //问题输入类别
    private String questionCategory = "";

    public EventAnswer() {
    }

    /**
     * Leaves inputInfo as an empty string, so an answer can be created before anything is entered
     * and filled in later with setInputInfo.
     */
    public EventAnswer(String questionID, String questionCategory) {
        this.questionID = questionID;
        this.questionCategory = questionCategory;
    }

    /**
     * Arguments are stored as given, so a null replaces the empty-string default.
     */
    public EventAnswer(String questionID, String inputInfo, String questionCategory) {
        this.questionID = questionID;
        this.inputInfo = inputInfo;
        this.questionCategory = questionCategory;
    }

    public String getQuestionID() {
        return questionID;
    }

    public void setQuestionID(String questionID) {
        this.questionID = questionID;
    }

    public String getInputInfo() {
        return inputInfo;
    }

    public void setInputInfo(String inputInfo) {
        this.inputInfo = inputInfo;
    }

    public String getQuestionCategory() {
        return questionCategory;
    }

    public void setQuestionCategory(String questionCategory) {
        this.questionCategory = questionCategory;
    }
}
