// Stand-in for the Baidu location/map SDK, written for this project: only the members the app calls.
package com.baidu.mapapi.map;

/** Something that can be added to a {@link BaiduMap} with {@link BaiduMap#addOverlay}. */
public abstract class OverlayOptions {
}
