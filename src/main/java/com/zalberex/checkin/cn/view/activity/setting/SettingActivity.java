/*
 * Settings screen showing stored profile fields and offering data refresh, logout, a device list
 * and a caller-ID switch. The switch depends on canDraw, the overlay-permission flag kept current
 * by an app-ops watcher, and on the phone-state permission. onResume runs permissionCheck, which
 * shows the on or off icon and starts or stops ForegroundService to match. Refresh and logout go
 * through a presenter bound to AllTelInfo, which reports back through modelSuccess with an Api
 * value.
 */
package com.zalberex.checkin.cn.view.activity.setting;

import android.Manifest;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalberex.checkin.cn.Api;
import com.zalberex.checkin.cn.Checkin;
import com.zalberex.checkin.cn.R;
import com.zalberex.checkin.cn.bean.AllTelInfo;
import com.zalberex.checkin.cn.bean.sharePreference.SharePre;
import com.zalberex.checkin.cn.presenter.SettingPresenter;
import com.zalberex.checkin.cn.presenter.impl.SettingPresenterImpl;
import com.zalberex.checkin.cn.tools.Alert;
import com.zalberex.checkin.cn.tools.Common;
import com.zalberex.checkin.cn.tools.enums.Setting;
import com.zalberex.checkin.cn.view.ForegroundService;
import com.zalberex.checkin.cn.view.activity.common.BackendActivity;
import com.zalberex.checkin.cn.view.activity.login.LoginActivity;
import com.zalberex.wrapper.AppApplication;
import com.zalberex.wrapper.annotation.application.OnClick;
import com.zalberex.wrapper.binding.DataBinding;
import com.zalberex.wrapper.tools.res.Res;
import com.zalberex.wrapper.util.Preferences;

@SuppressWarnings("ALL")
public class SettingActivity extends BackendActivity {

    private ImageView callerIDon, callerIDoff;
    private TextView employeeENName, email, updTime;
    private RelativeLayout incomingCall;

    private SettingPresenter presenter;
    /**
     * Whether the app may draw over other apps; read once in onCreate and then flipped by
     * opChangedListener.
     */
    private boolean canDraw;
    private AppOpsManager.OnOpChangedListener opChangedListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        presenter = new SettingPresenterImpl(new DataBinding().setViewModel(this, AllTelInfo.class));

        // The email is shown in a font loaded from the app's assets.
        this.email.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/consola.ttf"));
        this.employeeENName.setText(SharePre.getString("employeeENName"));
        this.email.setText(SharePre.getString("email"));
        this.updTime.setText(SharePre.getString("updTime"));

        // The watcher is registered before canDraw is read below. A change that lands in between
        // is overwritten by the fresh read, so none is missed. Each callback afterwards flips the
        // flag, which assumes every reported change for this package is a real toggle. onDestroy
        // stops watching.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AppOpsManager appOpsManager = (AppOpsManager) getSystemService(Context.APP_OPS_SERVICE);
            opChangedListener = new AppOpsManager.OnOpChangedListener() {
                @Override
                public void onOpChanged(String op, String packageName) {
                    if (getPackageName().equals(packageName) && AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW.equals(op)) {
                        canDraw = !canDraw;
                    }
                }
            };
            // The listener itself checks the package name and op before flipping canDraw.
            appOpsManager.startWatchingMode(AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW, null, opChangedListener);
        }

        canDraw = Common.canDrawOverlays(this);

        Common.translucentStatusBar(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The listener is only set on M and later, so the null check keeps older versions from
        // calling stopWatchingMode.
        if (opChangedListener != null)
            ((AppOpsManager) getSystemService(Context.APP_OPS_SERVICE)).stopWatchingMode(opChangedListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume so the switch reflects permission changes made in system settings
        // opened from onClick.
        permissionCheck();
    }

    private void permissionCheck() {
        // Below M there is no runtime permission, so a stored isWhosCall choice decides the state;
        // from M on, the switch is on only when overlays are allowed and phone state is granted.
        if (canDraw && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (SharePre.getBoolean("isWhosCall"))
                openWhosCall();
            else
                closeWhosCall();
        } else {
            // The && stops at canDraw, so below M, where this branch is reached only with canDraw
            // false, checkSelfPermission is not called.
            if (canDraw && checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)
                openWhosCall();
            else
                closeWhosCall();
        }
    }

    private void openWhosCall() {
        callerIDon.setVisibility(View.VISIBLE);
        callerIDoff.setVisibility(View.GONE);
        // The foreground service is started only from Android O; on older versions the switch only
        // changes the icons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startService(new Intent(this, ForegroundService.class));
        }
    }

    private void closeWhosCall() {
        callerIDon.setVisibility(View.GONE);
        callerIDoff.setVisibility(View.VISIBLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            stopService(new Intent(this, ForegroundService.class));
    }

    @Override
    public void modelSuccess(Object response) {
        // The response must be an Api value, otherwise the cast throws; values other than the two
        // cases do nothing.
        switch ((Api) response) {
            case Logout:
                Intent intent = new Intent(this, LoginActivity.class);
                // NEW_TASK with CLEAR_TASK removes every activity in the task, so back from the
                // login screen cannot return to settings.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                break;
            case GetAllTelInfo:
                Alert.Warning("", Res.getString(R.string.success_updateData), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The refresh time and the contact list broadcast wait until the user
                        // closes the success message.
                        updTime.setText(SharePre.getString("updTime"));
                        Common.startBroadcase("com.zalberex.checkin.cn.view.fragment.tabs.ContactFragment");
                    }
                });
                break;
        }
    }

    @OnClick({R.id.back, R.id.updateLayout, R.id.logout, R.id.devices, R.id.incomingCall})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.updateLayout:
                presenter.doUpdateData();
                break;
            case R.id.logout:
                Alert.WarningCancel(getString(R.string.alert_logout), "", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        presenter.logout();
                    }
                }, null);
                break;
            case R.id.devices:
                // The device list is opened only when a network is available; otherwise the base
                // class network error handler runs.
                if (AppApplication.checkNetwork())
                    Checkin.IntentActy(DevicesActivity.class, false, null);
                else
                    networkError(null);
                break;
            case R.id.incomingCall:
                // Below M with overlays allowed, a tap just flips the stored isWhosCall choice and
                // the service.
                if (canDraw && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    if (SharePre.getBoolean("isWhosCall")) {
                        Preferences.setInfo("isWhosCall", false);
                        closeWhosCall();
                    } else {
                        Preferences.setInfo("isWhosCall", true);
                        openWhosCall();
                    }
                } else {
                    // A visible off icon means the switch is off: the tap requests phone state if
                    // needed and opens overlay settings if drawing is not allowed; tapping while
                    // on opens overlay settings so the user turns it off there, and onResume picks
                    // up the change.
                    if (callerIDoff.getVisibility() == View.VISIBLE) {
                        if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                            if (!shouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE)) {
                                Alert.WarningCancel(getString(R.string.alert_warning), getString(R.string.permission_read_phone), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Common.startSetting(Setting.APP);
                                    }
                                }, null);
                            }
                            this.requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, Common.PERMISSION_RES_READ_PHONE);
                        }
                        if (!canDraw)
                            Common.startSetting(Setting.OVERLAYS);
                    } else
                        Common.startSetting(Setting.OVERLAYS);
                }
                break;
        }
    }
}
