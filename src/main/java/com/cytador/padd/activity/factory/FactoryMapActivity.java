/*
 * Shows one merchant's position on a Baidu map. The merchant name and address come from the
 * "factory" and "address" intent extras. The address goes to a geocoder. Its asynchronous callback
 * either centres the map on the returned point and drops a marker titled with the name, or shows a
 * toast when nothing was found. The map view's lifecycle is forwarded from onResume, onPause and
 * onDestroy, and the geocoder is released in onDestroy.
 */
package com.cytador.padd.activity.factory;

import android.os.Bundle;
import android.view.View;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.cytador.padd.R;
import com.cytador.padd.include.MyIncludeTitle2Btn1Tv;
import com.zalneria.activityBase.MyBaseActivity;
import com.zalneria.toast.MyToast;

/**
 * 商户位置(百度地图)
 */
public class FactoryMapActivity extends MyBaseActivity {

    private MyIncludeTitle2Btn1Tv myIncludeTitle2Btn1Tv = null;
    private MapView mMapView = null;
    private BaiduMap mBaiduMap = null;
    private GeoCoder mGeoCoder = null;

    private String mStrFactoryName = "";//商户名
    private String mStrAddress = "";//位置

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_factory_map);
        // myFindView must run before myInitData, because the geocode callback draws on mBaiduMap,
        // which is only set in myFindView.
        myFindView();
        myInitData();
        mySetView();
    }

    @Override
    protected void myFindView() {
        myIncludeTitle2Btn1Tv = new MyIncludeTitle2Btn1Tv(mActivity, R.id.activity_factory_map_include_title) {
            @Override
            protected String setTitle() {
                // The page title reads the same "factory" extra that myInitData keeps as the
                // merchant name.
                return getIntent().getStringExtra("factory");
            }
        };
        myIncludeTitle2Btn1Tv.myFindView();

        mMapView = (MapView) findViewById(R.id.activity_factory_map_mapview);
        mBaiduMap = mMapView.getMap();
    }

    @Override
    protected void myInitData() {
        mStrFactoryName = getIntent().getStringExtra("factory");
        mStrAddress = getIntent().getStringExtra("address");

        // 根据地址查经纬度
        mGeoCoder = GeoCoder.newInstance();
        // The listener is attached before the geocode request below, so the result has a receiver
        // when it arrives.
        mGeoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult result) {
                // A null result or any error code other than NO_ERROR counts as not found, and the
                // map is left where it was.
                if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                    MyToast.showToast("未找到该商户的位置");
                    return;
                }
                // 地图移到该位置并标出商户
                LatLng latLng = result.getLocation();
                mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(latLng));
                // The marker is titled with the merchant name, the same text the title bar shows.
                mBaiduMap.addOverlay(new MarkerOptions().position(latLng)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.sy_tabar_position_sel))
                        .title(mStrFactoryName));
            }

            // Only forward geocoding is requested, so the reverse callback has nothing to handle.
            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {

            }
        });
        // The address is searched only within the fixed city given here, whatever city the address
        // itself names.
        mGeoCoder.geocode(new GeoCodeOption().city("上海").address(mStrAddress));
    }

    @Override
    protected void mySetView() {
        myIncludeTitle2Btn1Tv.setVisibilityRight(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
        mGeoCoder.destroy();
    }
}
