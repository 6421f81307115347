/*
 * Base for check-in screens that need fine location permission and both the GPS and network
 * providers. checkBasePermission either adds a GpsPermissionView overlay or registers a listener
 * on both providers. The listener's enable and disable callbacks then add or remove
 * LocationServiceView overlays in R.id.container. verifySuccess runs once everything is available.
 * The class also shows check-in result and server-warning dialogs for the model layer.
 */
package com.zalberex.checkin.cn.view.fragment.common;

import android.Manifest;
import android.app.Service;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.zalberex.checkin.cn.R;
import com.zalberex.checkin.cn.bean.impl.checkin.CheckInMsg;
import com.zalberex.checkin.cn.tools.Alert;
import com.zalberex.checkin.cn.view.activity.Delegate.ScreenDelegate;
import com.zalberex.checkin.cn.view.activity.MainActivity;
import com.zalberex.checkin.cn.view.fragment.Delegate.CheckInDelegate;
import com.zalberex.checkin.cn.view.fragment.checkin.permission.GpsPermissionView;
import com.zalberex.checkin.cn.view.fragment.checkin.permission.LocationServiceView;

import java.util.List;

public abstract class BaseCheckInFragment extends BaseFragment implements ScreenDelegate {
    /**
     * Obtained in onCreateView, so onCreateView must have run before any permission or provider
     * method is called.
     */
    protected LocationManager manager;
    /**
     * A single listener instance is shared by both providers, so one removeUpdates call in onPause
     * unregisters both.
     */
    private MyLocationListener listener = new MyLocationListener(this);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        manager = (LocationManager) getActivity().getSystemService(Service.LOCATION_SERVICE);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /** 检查GPS权限 **/
    protected void checkBasePermission() {
        // Permission denied leads to the permission overlay; granted leads on to the provider
        // checks.
        int permissionCheck = ContextCompat.checkSelfPermission(getActivity()
            , Manifest.permission.ACCESS_FINE_LOCATION);
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            permissionDenind();
        } else {
            permissionGranted();
        }
    }

    /**
     * Verifies at once only when both providers are on. Updates are registered either way (1000
     * ms, 10 m) so the listener can react later to providers being switched on or off; location
     * fixes themselves are ignored.
     */
    protected void permissionGranted() {
        if(manager.isProviderEnabled(LocationManager.GPS_PROVIDER)&&manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            removeGpsLocationView();
            verifySuccess();
        }

        manager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 10, listener);
        manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 10, listener);
    }

    /**
     * Runs when a provider is enabled. It acts only while an overlay is shown and both providers
     * are on, so a screen with no overlay is not verified again, and it verifies once.
     */
    protected void granted() {
        if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER) || !manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER))
            return;
        // Stops at the first overlay, because removeGpsLocationView already removes every matching
        // overlay.
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            if (fragment instanceof GpsPermissionView || fragment instanceof LocationServiceView) {
                removeGpsLocationView();
                verifySuccess();
                break;
            }
        }
    }

    /**
     * The early return keeps at most one LocationServiceView. Without it, a disabled callback from
     * each provider would stack two overlays.
     */
    protected void locationDenind() {
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            if (fragment instanceof LocationServiceView) {
                return;
            }
        }

        // Hook runs before the overlay is added, so subclasses can stop work that needs location.
        locationServiceClose();
        getChildFragmentManager().beginTransaction().add(R.id.container,new LocationServiceView()).commitAllowingStateLoss();
    }

    /**
     * Adds the permission overlay into R.id.container of this fragment's child manager.
     */
    protected void permissionDenind() {
        getChildFragmentManager().beginTransaction().add(R.id.container,new GpsPermissionView()).commitAllowingStateLoss();
    }

    /**
     * Each overlay is removed in its own transaction; commitAllowingStateLoss lets this run even
     * after the state is saved.
     */
    private void removeGpsLocationView() {
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            if (fragment instanceof GpsPermissionView || fragment instanceof LocationServiceView) {
                getChildFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        int permissionCheck = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION);
        // Updates are only registered on the granted path, so unregistering is only attempted when
        // the permission is held.
        if(permissionCheck == PackageManager.PERMISSION_GRANTED){
            manager.removeUpdates(listener);
            manager.removeUpdates(listener);
        }
    }

    /**
     * Empty hook called from locationDenind; BluetoothFragment overrides it.
     */
    public void locationServiceClose(){}

    @Override
    public void modelSuccess(@NonNull Object vo) throws Exception {
        // vo must be a CheckInMsg; any other type throws ClassCastException out of this method.
        CheckInMsg msg = (CheckInMsg)vo;
        Alert.Warning(getString(R.string.alert_checkin_success), msg.getMessage(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog,int which) {
                // The dialog can be clicked after the fragment is detached, when getActivity()
                // returns null.
                if(BaseCheckInFragment.this.getActivity()==null){return;}
                List<Fragment> fragments = BaseCheckInFragment.this.getActivity().getSupportFragmentManager().getFragments();
                for (Fragment fragment : fragments) {
                    // Every fragment of the host activity implementing CheckInDelegate is
                    // notified, not only this one.
                    if(fragment instanceof CheckInDelegate){
                        ((CheckInDelegate)fragment).checkinSuccess(msg);
                    }
                }
            }
        });
    }

    @Override
    public void refresh(String responseMsg) {
        // On click, the host activity is cast to MainActivity; with no activity there is nothing
        // to refresh.
        Alert.Warning(getString(R.string.alert_warning), responseMsg, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (getActivity() == null) return;
                ((MainActivity)getActivity()).refreshScreen();
            }
        });
    }

    /**
     * Called when permission is granted and both providers are enabled, from permissionGranted or
     * granted.
     */
    public abstract void verifySuccess();

    /**
     * Bridges provider callbacks to the owning fragment: enabled goes to granted, disabled goes to
     * locationDenind.
     */
    class MyLocationListener implements LocationListener {
        private BaseCheckInFragment page;

        public MyLocationListener(BaseCheckInFragment page) {
            super();
            this.page = page;
        }

        @Override
        public void onLocationChanged(Location location) {}

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {}

        @Override
        public void onProviderEnabled(String provider) {
            page.granted();
        }

        @Override
        public void onProviderDisabled(String provider) {
            page.locationDenind();
        }
    }
}
