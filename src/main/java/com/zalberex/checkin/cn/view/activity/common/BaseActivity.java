/*
 * Common base activity that delays a custom onMResume hook by 100 ms after each resume and skips
 * it when the activity was paused while the device was not interactive and no unlock has been seen
 * since. onPause records whether the screen was on, and a receiver registered for the activity's
 * whole life sets the flag back to true when the user unlocks. Each setContentView overload
 * inflates the layout first and then runs an Init pass on the activity returned by
 * AppApplication.getActivity().
 */
package com.zalberex.checkin.cn.view.activity.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.zalberex.wrapper.AppApplication;
import com.zalberex.wrapper.tools.view.Init;

/** 全局基础Activity */
public class BaseActivity extends AppCompatActivity {
    /**
     * Registered in onCreate and unregistered in onDestroy, not in the resume/pause pair, so it
     * still hears the unlock broadcast while the activity is paused.
     */
    private ScreenBroadcastReceiver receiver= new ScreenBroadcastReceiver();
    /**
     * Starts true so the first resume after creation always reaches onMResume.
     */
    private boolean isScreenOn = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_USER_PRESENT);
        registerReceiver(receiver, intentFilter);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // The flag is read when the Runnable runs 100 ms later, not when onResume is called, so an
        // unlock broadcast that arrives within that window still lets onMResume run.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isScreenOn) {
                    onMResume();
                }
            }
        }, 100);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Runs after super.onPause, so if turning the screen off caused this pause, isScreenOn
        // becomes false and the next resume skips onMResume until ACTION_USER_PRESENT arrives.
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            isScreenOn = powerManager.isInteractive();
        } else {
            //noinspection deprecation
            isScreenOn = powerManager.isScreenOn();
        }
    }

    /**
     * 替换了后台初始化
     *
     * @param layoutResID 布局id
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        Init.initByActivityView(AppApplication.getActivity());

    }

    /**
     * 按指定的父类解析Activity下的view控件
     * @param layoutResID layout id
     * @param parentClass 父类
     */
    public void setContentView(int layoutResID,Class parentClass) {
        super.setContentView(layoutResID);
        // Same as the single-argument overload, but Init resolves the views against the given
        // parentClass instead of the default.
        Init.initByActivityParentView(AppApplication.getActivity(), parentClass);
    }

    /**
     * 替换了后台初始化
     * @param view view
     */
    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        Init.initByActivityView(AppApplication.getActivity());
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        Init.initByActivityView(AppApplication.getActivity());
    }

    private class ScreenBroadcastReceiver extends BroadcastReceiver {
        private String action = null;

        @Override
        public void onReceive(Context context, Intent intent) {
            action = intent.getAction();
            if (Intent.ACTION_USER_PRESENT.equals(action)) { // 开屏
                isScreenOn = true;
            }
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }

    /**
     * Hook for subclasses, run on the main thread through the Handler posted in onResume and only
     * while isScreenOn is true; BeaconActivity starts scanning here.
     */
    protected void onMResume(){

    }
}
