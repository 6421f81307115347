/*
 * Error page for a failed request that reruns it on retry, like the check-in page but without
 * writing a log row. setBundle takes the failed AsyncTasks from the bundle key "network" and the
 * response code. The handler sets the two message lines once the view exists, whichever of
 * setBundle and onCreateView comes first.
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
import com.zalberex.checkin.cn.view.fragment.common.BaseFragment;
import com.zalberex.wrapper.AppApplication;
import com.zalberex.wrapper.annotation.application.OnClick;
import com.zalberex.wrapper.connection.AsyncTasks;
import com.zalberex.wrapper.tools.view.Views;

public class NetworkOtherView extends BaseFragment {

    private TextView network_content_1;
    private TextView network_content_2;

    private AsyncTasks task;
    private String responseCode;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the check-in page layout and its text ids.
        View convertView = Views.inflate(getActivity(), R.layout.view_network_checkin, this);

        network_content_1 = convertView.findViewById(R.id.network_content_1);
        network_content_2 = convertView.findViewById(R.id.network_content_2);
        // A bundle set before the view existed shows its message now.
        if (responseCode != null) networkHandler.sendEmptyMessage(1);

        return convertView;
    }

    @OnClick(R.id.network_retry)
    public void onClick(View v) {
        if (AppApplication.checkNetwork()) {
            // task comes from setBundle; a retry before it is set throws NullPointerException.
            task.execute();
        }
    }

    public void setBundle(Bundle bundle, String responseCode){
        // The cast throws ClassCastException if the "network" entry is another type.
        task = (AsyncTasks) bundle.getSerializable("network");
        this.responseCode = responseCode;
        // Delayed 50 ms so that onCreateView's TextViews exist when the text is set; a later
        // onCreateView sets it itself.
        networkHandler.sendEmptyMessageDelayed(1, 50);
    }

    private Handler networkHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Nothing to show without the view, or once the page is removed.
            if (network_content_1 == null || !isAdded()) return;
            // "511" selects network_checkin3/4, and any other code network_checkin1/2.
            // responseCode must be non-null.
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
