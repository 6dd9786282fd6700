// Stand-in for the Baidu map SDK (com.baidu.mapapi): the real SDK is a map renderer with native
// Android libraries that cannot load here. This plain class only lets the app's code run.
package com.baidu.mapapi.map;

// 图标(不画出来)
public class BitmapDescriptor {
    BitmapDescriptor() {
    }
}
