/*
 * Splash screen that shows a full-screen layout for one second, then opens the login screen when
 * no server key is stored and the main screen otherwise.
 */
package com.zalberex.checkin.cn.view.activity.login;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.zalberex.checkin.cn.Checkin;
import com.zalberex.checkin.cn.R;
import com.zalberex.checkin.cn.bean.sharePreference.SharePre;
import com.zalberex.checkin.cn.view.activity.MainActivity;

@SuppressWarnings("ALL")
public class LaunchActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // An empty stored server key counts as signed out; the check runs on the main
                // thread because the no-argument Handler binds to the looper of the thread that
                // ran onCreate.
                if (SharePre.getString("serverKey").equals("")) {
                    Checkin.IntentActy(LoginActivity.class, true, null);
                } else {
                    Checkin.IntentActy(MainActivity.class, true, null);
                }
            }
        }, 1000);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }
}
