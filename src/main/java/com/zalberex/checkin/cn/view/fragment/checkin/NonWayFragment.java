/*
 * Inflates one fixed layout and returns it as the view, with no data, presenter or click handling
 * behind it.
 */
package com.zalberex.checkin.cn.view.fragment.checkin;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalberex.checkin.cn.R;
import com.zalberex.checkin.cn.view.fragment.common.BaseFragment;
import com.zalberex.wrapper.tools.view.Views;

/**
 * 未找到打卡方式
 */
public class NonWayFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return Views.inflate(getActivity(), R.layout.fragment_checkin_nonway, this);
    }
}
