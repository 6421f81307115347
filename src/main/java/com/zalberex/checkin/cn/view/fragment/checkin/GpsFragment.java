/*
 * Shows GPS check-in on a Baidu map. onCreateView reads the GpsInfo list from the "data" argument
 * and prepares the map and location client. verifySuccess draws each configured office as a marker
 * with a range circle, then starts location updates. Each update in MyLocationListener replaces
 * locData and moves the my-location layer, centring the map only on the first fix. The check-in
 * button sends locData to the presenter unless the last known network location is flagged as mock
 * or no fix has arrived yet. onDestroy stops the client and releases the map.
 */
package com.zalberex.checkin.cn.view.fragment.checkin;

import android.location.LocationManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.zalberex.checkin.cn.R;
import com.zalberex.checkin.cn.bean.Gps;
import com.zalberex.checkin.cn.bean.impl.checkin.GpsInfo;
import com.zalberex.checkin.cn.presenter.GpsPresenter;
import com.zalberex.checkin.cn.presenter.impl.GpsPresenterImpl;
import com.zalberex.checkin.cn.tools.Alert;
import com.zalberex.checkin.cn.tools.Common;
import com.zalberex.checkin.cn.view.fragment.common.BaseCheckInFragment;
import com.zalberex.wrapper.annotation.application.OnClick;
import com.zalberex.wrapper.binding.DataBinding;
import com.zalberex.wrapper.tools.view.Views;

import java.util.ArrayList;

public class GpsFragment extends BaseCheckInFragment {

    private MapView bMapView;
    private BaiduMap bMap;
    private LocationClient mLocationClient;
    /**
     * Created with the fragment so the same instance is registered in onCreateView and
     * unregistered in onDestroy.
     */
    private MyLocationListener myLocationListener = new MyLocationListener();

    /**
     * Latest fix, null until the first location arrives, and read by both click cases.
     */
    private MyLocationData locData;
    private ImageView refresh;
    private ArrayList<GpsInfo> gpsInfos;
    /**
     * Lets only the first fix centre and zoom the map, so later periodic updates don't keep moving
     * a view the user may have panned.
     */
    private boolean isFirstUse = true;

    private GpsPresenter presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = Views.inflate(getActivity(), R.layout.fragment_checkin_gps, this);
        gpsInfos = (ArrayList<GpsInfo>) getArguments().getSerializable("data");
        presenter = new GpsPresenterImpl(new DataBinding().setViewModel(this, rootView, Gps.class));

        // bMapView has to be non-null after Views.inflate, since getMap is called on it here.
        bMap = bMapView.getMap();
        mLocationClient = new LocationClient(getActivity());
        //声明LocationClient类
        mLocationClient.registerLocationListener(myLocationListener);
        bMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        // 开启定位图层
        bMap.setMyLocationEnabled(true);
        bMapView.showZoomControls(false);
        bMap.setMyLocationEnabled(true);//开启定位layer

        return rootView;
    }


    @Override
    public void verifySuccess() {

        for (GpsInfo gpsInfo : gpsInfos) {
            // Each gps value is read as "latitude,longitude": "39.91, 116.40" splits into "39.91"
            // and " 116.40", which are trimmed before parsing. Values that don't split into
            // exactly two parts are skipped, and non-numeric parts throw.
            String[] gps = gpsInfo.getGps().split(",");
            if (gps.length == 2) {
                LatLng gpsPoint = new LatLng(Double.parseDouble(gps[0].trim()), Double.parseDouble(gps[1].trim()));
                OverlayOptions marker = new MarkerOptions().position(gpsPoint).icon(BitmapDescriptorFactory.fromResource(R.mipmap.i_img_flag1)).title(gpsInfo.getOfficeName());
                bMap.addOverlay(marker);
                // checkinRange is parsed as an integer radius, e.g. "200" gives a circle of radius
                // 200 around the point, and non-numeric text throws here.
                OverlayOptions circle = new CircleOptions().center(gpsPoint).radius(Integer.parseInt(gpsInfo.getCheckinRange()))
                        .fillColor(0x40ffb5b5);
                bMap.addOverlay(circle);
            }
        }

        LocationClientOption option = new LocationClientOption();
        // bd09ll asks for coordinates in the system the Baidu map draws in, so the fix lines up on
        // this map.
        option.setCoorType("bd09ll");
        // A non-zero scan span makes the client report locations repeatedly, which is why
        // onReceiveLocation keeps replacing locData.
        option.setScanSpan(1000);
        option.setOpenGps(true);
        option.setLocationNotify(true);
        option.setIgnoreKillProcess(false);
        mLocationClient.setLocOption(option);

        // Location updates start only after verifySuccess. Until then locData stays null and
        // check-in only shows the no-location warning.
        mLocationClient.start();
    }

    @OnClick({R.id.checkin, R.id.refresh})
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.checkin:

                // The last known network location is checked for mocking first, and if it is
                // flagged, check-in is refused even when locData exists.
                if (Common.isAllowMockLocation(manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER))) {
                    Alert.Warning("", getString(R.string.checkin_mock), null);
                } else {

                    if (locData != null) {
                        // Sent as "latitude, longitude", e.g. "39.91, 116.4", the same comma form
                        // the configured points are parsed from.
                        presenter.doGpsCheckin(locData.latitude + ", " + locData.longitude);
                    } else {
                        Alert.Warning("", getString(R.string.checkin_non_location), null);
                    }
                }
                break;
            case R.id.refresh:
                if (locData != null) {
                    // Recentres on the latest fix at zoom 19, the same view the first fix gives,
                    // and without a fix the tap does nothing.
                    MapStatusUpdate msu = MapStatusUpdateFactory.newLatLngZoom(new LatLng(locData.latitude, locData.longitude), 19f);
                    bMap.setMapStatus(msu);
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs the base class's permission check on every resume, before the map view resumes.
        checkBasePermission();
        bMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        bMapView.onPause();
    }

    public class MyLocationListener extends BDAbstractLocationListener {

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {

            // bMapView is nulled in onDestroy, so a fix arriving afterwards is ignored here.
            if (bdLocation == null || bMapView == null) {
                return;
            }
            locData = new MyLocationData.Builder()
                    .accuracy(bdLocation.getRadius())
                    .direction(bdLocation.getDirection()).latitude(bdLocation.getLatitude())
                    .longitude(bdLocation.getLongitude()).build();
            bMap.setMyLocationData(locData);

            if (isFirstUse) {
                isFirstUse = false;
                MapStatusUpdate msu = MapStatusUpdateFactory.newLatLngZoom(new LatLng(locData.latitude, locData.longitude), 19f);
                bMap.setMapStatus(msu);
            }

        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The listener is unregistered before the client stops so no further callbacks reach this
        // fragment.
        mLocationClient.unRegisterLocationListener(myLocationListener);
        mLocationClient.stop();

        bMapView.getMap().setMyLocationEnabled(false);
        bMapView.onDestroy();
        // The null check in onReceiveLocation relies on this field being cleared.
        bMapView = null;
    }
}
