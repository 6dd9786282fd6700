// Stand-in for the Baidu map SDK (com.baidu.mapapi): the real SDK is a map renderer with native
// Android libraries that cannot load here. This plain class only lets the app's code run.
package com.baidu.mapapi.map;

public class BitmapDescriptorFactory {
    // 图标来自资源 id(不加载)
    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor();
    }
}
