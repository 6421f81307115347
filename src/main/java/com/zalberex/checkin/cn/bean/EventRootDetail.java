/*
 * Holds an activity's category, activity and check-in counts, a list of EventEmployee rows and a
 * boxed IsQuestion Boolean; unlike EventRoot it does not extend Serializable.
 */
package com.zalberex.checkin.cn.bean;

import java.util.ArrayList;

public interface EventRootDetail {
    public String getActivityCategory();
    public String getActivityCount();
    public String getCheckinCount();
    public ArrayList<EventEmployee> getItemList();
    public Boolean getIsQuestion();
    public void setActivityCategory(String activityCategory);
    public void setActivityCount(String activityCount);
    public void setCheckinCount(String checkinCount);
    public void setItemList(ArrayList<EventEmployee> itemList);
    public void setIsQuestion(Boolean isQuestion);

}
