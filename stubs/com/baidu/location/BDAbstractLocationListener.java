// Stand-in for the Baidu location/map SDK, written for this project: only the members the app calls.
package com.baidu.location;

/** Receives the fixes of a {@link LocationClient}. */
public abstract class BDAbstractLocationListener {

    public abstract void onReceiveLocation(BDLocation location);
}
