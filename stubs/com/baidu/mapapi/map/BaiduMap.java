// Stand-in for the Baidu location/map SDK, written for this project: only the members the app calls.
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

/**
 * The map held by a {@link MapView}. It only keeps what it is given: the overlays in the order
 * added, the map type, whether the location layer is on, the last location data and the last
 * status update.
 */
public final class BaiduMap {

    public static final int MAP_TYPE_NORMAL = 1;

    private final List<OverlayOptions> overlays = new ArrayList<>();
    private int mapType = MAP_TYPE_NORMAL;
    private boolean myLocationEnabled;
    private MyLocationData myLocationData;
    private MapStatusUpdate mapStatus;

    BaiduMap() {
    }

    public void setMapType(int mapType) {
        this.mapType = mapType;
    }

    public void setMyLocationEnabled(boolean enabled) {
        this.myLocationEnabled = enabled;
    }

    public void addOverlay(OverlayOptions options) {
        if (options != null) {
            overlays.add(options);
        }
    }

    public void setMyLocationData(MyLocationData data) {
        this.myLocationData = data;
    }

    public void setMapStatus(MapStatusUpdate update) {
        this.mapStatus = update;
    }
}
