/*
 * Process-wide registry of activities, created lazily on the first getInstance call. Callers add
 * and remove activities, lookups match the exact class, and exit finishes every registered
 * activity and then ends the process with status 0.
 */
package com.zalberex.wrapper.tools.notifycation;

import android.app.Activity;

import java.util.LinkedList;
import java.util.List;

public class ActivityManager {

    private List<Activity> actyList = new LinkedList<Activity>();
    private static ActivityManager instance;

    public static ActivityManager getInstance() {
        if (instance == null) {
            instance = new ActivityManager();
        }
        return instance;
    }

    // add Activity
    public void addActivity(Activity acty) {
        actyList.add(acty);
    }

    // delete Activity
    public void delActivity(Activity acty) {
        if (actyList != null && actyList.size() > 0 && acty != null)
            actyList.remove(acty);
    }

    public Activity findByActivity(Class clas){
        for (Activity acty:actyList) {
            // Exact class comparison: subclasses do not match, and the earliest-registered
            // instance wins.
            if (acty.getClass() == clas) {
                return acty;
            }
        }
        return null;
    }

    public void exit() {
        for (Activity activity : actyList) {
            activity.finish();
        }
        System.exit(0);
    }

    /**
     * Returns the live list itself, which Notification iterates to reach fragments.
     */
    public List<Activity> getActyList(){
        return actyList;
    }
}
