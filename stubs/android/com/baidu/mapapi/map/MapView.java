// Stand-in for the Baidu map SDK (com.baidu.mapapi): the real SDK is a map renderer with native
// Android libraries that cannot load here. This plain class only lets the app's code run.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

// 地图控件: 不画地图, 只用一个 TextView 显示中心点和标记
public class MapView extends FrameLayout {
    private final BaiduMap mBaiduMap;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TextView textView = new TextView(context);
        addView(textView);
        mBaiduMap = new BaiduMap(textView);
    }

    public BaiduMap getMap() {
        return mBaiduMap;
    }

    /**
     * These do nothing here; in the real SDK they resume, pause and free the map's rendering.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
