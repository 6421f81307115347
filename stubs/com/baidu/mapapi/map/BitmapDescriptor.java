// Stand-in for the Baidu location/map SDK, written for this project: only the members the app calls.
package com.baidu.mapapi.map;

/** An image for a marker, named by its resource id. */
public final class BitmapDescriptor {

    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
