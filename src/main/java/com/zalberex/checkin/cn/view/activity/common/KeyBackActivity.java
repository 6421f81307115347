package com.zalberex.checkin.cn.view.activity.common;

import android.view.KeyEvent;
import android.view.MenuItem;

/** 返回键与工具栏返回按钮都交给backEvent处理的活动 */
public abstract class KeyBackActivity extends BackendActivity {

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            backEvent();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to backEvent instead of the default handling; other keys are unhandled.
        if (keyCode == KeyEvent.KEYCODE_BACK)
            backEvent();
        return false;
    }

    public abstract void backEvent();
}
