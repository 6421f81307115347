/*
 * Holds the full detail of one activity as mutable string fields plus a list of Question objects,
 * read and written through the EventDetail getters and setters. Every string field starts as an
 * empty string and the list starts empty, so an object built with the no-argument constructor and
 * filled through setters never returns null unless a caller stores one. The all-fields constructor
 * assigns references as given, including the list, and does no checks, so nulls or a shared list
 * passed in are kept as they are.
 */
package com.zalberex.checkin.cn.bean.impl;

import com.zalberex.checkin.cn.bean.EventDetail;
import com.zalberex.checkin.cn.bean.Question;

import java.util.ArrayList;

public class EventDetailImpl implements EventDetail {

    /**
     * All values, including dates and counts, are kept as raw strings and nothing here parses or
     * validates them, so an unset field reads as "" rather than 0 or null.
     */
    private String	activityID				= "";	// 活動代號
    private String	activityDetailURL		= "";	// 公告內容網址
    private String	activityStartDateTime	= "";	// 開始日期
    private String	activityEndDateTime		= "";	// 結束日期
    private String	activityDateTimeDesc	= "";	// 活動時間
    private String	activityTitle			= "";	// 活動標題
    private String	activityAddress			= "";
    private String	activityType			= "";	// 活動類型
    /**
     * Both counts are strings, so comparing them needs parsing first: compared as text, "10" sorts
     * before "9", so a full activity could look as if it had room.
     */
    private String	activityMaxCount		= "";	// 活動人數總數
    private String	activityCount			= "";	// 活動人數現況
    private String	activityCategory		= "";	// 活動類別
    /**
     * Starting with an empty list means getItemList returns a usable list even for objects made
     * with the no-argument constructor.
     */
    private ArrayList<Question> itemList    = new ArrayList<> ();

    /**
     * Leaves every field at its declared default so callers can fill it through the setters.
     */
    public EventDetailImpl() {
    }

    /**
     * Assigns each argument straight to its field without copying or null checks, so a null
     * argument replaces the "" or empty-list default.
     */
    public EventDetailImpl(String activityID, String activityDetailURL, String activityStartDateTime,
                           String activityEndDateTime, String activityDateTimeDesc, String activityTitle,
                           String activityAddress, String activityType, String activityMaxCount, String activityCount,
                           String activityCategory, ArrayList<Question> itemList) {
        this.activityID				= activityID;
        this.activityDetailURL		= activityDetailURL;
        this.activityStartDateTime	= activityStartDateTime;
        this.activityEndDateTime	= activityEndDateTime;
        this.activityDateTimeDesc	= activityDateTimeDesc;
        this.activityTitle			= activityTitle;
        this.activityAddress		= activityAddress;
        this.activityType			= activityType;
        this.activityMaxCount		= activityMaxCount;
        this.activityCount			= activityCount;
        this.activityCategory		= activityCategory;
        // The caller's list is stored by reference, so later changes the caller makes to it show
        // up here, and the reverse.
        this.itemList               = itemList;
    }

    @Override
    public String getActivityID() {
        return activityID;
    }
    @Override
    public void setActivityID(String activityID) {
        this.activityID = activityID;
    }
    @Override
    public String getActivityDetailURL() {
        return activityDetailURL;
    }
    @Override
    public void setActivityDetailURL(String activityDetailURL) {
        this.activityDetailURL = activityDetailURL;
    }
    @Override
    public String getActivityStartDateTime() {
        return activityStartDateTime;
    }
    @Override
    public void setActivityStartDateTime(String activityStartDateTime) {
        this.activityStartDateTime = activityStartDateTime;
    }
    @Override
    public String getActivityEndDateTime() {
        return activityEndDateTime;
    }
    @Override
    public void setActivityEndDateTime(String activityEndDateTime) {
        this.activityEndDateTime = activityEndDateTime;
    }
    @Override
    public String getActivityDateTimeDesc() {
        return activityDateTimeDesc;
    }
    @Override
    public void setActivityDateTimeDesc(String activityDateTimeDesc) {
        this.activityDateTimeDesc = activityDateTimeDesc;
    }
    @Override
    public String getActivityTitle() {
        return activityTitle;
    }
    @Override
    public void setActivityTitle(String activityTitle) {
        this.activityTitle = activityTitle;
    }
    @Override
    public String getActivityAddress() {
        return activityAddress;
    }
    @Override
    public void setActivityAddress(String activityAddress) {
        this.activityAddress = activityAddress;
    }
    @Override
    public String getActivityType() {
        return activityType;
    }
    @Override
    public void setActivityType(String activityType) {
        this.activityType = activityType;
    }
    @Override
    public String getActivityMaxCount() {
        return activityMaxCount;
    }
    @Override
    public void setActivityMaxCount(String activityMaxCount) {
        this.activityMaxCount = activityMaxCount;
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
    public String getActivityCategory() {
        return activityCategory;
    }
    @Override
    public void setActivityCategory(String activityCategory) {
        this.activityCategory = activityCategory;
    }
    /**
     * Returns the live list, not a copy, so adding or removing questions through it changes this
     * object.
     */
    @Override
    public ArrayList<Question> getItemList() {
        return itemList;
    }
    /**
     * Replaces the list reference outright; passing null makes getItemList return null.
     */
    @Override
    public void setItemList(ArrayList<Question> itemList) {
        this.itemList = itemList;
    }
}
