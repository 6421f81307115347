/*
 * Lazy-loading counterpart of BaseFragment, extending the wrapper's LazyBaseFragment. It gives the
 * same BaseDelegate defaults: no-op callbacks except a weak-network toast for the single-argument
 * networkError. It is abstract, leaving the members that LazyBaseFragment requires to subclasses.
 */
package com.zalberex.checkin.cn.view.fragment.common;

import android.view.View;
import android.widget.Toast;

import androidx.annotation.UiThread;

import com.zalberex.checkin.cn.Checkin;
import com.zalberex.checkin.cn.R;
import com.zalberex.checkin.cn.view.common.BaseDelegate;
import com.zalberex.wrapper.connection.AsyncTasks;
import com.zalberex.wrapper.tools.res.Res;
import com.zalberex.wrapper.tools.view.LazyBaseFragment;

public abstract class BaseLazyFragment extends LazyBaseFragment implements BaseDelegate {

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
