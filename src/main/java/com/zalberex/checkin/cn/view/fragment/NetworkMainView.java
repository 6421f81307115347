/*
 * Full-screen dialog shown when a main-screen request fails, with a retry button. setBundle
 * receives the MainPresenter, which request failed and the server response code. The handler sets
 * the two message lines once the view exists, triggered either by setBundle's delayed message or
 * by onCreateView. Retry, when the network is up, asks the presenter to redo the failed request.
 */
package com.zalberex.checkin.cn.view.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.zalberex.checkin.cn.Api;
import com.zalberex.checkin.cn.R;
import com.zalberex.checkin.cn.presenter.MainPresenter;
import com.zalberex.checkin.cn.view.fragment.common.BaseDialogFragment;
import com.zalberex.wrapper.AppApplication;
import com.zalberex.wrapper.annotation.application.OnClick;
import com.zalberex.wrapper.tools.view.Views;

public class NetworkMainView extends BaseDialogFragment {

    private TextView network_main_1;
    private TextView network_main_2;

    /**
     * Which request to redo on retry; set only by setBundle.
     */
    private Api api;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View convertView = Views.inflate(getActivity(), R.layout.view_network_main, this);

        network_main_1 = convertView.findViewById(R.id.network_main_1);
        network_main_2 = convertView.findViewById(R.id.network_main_2);
        // A bundle set before the view existed shows its message now.
        if (responseCode != null) networkHandler.sendEmptyMessage(1);
        return convertView;
    }

    @OnClick(R.id.network_retry)
    public void onClick(View v) {
        if(AppApplication.checkNetwork()){
            // Switching on a null enum throws, so setBundle must run before a retry. Api values
            // other than the two below do nothing.
            switch (api){
                case GetAllTelInfo:
                    presenter.doUpdateData(R.layout.dialog_progressbar);
                    break;
                case CheckinFeatureState:
                    presenter.checkinFeatureState();
                    break;
            }
        }
    }

    @Override
    public void winParams(WindowManager.LayoutParams attributes) {
        // The dialog fills the window in both directions.
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
    }

    @Override
    public int StyleRes() {
        return R.style.AppTheme;
    }

    private MainPresenter presenter;
    private String responseCode;
    /**
     * May be called before or after the view is created; either order ends with the text set.
     */
    public void setBundle(MainPresenter presenter, Object api, String responseCode){
        this.presenter = presenter;
        // The cast throws ClassCastException if api is not an Api value.
        this.api = (Api) api;
        this.responseCode = responseCode;
        // The delay lets onCreateView assign the TextViews before the text is set; a later
        // onCreateView sets it itself.
        networkHandler.sendEmptyMessageDelayed(1, 50);
    }

    private Handler networkHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Nothing to show without the view, or once the dialog is gone.
            if (network_main_1 == null || !isAdded()) return;
            // "511" picks the network_checkin3/4 texts, and any other code the network_checkin1/2
            // texts. Both messages can arrive, which only sets the same text twice.
            if(responseCode.equals("511")){
                network_main_1.setText(getString(R.string.network_checkin3));
                network_main_2.setText(getString(R.string.network_checkin4));
            }else{
                network_main_1.setText(getString(R.string.network_checkin1));
                network_main_2.setText(getString(R.string.network_checkin2));
            }
        }
    };
}
