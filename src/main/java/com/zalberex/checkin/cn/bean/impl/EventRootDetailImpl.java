/*
 * Summarises check-in for one activity: the expected and actual counts as strings, a category, a
 * flag for whether questions apply, and the list of EventEmployee records. Fields default to empty
 * strings, false and an empty list. The five-argument constructor replaces them with exactly what
 * it is given.
 */
package com.zalberex.checkin.cn.bean.impl;

import com.zalberex.checkin.cn.bean.EventEmployee;
import com.zalberex.checkin.cn.bean.EventRootDetail;

import java.util.ArrayList;

public class EventRootDetailImpl implements EventRootDetail {

    private String	activityCount			= "";	// 簽到人數總數
    private String	checkinCount			= "";	// 簽到人數現況
    private String	activityCategory		= "";	// 活動類別
    /**
     * This is a boxed Boolean: it starts false, but a null passed to the constructor or setter
     * throws a NullPointerException when it is unboxed, for example in an if test.
     */
    private Boolean isQuestion				= false;
    private ArrayList<EventEmployee> itemList = new ArrayList<> ();

    public EventRootDetailImpl() {
    }

    public EventRootDetailImpl(String activityCount, String checkinCount, String activityCategory,
                               Boolean isQuestion, ArrayList<EventEmployee> itemList) {
        this.activityCount		= activityCount;
        this.checkinCount 		= checkinCount;
        this.activityCategory 	= activityCategory;
        this.isQuestion 		= isQuestion;
        // Keeps the caller's list object itself, so the employees seen here are whatever that list
        // holds when it is read.
        this.itemList 			= itemList;
    }


    @Override
    public String getActivityCount() {
        return activityCount;
    }
    @Override
    public void setActivityCount(String activityCount) {
        this.activityCount = activityCount;
    }
    @Override
    public String getCheckinCount() {
        return checkinCount;
    }
    @Override
    public void setCheckinCount(String checkinCount) {
        this.checkinCount = checkinCount;
    }
    @Override
    public String getActivityCategory() {
        return activityCategory;
    }
    @Override
    public void setActivityCategory(String activityCategory) {
        this.activityCategory = activityCategory;
    }
    @Override
    public Boolean getIsQuestion() {
        return isQuestion;
    }
    @Override
    public void setIsQuestion(Boolean isQuestion) {
        this.isQuestion = isQuestion;
    }

    @Override
    public ArrayList<EventEmployee> getItemList() {
        return itemList;
    }

    @Override
    public void setItemList(ArrayList<EventEmployee> itemList) {
        this.itemList = itemList;
    }
}
