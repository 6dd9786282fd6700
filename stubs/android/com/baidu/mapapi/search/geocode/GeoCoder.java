// Stand-in for the Baidu map SDK (com.baidu.mapapi): the real SDK is a map renderer with native
// Android libraries that cannot load here. This plain class only lets the app's code run.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

// 地理编码: 只认上海的 16 个区, 地址里提到哪个区(最先出现的)就给出该区的大致中心点, 否则 RESULT_NOT_FOUND;
// 结果像真的 SDK 一样稍后在主线程送到监听器, destroy() 之后不再送出
public class GeoCoder {
    private static final String[] DISTRICTS = {"黄浦区", "徐汇区", "长宁区", "静安区", "普陀区", "虹口区",
            "杨浦区", "闵行区", "宝山区", "嘉定区", "浦东新区", "金山区", "松江区", "青浦区", "奉贤区", "崇明区"};
    private static final double[][] CENTERS = {{31.2317, 121.4846}, {31.1885, 121.4365}, {31.2204, 121.4246},
            {31.2440, 121.4560}, {31.2496, 121.3972}, {31.2646, 121.5050}, {31.2596, 121.5260},
            {31.1128, 121.3817}, {31.4053, 121.4895}, {31.3747, 121.2654}, {31.2215, 121.5447},
            {30.7417, 121.3420}, {31.0324, 121.2277}, {31.1510, 121.1240}, {30.9180, 121.4740},
            {31.6230, 121.3970}};

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener mListener;
    private boolean mDestroyed;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        mListener = listener;
    }

    /**
     * No network search is made, unlike the real SDK; the answer comes from the district table,
     * even for a listener set after this call.
     */
    public boolean geocode(GeoCodeOption option) {
        if (mDestroyed) {
            return false;
        }
        final String address = option.mAddress;
        int found = -1;
        int foundAt = Integer.MAX_VALUE;
        for (int i = 0; address != null && i < DISTRICTS.length; i++) {
            int at = address.indexOf(DISTRICTS[i]);
            if (at >= 0 && at < foundAt) {
                found = i;
                foundAt = at;
            }
        }
        final GeoCodeResult result = found < 0
                ? new GeoCodeResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, null, null)
                : new GeoCodeResult(SearchResult.ERRORNO.NO_ERROR, new LatLng(CENTERS[found][0], CENTERS[found][1]), address);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onGetGeoCodeResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        mDestroyed = true;
        mHandler.removeCallbacksAndMessages(null);
    }
}
