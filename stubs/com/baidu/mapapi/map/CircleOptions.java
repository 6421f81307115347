// Stand-in for the Baidu location/map SDK, written for this project: only the members the app calls.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/** A filled circle: a centre, a radius in metres and an ARGB fill colour. */
public final class CircleOptions extends OverlayOptions {

    private LatLng center;
    private int radius;
    private int fillColor;

    public CircleOptions center(LatLng center) {
        this.center = center;
        return this;
    }

    public CircleOptions radius(int radius) {
        this.radius = radius;
        return this;
    }

    public CircleOptions fillColor(int fillColor) {
        this.fillColor = fillColor;
        return this;
    }
}
