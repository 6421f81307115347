/*
 * Main screen: a non-sliding ViewPager with tabs, a toolbar menu and startup checks that run once
 * in onCreate. The startup checks are a first data download, the guide, permission requests and a
 * monthly log cleanup. Presenter results arrive in modelSuccess and are posted to mainHandler. On
 * the first result other than GetAllTelInfo, mainHandler builds the tab adapter, and every such
 * result resets the tabs through initTab. isApiCallback is true during that reset so the tab
 * listener ignores programmatic selections. Each onResume starts a short timer that asks the
 * presenter for the check-in feature state once data has been downloaded.
 */
package com.zalberex.checkin.cn.view.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.zalberex.checkin.cn.Api;
import com.zalberex.checkin.cn.Checkin;
import com.zalberex.checkin.cn.R;
import com.zalberex.checkin.cn.bean.Login;
import com.zalberex.checkin.cn.bean.sharePreference.SharePre;
import com.zalberex.checkin.cn.presenter.MainPresenter;
import com.zalberex.checkin.cn.presenter.adapter.MainAdapter;
import com.zalberex.checkin.cn.presenter.impl.MainPresenterImpl;
import com.zalberex.checkin.cn.tools.Common;
import com.zalberex.checkin.cn.tools.enums.Setting;
import com.zalberex.checkin.cn.tools.enums.TabTag;
import com.zalberex.checkin.cn.view.ForegroundService;
import com.zalberex.checkin.cn.view.activity.common.BeaconActivity;
import com.zalberex.checkin.cn.view.activity.setting.SettingActivity;
import com.zalberex.checkin.cn.view.fragment.NetworkMainView;
import com.zalberex.checkin.cn.view.fragment.guide.GuideFragment;
import com.zalberex.checkin.cn.view.fragment.main.QRcodeFragment;
import com.zalberex.checkin.cn.view.fragment.main.UpdateDataFragment;
import com.zalberex.checkin.cn.view.fragment.tabs.CheckInFragment;
import com.zalberex.wrapper.binding.DataBinding;
import com.zalberex.wrapper.connection.AsyncTasks;
import com.zalberex.wrapper.util.AlertWindow;
import com.zalberex.wrapper.util.Preferences;
import com.zalberex.wrapper.util.ProgressBar;
import com.zalberex.wrapper.widget.viewpage.MViewPagerNotSlide;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MainActivity extends BeaconActivity {

    private Toolbar toolbar;
    private MViewPagerNotSlide viewPager;
    private TabLayout tabs;
    /**
     * Stays null until mainHandler handles its first result other than GetAllTelInfo, so the tab
     * code must not run before that.
     */
    MainAdapter adapter;
    private TextView title;
    public MainPresenter presenter;

    private UpdateDataFragment updateDataPage;
    private GuideFragment guidePage;
    private NetworkMainView networkPage;

    /**
     * Cutoff for cached contact data: when the stored updTime is earlier than this, selecting the
     * contact tab deletes the cached tel info and downloads it again.
     */
    private String CONTACT_UPDATE_TIME = "2019/12/13 10:00:00";
    /**
     * Recomputed on every tab selection: 1 when isCheckin is true, otherwise 0.
     */
    private int contactPosition = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        // The stored token is reset to empty every time this activity is created.
        SharePre.setInfos("token", "");
        toolbar.setNavigationIcon(R.mipmap.i_btn_sacn);
        // Results of the presenter's calls are handled in modelSuccess and networkError below.
        presenter = new MainPresenterImpl(new DataBinding().setViewModel(this, Login.class));

        // A single try wraps all startup checks, so an exception skips the checks after it, while
        // the tab listener and service start below still run.
        try {
            //check telephone update data or update.
            if (SharePre.getString("updTime").equals("")) {
                // An empty updTime means no data has been downloaded yet, so a download starts
                // behind a progress dialog.
                presenter.doUpdateData(R.layout.dialog_progressbar);
            }

            if (SharePre.getBoolean("isFirstUse")) {
                guidePage = new GuideFragment();
                guidePage.show(getSupportFragmentManager(), "guide");
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                permissionCheck();
            }

            // Cleanup runs only when today's Sdf7 string differs from the stored one, and that
            // string is then stored, so it repeats only after the formatted value changes.
            if (!SharePre.getString("removeMonth").equals(Common.Sdf7.format(new Date()))) {
                presenter.removeThreeMonthLog();
                SharePre.setInfos("removeMonth", Common.Sdf7.format(new Date()));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Selections made by initTab during an API callback are ignored, so they neither
                // overwrite tabState nor trigger the update checks.
                if (isApiCallback) return;

                // Saves the tag rather than the index, so initTab can find the same tab after
                // stateWithTab changes the tab set.
                Preferences.setInfo("tabState", adapter.tagWith(tab.getPosition()));
                setTabInfo(tab.getPosition());

                // hide keyboard
                Common.hideKeyboard();
                 contactPosition = SharePre.getBoolean("isCheckin") ? 1 : 0;

                if (tab.getPosition() == contactPosition) {
                    try {
                        // 判斷通知於指定時間更新
                        if (!SharePre.getString("notifyTime").equals("") && new Date().compareTo(Common.Sdf1.parse(SharePre.getString("notifyTime"))) > 0) {
                                updateDataPage = new UpdateDataFragment();
                                updateDataPage.show(getSupportFragmentManager(), "updateData");
                        }

                        // Uses Date(String) parsing. An empty updTime makes it throw, the catch
                        // swallows that, and no refresh happens.
                        if (new Date(SharePre.getString("updTime")).getTime() < new Date(CONTACT_UPDATE_TIME).getTime()) {
                            // The old cached tel info is deleted before the new download.
                            Common.delTelInfoRealm();
                            presenter.doUpdateData(R.layout.dialog_progressbar);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // The foreground service starts only on Android 8 or later, and only with overlay
        // permission and READ_PHONE_STATE granted; otherwise it is not started here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (Common.canDrawOverlays(this) && checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                startService(new Intent(this, ForegroundService.class));
            }
        }
    }

    /***
     * permissionCheck
     */
    private void permissionCheck() {
        // Gathers every permission still needed, then asks for all of them in one request.
        List<String> permissions = new ArrayList<>();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_DENIED) {
                // A rationale flag of true means the user denied once, so the permission is
                // requested again. When it is false (never asked, or denied for good), a warning
                // dialog instead leads to the app's settings screen.
                if (shouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE)) {
                    permissions.add(Manifest.permission.READ_PHONE_STATE);
                } else {
                    AlertWindow.WarningCancel(getString(R.string.setting_phone), (dialog, which) -> {
                        Common.startSetting(Setting.APP);
                    }, null);
                }
            }
        }

        // read call log
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !shouldShowRequestPermissionRationale(Manifest.permission.READ_CALL_LOG) && checkSelfPermission(Manifest.permission.READ_CALL_LOG) == PackageManager.PERMISSION_DENIED) {
            permissions.add(Manifest.permission.READ_CALL_LOG);
        }

        // bluetooth scan
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && checkSelfPermission(Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_DENIED) {
            // Requested whenever it is denied, with no rationale check.
            permissions.add(Manifest.permission.BLUETOOTH_SCAN);
        }

        //location request
        if (!shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION) && checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_DENIED) {
            permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }

        // Storage write permission is requested only below Android 12.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            // write storage
            if (!shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE) && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        }
        //request permissions list
        if (permissions.size() > 0) {
            // The whole batch shares one request code.
            requestPermissions(permissions.toArray(new String[permissions.size()]), Common.PERMISSION_RES_READ_PHONE);
        }
    }

    /**
     * Update UI
     */
    public void refreshScreen() {
        // Tells the check-in fragment at position 0 to resign before onResume restarts the state
        // timer.
        if (adapter.getItem(0) instanceof CheckInFragment) {
            ((CheckInFragment) adapter.getItem(0)).resignActive();
        }

        onResume();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarted on every resume, so the feature state is checked again about 500 ms later.
        timer.start();
    }

    /**
     * Check the check-in feature state once data has been updated
     */
    private CountDownTimer timer = new CountDownTimer(500, 1000) {
        public void onTick(long millisUntilFinished) {

        }

        public void onFinish() {
            // The check is skipped until a download has set updTime.
            if (!SharePre.getString("updTime").equals("")) {
                presenter.checkinFeatureState();
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if(timer != null){
            // Cancelled so onFinish cannot reach the presenter after the activity is destroyed.
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.setting) {
            Checkin.IntentActy(SettingActivity.class, false, null);
        } else {
            // Any item id other than setting opens the QR code dialog.
            QRcodeFragment qRcodeFragment = new QRcodeFragment();
            qRcodeFragment.show(getSupportFragmentManager(), "main_qrcode");
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void networkError(AsyncTasks asyncTask, Object service, String errorCode) {

        // One dialog is created lazily and reused for every network error.
        if (networkPage == null) {
            networkPage = new NetworkMainView();
        }

        // Shown only when it is cancelable and not already added, so repeated errors do not stack
        // dialogs. The bundle is updated on every error, even when the dialog is already showing.
        if (networkPage.isCancelable() && !networkPage.isAdded()) {
            networkPage.show(getSupportFragmentManager(), "network");
        }
        networkPage.setBundle(presenter, service, errorCode);
    }

    private Boolean isApiCallback = false;
    /**
     * Created on the activity's thread, so handleMessage runs on the UI thread, which the view and
     * adapter changes need.
     */
    private Handler mainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            // Any successful result closes an open network error dialog first.
            if (networkPage != null && networkPage.getDialog() != null && networkPage.getDialog().isShowing()) {
                networkPage.dismiss();
            }

            // msg.obj must be an Api value; modelSuccess passes the service object through
            // unchanged.
            Api api = (Api) msg.obj;

            //api callback
            switch (api) {
                case GetAllTelInfo:
                    // The full tel info download has finished, so the progress dialog closes and
                    // the feature state is queried again.
                    ProgressBar.getInstance().cancel();
                    presenter.checkinFeatureState();
                    break;
                default:
                    // Set before initTab's programmatic select fires onTabSelected, and cleared
                    // afterwards.
                    isApiCallback = true;
                    if (adapter == null) {
                        adapter = new MainAdapter(getSupportFragmentManager());

                        // Keeps two pages on each side of the current one alive.
                        viewPager.setOffscreenPageLimit(2);
                        viewPager.setAdapter(adapter);
                        tabs.setupWithViewPager(viewPager);
                    }
                    //reset Tab
                    initTab();
                    isApiCallback = false;
                    break;
            }
        }
    };

    @Override
    public void modelSuccess(Object service) {
        // Posted through mainHandler so the UI work runs on the main thread whatever thread calls
        // this.
        Message msg = new Message();
        msg.obj = service;
        mainHandler.sendMessage(msg);
    }

    /**
     * Init Tab
     */
    private void initTab() {
        // Rebuilds the tab set according to isCheckin, which can move tabs.
        adapter.stateWithTab(SharePre.getBoolean("isCheckin"));
        String tabTag = SharePre.getString("tabState");
        // With no saved tab, the check-in tab is used.
        tabTag = tabTag.equals("") ? TabTag.CHECKIN.toString() : tabTag;
        getSupportFragmentManager().beginTransaction().addToBackStack(null);
        int index = adapter.positionWith(tabTag);
        // positionWith gives -1 when the saved tag is not in the current tab set. For example, a
        // saved tag that is no longer among the tabs gives -1, which selects and highlights tab 0.
        tabs.getTabAt(index == -1 ? 0 : index).select();
        setTabInfo(index);
    }

    /**
     * tab info Icon、title
     *
     * @param index tab index
     */
    private void setTabInfo(int index) {

        // -1 maps to tab 0, matching the fallback in initTab.
        index = (index == -1 ? 0 : index);
        // 設置圖標、title
        for (int i = 0; i < adapter.getCount(); i++) {
            String tag = adapter.tagWith(i);
            // The selected tab gets its focused icon and every other tab its unfocused icon; the
            // toolbar title comes from the selected tab only.
            tabs.getTabAt(i).setIcon(index == i ? adapter.getTabIcon(tag) : adapter.getTabIconUnFocus(tag));
            if (index == i) {
                title.setText(adapter.getTabTitle(tag));
            }
        }
    }
}
