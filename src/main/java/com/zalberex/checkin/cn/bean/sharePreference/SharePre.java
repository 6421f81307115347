package com.zalberex.checkin.cn.bean.sharePreference;

import com.zalberex.wrapper.util.Preferences;

/**
 * Can pass in a key, quickly obtain corresponding values of preferences
 * Note: When the parameters of the function getString is from the {@link UserInfo}, do not need to call this function to get. You can directly call getInfo function.
 */
public class SharePre {
    /*
     function for getting information
     */

    /**
     * This function for returning string values
     *
     * @param key pass in the key to find corresponding value
     * @return returning the corresponding values if the key you pass in exists in {@link UserInfo}
     * if it doesn't , return "".
     */
    public static String getString(String key) {
        // A null key throws NullPointerException here, since a String switch hashes the key. Keys
        // not listed below return "" without reading preferences, so a new string key in UserInfo
        // must also be added as a case here.
        switch (key) {
            //Returning data stored in local sharePrefrences directly by using this function
            case UserInfo.Token:
            case UserInfo.ServerKey:
            case UserInfo.UpdTime:
            case UserInfo.NotifyTime:
            case UserInfo.TabState:
            case UserInfo.EmployeeENName:
            case UserInfo.EmployeeCHName:
            case UserInfo.Email:
            case UserInfo.AVATOR:
            case UserInfo.JobNumber:
            case UserInfo.RemoveMonth:
                return Preferences.getInfo(key);
            default:
                return "";
        }
    }

    /**
     * Same rule as getString: keys not listed return false without reading preferences, and a null
     * key throws.
     */
    public static Boolean getBoolean(String key) {
        switch (key) {
            //Returning data stored in local sharePrefrences directly by using this function
            case UserInfo.IsFirstUse:
            case UserInfo.isCheckin:
            case UserInfo.ISWHOSCALL:
                return Preferences.getBoolean(key);
            default:
                return false;
        }
    }

    /*
     function for setting resource
     */

    public static void setResult(String strartResult) {
        // Setting the bootstrap screen shows results
        Preferences.setResult(strartResult);
    }

    /**
     * The arguments go to Preferences.setInfo unchanged; this method adds no checks.
     */
    public static void setInfos(Object... objects) {
        /**
         * Setting information to local sharePerferences
         */

        Preferences.setInfo(objects);
    }

    public static void delAll() {
        // Deleting all the data in sharePreference
        Preferences.delInfo();
    }
}
