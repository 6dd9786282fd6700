// Stand-in for the Baidu map SDK (com.baidu.mapapi): the real SDK is a map renderer with native
// Android libraries that cannot load here. This plain class only lets the app's code run.
package com.baidu.mapapi;

import android.content.Context;

// 初始化: 这里不做任何事
public class SDKInitializer {
    /**
     * Empty here; the real SDK must be initialised through this call before any map view is made.
     */
    public static void initialize(Context context) {
    }
}
