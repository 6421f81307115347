/*
 * Describes a serializable activity user record: ID, names in two forms, check-in state and photo
 * URL as Strings, plus a list of UserData key and value entries.
 */
package com.zalberex.checkin.cn.bean;

import java.io.Serializable;
import java.util.ArrayList;

public interface ActivityUserInfo extends Serializable {
    public String getUserID();
    public String getUserName();
    public String getUserENName();
    /**
     * Check-in state is a String, not a Boolean, so callers compare its text.
     */
    public String getCheckinState();
    public String getPhotoUrl();
    public ArrayList<UserData> getItemList();
    public void setUserID(String userID);
    public void setUserName(String userName);
    public void setUserENName(String userENName);
    public void setCheckinState(String checkinState);
    public void setPhotoUrl(String photoUrl);
    public void setItemList(ArrayList<UserData> itemList);
}
