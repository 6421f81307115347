/*
 * Error page for a failed check-in request that lets the user retry it. setBundle stores the
 * failed AsyncTasks from the bundle key "network" with the server response code. 50 ms later, the
 * handler sets the two message lines. Retry logs a request row and runs the stored task again.
 */
package com.zalberex.checkin.cn.view.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalberex.checkin.cn.R;
import com.zalberex.checkin.cn.bean.impl.LogImpl;
import com.zalberex.checkin.cn.tools.Common;
import com.zalberex.checkin.cn.view.fragment.common.BaseFragment;
import com.zalberex.wrapper.AppApplication;
import com.zalberex.wrapper.annotation.application.OnClick;
import com.zalberex.wrapper.connection.AsyncTasks;
import com.zalberex.wrapper.tools.view.Views;

import java.util.Date;

public class NetworkCheckInView extends BaseFragment {

    private TextView network_content_1;
    private TextView network_content_2;

    private AsyncTasks task;
    private String responseCode;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View convertView = Views.inflate(getActivity(), R.layout.view_network_checkin, this);

        network_content_1 = convertView.findViewById(R.id.network_content_1);
        network_content_2 = convertView.findViewById(R.id.network_content_2);

        return convertView;
    }

    @OnClick(R.id.network_retry)
    public void onClick(View v) {
        if (AppApplication.checkNetwork()) {
            // The log row pairs the current time, formatted by Common.Sdf2, with the name
            // "getCheckinInit".
            Common.sqliteLog(new LogImpl(Common.Sdf2.format(new Date()), "getCheckinInit", "取得打卡資訊(request)", ""));
            // task is null until setBundle runs, so setBundle must come before any retry.
            task.execute();
        }
    }

    public void setBundle(Bundle bundle, String responseCode){
        task = (AsyncTasks) bundle.getSerializable("network");
        this.responseCode = responseCode;
        // handleMessage writes the TextViews with no check, so onCreateView must have run before
        // this 50 ms message is handled.
        networkHandler.sendEmptyMessageDelayed(1, 50);
    }

    private Handler networkHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Code "511" selects the network_checkin3/4 texts; any other code, such as "500", gets
            // network_checkin1/2. responseCode must be non-null.
            if(responseCode.equals("511")){
                network_content_1.setText(getString(R.string.network_checkin3));
                network_content_2.setText(getString(R.string.network_checkin4));
            }else{
                network_content_1.setText(getString(R.string.network_checkin1));
                network_content_2.setText(getString(R.string.network_checkin2));
            }
        }
    };
}
