/*
 * Lists the events the user can manage and starts their check-in flows. onMResume asks the
 * presenter to fill the shared datas list, and modelSuccess redraws it. onItemClick dispatches on
 * the clicked view's id: QR scanning (needs network and camera permission), manual user-ID entry,
 * or the event detail. Each route receives the row's activityID and checkinTimeID.
 */
package com.zalberex.checkin.cn.view.activity.tab.other.event.root;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.zalberex.checkin.cn.Checkin;
import com.zalberex.checkin.cn.R;
import com.zalberex.checkin.cn.bean.EventRoot;
import com.zalberex.checkin.cn.presenter.EventRootPresenter;
import com.zalberex.checkin.cn.presenter.adapter.EventRootAdapter;
import com.zalberex.checkin.cn.presenter.impl.EventRootPresenterImpl;
import com.zalberex.checkin.cn.tools.Alert;
import com.zalberex.checkin.cn.tools.Common;
import com.zalberex.checkin.cn.tools.enums.Setting;
import com.zalberex.checkin.cn.view.activity.Delegate.RecyclerViewDelegate;
import com.zalberex.checkin.cn.view.activity.common.KeyBackActivity;
import com.zalberex.checkin.cn.view.activity.common.ScanActivity;
import com.zalberex.wrapper.AppApplication;
import com.zalberex.wrapper.binding.DataBinding;
import com.zalberex.wrapper.connection.AsyncTasks;
import com.zalberex.wrapper.tools.res.Res;
import com.zalberex.wrapper.widget.MRecyclerView;

import java.util.ArrayList;

public class EventRootActivity extends KeyBackActivity implements RecyclerViewDelegate{
    private MRecyclerView eventRootList;
    private Toolbar toolbar;
    private ScrollView emptyView;
    private ArrayList<EventRoot> datas = new ArrayList<>();
    private EventRootPresenter presenter;
    private EventRootAdapter adapter;
    private String aseKey ="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eventroot);

        this.setSupportActionBar(this.toolbar);
        this.getSupportActionBar().setTitle("");
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        presenter = new EventRootPresenterImpl<>(new DataBinding().setViewModel(this,EventRoot.class));

        // emptyView is registered with the list as its empty-state view.
        eventRootList.setEmptyView(emptyView);


        // The adapter receives this activity as its RecyclerViewDelegate, so row clicks come back
        // to onItemClick, and it shares the same datas list that the presenter fills.
        adapter = new EventRootAdapter(getSupportFragmentManager(),EventRootActivity.this,datas);
        eventRootList.setAdapter(adapter);
    }

    @Override
    protected void onMResume() {
        // The list is reloaded into the same datas instance each time onMResume runs, so it
        // reflects changes made on the screens opened from here.
        presenter.getManageActivity(datas);
    }

    @Override
    public void modelSuccess() {
        eventRootList.notifyDataSetChanged();
    }

    @Override
    public void networkError(AsyncTasks task) {
        Toast.makeText(getApplicationContext(), Res.getString(R.string.weak_network_list),Toast.LENGTH_LONG).show();
    }

    @Override
    public void backEvent() {
        this.finish();
    }

    @Override
    public void onItemClick(View view, int position) {
        Bundle bundle = null;
        // The id of the clicked child view picks the route. Any id other than scanner or userid
        // opens the detail screen.
        switch (view.getId()){
            case R.id.scanner:{
                if (AppApplication.checkNetwork()){
                    // If the camera permission is denied, no runtime request is made. A dialog is
                    // shown whose confirm button opens the app's system settings through
                    // Common.startSetting.
                    if (checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED){
                        Alert.WarningCancel(getString(R.string.alert_warning), getString(R.string.permission_camera), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Common.startSetting(Setting.APP);
                            }
                        },null);
                    }else{
                        // checkinWay "QRcodeForAdminScan" and scanFrom "root" tell ScanActivity
                        // which flow this scan belongs to.
                        bundle = Checkin.GenBundle("activityID",datas.get(position).getActivityID(),
                                "checkinTimeID",datas.get(position).getCheckinTimeID(),
                                "checkinWay","QRcodeForAdminScan",
                                "scanFrom","root");

                        Checkin.IntentActy(ScanActivity.class,false,bundle);
                    }
                }else {
                    Toast.makeText(EventRootActivity.this, Res.getString(R.string.weak_network_list),Toast.LENGTH_LONG).show();
                }

                break;
            }
            case R.id.userid:{
                // No network check here, because EventInputUserIDActivity checks the network
                // itself when its search is pressed.
                bundle = Checkin.GenBundle("activityID",datas.get(position).getActivityID(),
                		"checkinTimeID",datas.get(position).getCheckinTimeID());
                Checkin.IntentActy(EventInputUserIDActivity.class,false,bundle);

                break;
            }
            default:{
                if (AppApplication.checkNetwork()){
                    bundle = Checkin.GenBundle("activityID",datas.get(position).getActivityID(),
                            "checkinTimeID",datas.get(position).getCheckinTimeID());

                    Checkin.IntentActy(EventRootDetailActivity.class,false,bundle);
                }else {
                    // Goes to the base class's networkError, not this class's toast override.
                    super.networkError(null);
                }
                break;
            }
        }
    }
}
