// Stand-in for the Baidu map SDK (com.baidu.mapapi): the real SDK is a map renderer with native
// Android libraries that cannot load here. This plain class only lets the app's code run.
package com.baidu.mapapi.map;

import android.widget.TextView;

import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

// 地图: 记下中心点和标记, 以文字显示在 MapView 里
public class BaiduMap {
    private final TextView mTvShow;
    private MapStatus mMapStatus = new MapStatus(null);//未设置前没有中心点
    private final List<Marker> mMarkers = new ArrayList<Marker>();

    BaiduMap(TextView tvShow) {
        mTvShow = tvShow;
    }

    public void setMapStatus(MapStatusUpdate update) {
        mMapStatus = new MapStatus(update.mTarget);
        show();
    }

    public MapStatus getMapStatus() {
        return mMapStatus;
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.createOverlay();
        if (overlay instanceof Marker) {
            mMarkers.add((Marker) overlay);
        }
        show();
        return overlay;
    }

    public List<Marker> getMarkersInBounds(LatLngBounds bounds) {
        List<Marker> list = new ArrayList<Marker>();
        for (Marker marker : mMarkers) {
            if (bounds.contains(marker.getPosition())) {
                list.add(marker);
            }
        }
        return list;
    }

    /**
     * Where the real map draws, this writes the centre and markers as text into the view.
     */
    private void show() {
        StringBuilder sb = new StringBuilder();
        if (mMapStatus.target != null) {
            sb.append("中心: ").append(mMapStatus.target.latitude).append(", ").append(mMapStatus.target.longitude);
        }
        for (Marker marker : mMarkers) {
            sb.append("\n标记: ").append(marker.getTitle()).append(" (").append(marker.getPosition().latitude)
                    .append(", ").append(marker.getPosition().longitude).append(")");
        }
        mTvShow.setText(sb.toString().trim());
    }
}
