// Stand-in for the Baidu location/map SDK, written for this project: only the members the app calls.
package com.baidu.location;

import android.location.Location;

/**
 * One fix as delivered by {@link LocationClient}: the coordinates, accuracy and bearing of an
 * Android {@link Location}. No coordinate conversion is done; the values are passed on unchanged.
 */
public class BDLocation {

    private final double latitude;
    private final double longitude;
    private final float radius;
    private final float direction;

    public BDLocation(Location location) {
        this.latitude = location.getLatitude();
        this.longitude = location.getLongitude();
        this.radius = location.getAccuracy();
        this.direction = location.getBearing();
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** Accuracy in metres. */
    public float getRadius() {
        return radius;
    }

    /** Bearing in degrees. */
    public float getDirection() {
        return direction;
    }
}
