/*
 * Runs the check-in tab. It loads check-in info lazily and shows a child page that matches the
 * check-in methods returned. fetchData loads only when no clear-task broadcast has arrived and the
 * phone-state permission is granted. modelSuccess picks the page: a "no method" page, a GPS page,
 * a beacon page, or GPS with a toggle to beacon. Network errors place a reusable error page over
 * the frame. resignActive removes every child, clears the cached info and pages, and resets the
 * toggle buttons, so the next fetchData rebuilds the screen. Five taps on the log view within two
 * seconds open the log screen.
 */
package com.zalberex.checkin.cn.view.fragment.tabs;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.zalberex.checkin.cn.Checkin;
import com.zalberex.checkin.cn.R;
import com.zalberex.checkin.cn.bean.CheckInInfo;
import com.zalberex.checkin.cn.bean.impl.checkin.CheckInMsg;
import com.zalberex.checkin.cn.presenter.CheckInPresenter;
import com.zalberex.checkin.cn.presenter.impl.CheckInPresenterImpl;
import com.zalberex.checkin.cn.tools.Common;
import com.zalberex.checkin.cn.tools.enums.PageType;
import com.zalberex.checkin.cn.tools.enums.Setting;
import com.zalberex.checkin.cn.view.activity.tab.checkin.AttenceActivity;
import com.zalberex.checkin.cn.view.activity.tab.checkin.LogActivity;
import com.zalberex.checkin.cn.view.fragment.Delegate.CheckInDelegate;
import com.zalberex.checkin.cn.view.fragment.Delegate.InflateViewDelegate;
import com.zalberex.checkin.cn.view.fragment.NetworkCheckInView;
import com.zalberex.checkin.cn.view.fragment.checkin.BeaconFragment;
import com.zalberex.checkin.cn.view.fragment.checkin.GpsFragment;
import com.zalberex.checkin.cn.view.fragment.checkin.NonWayFragment;
import com.zalberex.checkin.cn.view.fragment.common.BaseLazyFragment;
import com.zalberex.wrapper.AppApplication;
import com.zalberex.wrapper.annotation.application.OnClick;
import com.zalberex.wrapper.binding.DataBinding;
import com.zalberex.wrapper.connection.AsyncTasks;
import com.zalberex.wrapper.tools.view.Views;
import com.zalberex.wrapper.util.AlertWindow;

import java.util.Date;
import java.util.Timer;

public class CheckInFragment extends BaseLazyFragment implements InflateViewDelegate ,CheckInDelegate{
    private ImageView beacon,gps;
    private View view;

    /**
     * The current child pages. Each is null until added, and all are cleared in resignActive.
     */
    private BeaconFragment beaconPage;
    private GpsFragment gpsPage;
    private NonWayFragment nonWayPage;
    private NetworkCheckInView networkPage;

    private Date date;
    private TextView offTime,offWorkTime,onWorkTime;
    private CheckInInfo checkInInfo;
    /**
     * Created for each successful fetch and cancelled and cleared in resignActive.
     */
    private Timer timer;
    private CheckInPresenter presenter;

    /**
     * Set by the broadcast receiver; while it is true, fetchData loads nothing.
     */
    private Boolean isClearTask = false;

