// Stand-in for the Baidu map SDK (com.baidu.mapapi): the real SDK is a map renderer with native
// Android libraries that cannot load here. This plain class only lets the app's code run.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

// 地图状态: 中心点
public class MapStatus {
    /**
     * Only the centre is kept; the real status also holds zoom, rotation and overlook.
     */
    public final LatLng target;

    MapStatus(LatLng target) {
        this.target = target;
    }
}
