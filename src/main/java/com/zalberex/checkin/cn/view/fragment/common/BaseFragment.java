/*
 * Plain fragment base implementing BaseDelegate with no-op callbacks. The exception is the
 * single-argument networkError, which shows a long weak-network toast using the application
 * context. Subclasses override only the callbacks they need.
 */
package com.zalberex.checkin.cn.view.fragment.common;

import android.view.View;
import android.widget.Toast;

import androidx.annotation.UiThread;
import androidx.fragment.app.Fragment;

import com.zalberex.checkin.cn.Checkin;
import com.zalberex.checkin.cn.R;
import com.zalberex.checkin.cn.view.common.BaseDelegate;
import com.zalberex.wrapper.connection.AsyncTasks;
import com.zalberex.wrapper.tools.res.Res;

public class BaseFragment extends Fragment implements BaseDelegate {

    @Override
    public void modelSuccess() {}

    @Override
    public void modelSuccess(Object vo) throws Exception {}

    @Override
    @UiThread
    public void networkError(AsyncTasks task) {
        Toast.makeText(Checkin.getContext(), Res.getString(R.string.weak_network), Toast.LENGTH_LONG).show();
    }

    @Override
    public void networkError(AsyncTasks task, Object vo, String msg) {}

    @Override
    public void serverWarningMsg(String responseMsg) {}

    @Override
    public void verifyError(View failed) {}
}
