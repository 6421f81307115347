// Stand-in for the Baidu location/map SDK, written for this project: only the members the app calls.
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Passes on what Android's {@link LocationManager} reports. {@link #start()} requests updates from
 * the GPS and network providers (those that exist) on the main looper, with the scan span as the
 * minimum time, and at once delivers the newest last-known location if there is one. Each fix
 * goes to every registered listener as a {@link BDLocation}. {@link #stop()} removes the updates.
 */
public class LocationClient {

    private final LocationManager locationManager;
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final LocationListener androidListener = this::deliver;

    public LocationClient(Context context) {
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option != null ? option : new LocationClientOption();
    }

    public void start() {
        if (locationManager == null) {
            return;
        }
        if (started) {
            stop();
        }
        started = true;
        long minTime = Math.max(0, option.scanSpan);
        List<String> providers = locationManager.getAllProviders();
        Location newest = null;
        for (String provider : new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (providers == null || !providers.contains(provider)) {
                continue;
            }
            try {
                locationManager.requestLocationUpdates(provider, minTime, 0f, androidListener,
                        Looper.getMainLooper());
                Location last = locationManager.getLastKnownLocation(provider);
                if (last != null && (newest == null || last.getTime() > newest.getTime())) {
                    newest = last;
                }
            } catch (SecurityException | IllegalArgumentException e) {
                // No permission or no such provider: this provider gives nothing.
            }
        }
        if (newest != null) {
            deliver(newest);
        }
    }

    public void stop() {
        if (locationManager != null && started) {
            locationManager.removeUpdates(androidListener);
        }
        started = false;
    }

    private void deliver(Location location) {
        if (location == null) {
            return;
        }
        BDLocation bdLocation = new BDLocation(location);
        for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
            listener.onReceiveLocation(bdLocation);
        }
    }
}
