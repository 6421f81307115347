/*
 * Delivers a Bundle to open activities or fragments of given classes that implement Receive, using
 * the activities registered in ActivityManager. SendByActivity calls the first registered activity
 * of each class, while SendByFragment searches each activity's fragment back stack. A target that
 * does not implement Receive has its ClassCastException printed, and the remaining classes are
 * still processed.
 */
package com.zalberex.wrapper.tools.notifycation;

import android.app.Activity;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

// call class by notification
public class Notification {

    public static void SendByActivity(Bundle bundle,Class... nameCls){
        for (Class cls:nameCls) {
            // Classes with no registered activity are skipped, and a class listed twice in nameCls
            // receives the bundle twice.
            Activity acty = ActivityManager.getInstance().findByActivity(cls);
            if (acty != null) {
                try{
                    ((Receive) acty).onReceive(bundle);
                }catch(ClassCastException ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    public static void SendByFragment(Bundle bundle,Class... nameCls){
        for (Class cls:nameCls) {
            boolean found = false;
            for (Activity acty : ActivityManager.getInstance().getActyList()) {
                FragmentManager fragmentManager = ((AppCompatActivity)acty).getSupportFragmentManager();
                // The back stack is walked from the newest entry down, and each entry's name is
                // used as a fragment tag, so only fragments added to the back stack under their
                // own tag are found. Every registered activity is cast to AppCompatActivity.
                for(int i=fragmentManager.getBackStackEntryCount(); i>0; i--){
                    String tag = fragmentManager.getBackStackEntryAt(i-1).getName();
                    Fragment frg = fragmentManager.findFragmentByTag(tag);
                    if(frg != null && frg.getClass()==cls){
                        try{
                            ((Receive)frg).onReceive(bundle);
                        }catch(ClassCastException ex){
                            ex.printStackTrace();
                        }
                        // found stops the search after the first match, so each class reaches at
                        // most one fragment.
                        found =true;
                        break;
                    }
                }
                if (found) {
                    break;
                }
            }
        }
    }

    public interface Receive {
        void onReceive(Bundle bundle);
    }
}
