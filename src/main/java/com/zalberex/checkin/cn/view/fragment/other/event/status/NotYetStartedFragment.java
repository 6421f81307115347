/*
 * Shows a fixed status page for an event that has not started yet. It only inflates its layout
 * through Views.inflate, passing the fragment itself, and keeps no state or input handling.
 */
package com.zalberex.checkin.cn.view.fragment.other.event.status;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalberex.checkin.cn.R;
import com.zalberex.checkin.cn.view.fragment.common.BaseFragment;
import com.zalberex.wrapper.tools.view.Views;

public class NotYetStartedFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return Views.inflate(getActivity(), R.layout.fragment_event_notyetstart,this);
    }

}
