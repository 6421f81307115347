/*
 * Carries one user's identity, photo location, check-in state and a list of UserData items as a
 * mutable value object behind ActivityUserInfo. The field initializers set empty strings and an
 * empty list, so the no-argument constructor needs no body. The six-argument constructor replaces
 * all of these values.
 */
package com.zalberex.checkin.cn.bean.impl;

import com.zalberex.checkin.cn.bean.ActivityUserInfo;
import com.zalberex.checkin.cn.bean.UserData;

import java.util.ArrayList;

public class ActivityUserInfoImpl implements ActivityUserInfo {


    private String userID = "";
    private String userName = "";
    private String userENName = "";
    private String photoUrl = "";
    private String checkinState = "";
    /**
     * The list is held by reference. The constructor, getter and setter share the caller's
     * ArrayList, so changes made through any reference show up here too.
     */
    private ArrayList<UserData> itemList = new ArrayList<>();


    public ActivityUserInfoImpl()
    {
    }

    /**
     * Overwrites every initializer value, so passing null for the list or for any string leaves
     * that field null instead of empty.
     */
    public ActivityUserInfoImpl(String userID, String userName, String userENName, String photoUrl, String checkinState, ArrayList<UserData> itemList)
    {
        this.userID = userID;
        this.userName = userName;
        this.userENName = userENName;
        this.photoUrl = photoUrl;
        this.checkinState = checkinState;
        this.itemList = itemList;
    }



    @Override
    public String getUserID() {
        return userID;
    }

    @Override
    public void setUserID(String userID) {
        this.userID = userID;
    }

    @Override
    public String getUserName() {
        return userName;
    }

    @Override
    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public String getUserENName() {
        return userENName;
    }

    @Override
    public void setUserENName(String userENName) {
        this.userENName = userENName;
    }

    @Override
    public String getPhotoUrl() {
        return photoUrl;
    }

    @Override
    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    @Override
    public String getCheckinState() {
        return checkinState;
    }

    @Override
    public void setCheckinState(String checkinState) {
        this.checkinState = checkinState;
    }

    @Override
    public ArrayList<UserData> getItemList() {
        return itemList;
    }

    @Override
    public void setItemList(ArrayList<UserData> itemList) {
        this.itemList = itemList;
    }
}
