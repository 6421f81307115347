/*
 * Base activity that implements every BaseDelegate callback as an empty method except
 * networkError(AsyncTasks), so subclasses override only the callbacks they need. That method shows
 * the weak-network toast and ignores which request failed.
 */
package com.zalberex.checkin.cn.view.activity.common;

import android.view.View;
import android.widget.Toast;

import com.zalberex.checkin.cn.Checkin;
import com.zalberex.checkin.cn.R;
import com.zalberex.checkin.cn.view.common.BaseDelegate;
import com.zalberex.wrapper.connection.AsyncTasks;
import com.zalberex.wrapper.tools.res.Res;

/** 所有后台操作基础活动，已经处理异常 */
public class BackendActivity extends BaseActivity implements BaseDelegate {
    @Override
    public void modelSuccess() {

    }


    @Override
    public void modelSuccess(Object result) {

    }

    @Override
    public void serverWarningMsg(String error) {

    }


    /**
     * 网络错误，弹出提示
     * @param asyncTasks 请求的类型
     */
    @Override
    public void networkError(AsyncTasks asyncTasks) {
        // Uses the application context rather than this activity, and Toast.LENGTH_LONG.
        // ScanActivity calls this overload with a null AsyncTasks, which works because the
        // argument is never read.
        Toast.makeText(Checkin.getContext(), Res.getString(R.string.weak_network), Toast.LENGTH_LONG).show();
    }

    @Override
    public void networkError(AsyncTasks asyncTasks, Object data, String errorStr) {

    }

    @Override
    public void verifyError(View view) {

    }

}
