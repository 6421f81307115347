/*
 * Extends EventCommon with an activity's ID, type, category, current and maximum counts and a list
 * of Question entries; each Question in turn carries its own Option list.
 */
package com.zalberex.checkin.cn.bean;

import java.util.ArrayList;

public interface EventDetail extends EventCommon {
    public String getActivityID();
    public String getActivityType();
    public String getActivityCategory();
    public String getActivityCount();
    public String getActivityMaxCount();
    /**
     * Returns ArrayList<Question>, and the setter accepts only that concrete type.
     */
    public ArrayList<Question> getItemList();
    public void setActivityID(String activityID);
    public void setActivityType(String activityType);
    public void setActivityCategory(String activityCategory);
    public void setActivityCount(String activityCount);
    public void setActivityMaxCount(String activityMaxCount);
    public void setItemList(ArrayList<Question> itemList);
}