    @Override
    public void fetchData() {
        if(!isClearTask) {
            if (checkPermission()) {
                // The timer and the info request only happen after permission is granted;
                // otherwise checkPermission has already prompted the user.
                timer = new Timer();
                presenter.doCheckInInfo();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        view = Views.inflate(getActivity(), R.layout.fragment_checkin,this);
        // Registered for the whole fragment lifetime and removed in onDestroy, so the clear-task
        // flag can change even while the tab is not visible.
        Common.regisBroadcast(receiver, getClass().getName());
        presenter = new CheckInPresenterImpl(new DataBinding().setViewModel(this, view, CheckInInfo.class));
        return view;
    }
    @OnClick({R.id.attendInfo,R.id.gps, R.id.beacon,R.id.log})
    public void onClick(View view) {
        switch(view.getId()){
            case R.id.log:
                // mHits holds the last five tap times, oldest first. Each tap shifts them left and
                // appends the current time. With taps at 0, 300, 600, 900 and 1200 ms, mHits[0]=0
                // is at least 1200-2000, so the log screen opens. Resetting the array means the
                // next tap cannot trigger it again at once.
                System.arraycopy(mHits, 1, mHits, 0, mHits.length-1);
                mHits[mHits.length-1] = SystemClock.uptimeMillis();
                if (mHits[0] >= (SystemClock.uptimeMillis()-DURATION)) {
                    mHits = new long[COUNTS];
                    Checkin.IntentActy(LogActivity.class,false,null);
                }
                break;
            case R.id.attendInfo:
                // The attendance screen is only opened when online.
                if (AppApplication.checkNetwork()) {
                    Checkin.IntentActy(AttenceActivity.class,false,null);
                }else {
                    networkError(null);
                }
                break;
            case R.id.gps:
                // Swaps to a new GPS page built from the cached GPS list. checkInInfo must already
                // be loaded. The GPS button is then disabled, so the same page cannot be added
                // twice, and the "_c" drawable marks it as selected.
                removeFragmentPage(beaconPage);
                addFragmentPage(PageType.GPS,"","data",checkInInfo.getGpsItemList());
                gps.setClickable(false);
                gps.setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.i_btn_gps_c));
                beacon.setClickable(true);
                beacon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.i_btn_beacon));
                break;
            case R.id.beacon:
                // The mirror of the GPS case: it removes the GPS page, adds a beacon page and
                // marks the beacon button as selected.
                removeFragmentPage(gpsPage);
                addFragmentPage(PageType.BEACON,"","data",checkInInfo.getBeaconItemList());
                gps.setClickable(true);
                gps.setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.i_btn_gps));
                beacon.setClickable(false);
                beacon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.i_btn_beacon_c));
                break;
        }
    }
    @Override
    public void networkError(AsyncTasks task, Object data, String responseCode) {
        // The failed task is passed to the error page under "network" together with the response
        // code.
        addFragmentPage(PageType.NETWORK, responseCode, "network",task);
    }

    @Override
    public void modelSuccess(Object data) throws Exception {
        // Removes the first network error page after a successful reload, so the error overlay
        // disappears on retry.
        for(Fragment fragment : getChildFragmentManager().getFragments()){
            if(fragment instanceof NetworkCheckInView){
                getChildFragmentManager().beginTransaction().remove(fragment).commit();
                break;
            }
        }
        checkInInfo = (CheckInInfo)data;
        // Null item lists throw a NullPointerException here.
        int beaconitemSzie=checkInInfo.getBeaconItemList().size();
        int gpsitemSzie=checkInInfo.getGpsItemList().size();
        // With no methods, the page shows a "no method" page. With both, GPS is shown first and
        // both buttons appear. With only one, that page is shown and the buttons are left as they
        // are.
        if (beaconitemSzie == 0 && gpsitemSzie == 0) {
            addFragmentPage(PageType.NONWAY,"","data","");
        } else if (gpsitemSzie > 0 && beaconitemSzie>0) {
            gps.setVisibility(View.VISIBLE);
            beacon.setVisibility(View.VISIBLE);
            // GPS is the default page here, so its button starts out disabled.
            gps.setClickable(false);
            addFragmentPage(PageType.GPS,"","data",checkInInfo.getGpsItemList());
        } else if (gpsitemSzie>0){
            addFragmentPage(PageType.GPS,"","data",checkInInfo.getGpsItemList());
        }else if( beaconitemSzie > 0){
            addFragmentPage(PageType.BEACON,"","data",checkInInfo.getBeaconItemList());
        }
    }

    /**
     * datas is passed unchanged to AppApplication.GenBundle. At every call site it is a key
     * followed by a value. NETWORK and NONWAY pages go into R.id.frame; GPS and BEACON pages go
     * into R.id.container. commitAllowingStateLoss lets results that arrive after the state is
     * saved still update the screen.
     */
    private void addFragmentPage(PageType pageType, String responseCode, Object... datas)
    {
        switch (pageType)
        {
            case NETWORK:
                // Created only once. Later errors just replace its bundle and response code.
                if(networkPage==null){
                    networkPage = new NetworkCheckInView();
                    getChildFragmentManager().beginTransaction().add(R.id.frame, networkPage).commitAllowingStateLoss();
                }
                networkPage.setBundle(AppApplication.GenBundle(datas), responseCode);
                break;
            case GPS:
                gpsPage=new GpsFragment();
                gpsPage.setArguments(AppApplication.GenBundle(datas));
                getChildFragmentManager().beginTransaction().add(R.id.container, gpsPage).commitAllowingStateLoss();
                break;
            case BEACON:
                beaconPage = new BeaconFragment();
                beaconPage.setArguments(AppApplication.GenBundle(datas));
                getChildFragmentManager().beginTransaction().add(R.id.container, beaconPage).commitAllowingStateLoss();
                break;
            case NONWAY:
                // This page ignores datas and gets no arguments.
                nonWayPage = new NonWayFragment();
                getChildFragmentManager().beginTransaction().add(R.id.frame, nonWayPage).commitAllowingStateLoss();
                break;
        }
    }
    private void removeFragmentPage(Fragment fragment){
        // A null page is skipped; this happens on the first toggle, before the other page has ever
        // been added.
        if(fragment!=null){
            getChildFragmentManager().beginTransaction().remove(fragment).commit();
        }
    }

    @Override
    public void resignActive() {
        gps.setVisibility(View.GONE);
        beacon.setVisibility(View.GONE);

        if(timer!=null){
            timer.cancel();
            timer = null;
        }
        // getChildFragmentManager throws an IllegalStateException when the fragment is not
        // attached, so child removal is skipped in that case.
        if(isAdded()) {
            for (Fragment fragment : getChildFragmentManager().getFragments()) {
                getChildFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
            }
        }
        checkInInfo = null;
        gpsPage = null;
        beaconPage = null;
        networkPage = null;
        nonWayPage = null;
        // Re-enables both buttons. The drawables below give GPS the selected look, matching the
        // GPS-first default in modelSuccess.
        gps.setClickable(true);
        beacon.setClickable(true);
        if(getActivity() != null) { //未附加到Activity時不取用Context
            gps.setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.i_btn_gps_c));
            beacon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.i_btn_beacon));
        }
    }

    @Override
    public View inflateView() {
        // Returns the root view that onCreateView stored.
        return this.view;
    }
    @Override
    public void checkinSuccess(CheckInMsg pojo) {
        // Updates the displayed on-duty and off-duty times from the check-in result.
        onWorkTime.setText(pojo.getOnWorkTime());
        offWorkTime.setText(pojo.getOffWorkTime());
    }
    private BroadcastReceiver receiver =new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without the extra resets the flag to false.
            isClearTask = intent.getBooleanExtra("isClearTask",false);
        }
    };
    /**
     * 權限檢查
     */
    private boolean checkPermission(){
        // Only checked from Android M, where runtime permissions exist.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && getActivity().checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_DENIED){
            // shouldShowRequestPermissionRationale is false both before any request and after the
            // user chose not to be asked again. In both cases the app-settings dialog is shown
            // instead of the system prompt.
            if(!shouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE)){
                AlertWindow.WarningCancel(getString(R.string.setting_phone), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Common.startSetting(Setting.APP);
                    }
                },  new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancelling only closes the dialog, and the data stays unloaded.
                        return;
                    }
                });
                return false;
            }
            // fetchData reports false either way, so loading waits until permission is granted and
            // fetchData runs again.
            requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, Common.PERMISSION_RES_READ_PHONE);
            return false;
        }
        return true;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreateView.
        Common.unRegisBroadcast(receiver);
    }
    /**
     * The tap window in milliseconds for the log shortcut.
     */
    static final long DURATION = 2000;
    static final int COUNTS = 5;//你想要触发的连击次数
    /**
     * The time of each of the last COUNTS taps. All start at zero, which is older than the window
     * unless the device has been up for less than two seconds.
     */
    long[] mHits = new long[COUNTS];
}
