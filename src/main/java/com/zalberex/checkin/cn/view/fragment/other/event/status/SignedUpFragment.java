/*
 * Shows an event the user has already signed up for and lets them cancel the sign-up. onCreateView
 * reads the EventDetail from the arguments and builds the presenter over a DataBinding. A click on
 * the cancel button sends the activity ID to the presenter. The fragment then reacts through the
 * overridden callbacks: modelSuccess confirms and closes the host activity.
 */
package com.zalberex.checkin.cn.view.fragment.other.event.status;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.zalberex.checkin.cn.R;
import com.zalberex.checkin.cn.bean.EventDetail;
import com.zalberex.checkin.cn.presenter.EventPresenter;
import com.zalberex.checkin.cn.presenter.impl.EventPresenterImpl;
import com.zalberex.checkin.cn.tools.Alert;
import com.zalberex.checkin.cn.view.fragment.common.BaseFragment;
import com.zalberex.wrapper.annotation.application.OnClick;
import com.zalberex.wrapper.binding.DataBinding;
import com.zalberex.wrapper.connection.AsyncTasks;
import com.zalberex.wrapper.tools.view.Views;

public class SignedUpFragment extends BaseFragment {
    private Button cancelSignUp;
    private EventPresenter presenter;
    private EventDetail pojo;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=Views.inflate(getActivity(), R.layout.fragment_event_signedup,this);
        // The arguments must hold an EventDetail under "Vo"; missing arguments throw a
        // NullPointerException here.
        pojo = (EventDetail) getArguments().getSerializable("Vo");
        if(!pojo.getActivityCategory().equals("1"))//分類"1"不能取消報名
            cancelSignUp.setVisibility(View.VISIBLE);
        DataBinding dataBinding = new DataBinding().setViewModel(this, view, EventDetail.class);
        presenter = new EventPresenterImpl(dataBinding);
        return view;
    }
    @OnClick({R.id.cancelSignUp})
    public void onClick(View view){
        // The result does not come back here; it arrives through the overridden callbacks such as
        // modelSuccess.
        presenter.cancelActivity(pojo.getActivityID());
    }
    @Override
    public void modelSuccess(){
        // Finishing the host activity when the dialog is dismissed leaves the event page once the
        // cancellation has gone through.
        Alert.Warning("",getString(R.string.alert_cancelSignup_success), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                getActivity().finish();
            }
        });
    }
    @Override
    public void networkError(AsyncTasks task) {
        super.networkError(task);
    }
}
