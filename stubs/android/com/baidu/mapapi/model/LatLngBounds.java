// Stand-in for the Baidu map SDK (com.baidu.mapapi): the real SDK is a map renderer with native
// Android libraries that cannot load here. This plain class only lets the app's code run.
package com.baidu.mapapi.model;

// 经纬度范围(包含 Builder 加入的所有点)
public class LatLngBounds {
    private final double mMinLat, mMaxLat, mMinLng, mMaxLng;

    private LatLngBounds(Builder builder) {
        mMinLat = builder.mMinLat;
        mMaxLat = builder.mMaxLat;
        mMinLng = builder.mMinLng;
        mMaxLng = builder.mMaxLng;
    }

    public boolean contains(LatLng point) {
        return point.latitude >= mMinLat && point.latitude <= mMaxLat
                && point.longitude >= mMinLng && point.longitude <= mMaxLng;
    }

    public static class Builder {
        private double mMinLat = Double.MAX_VALUE, mMaxLat = -Double.MAX_VALUE;
        private double mMinLng = Double.MAX_VALUE, mMaxLng = -Double.MAX_VALUE;

        public Builder include(LatLng point) {
            mMinLat = Math.min(mMinLat, point.latitude);
            mMaxLat = Math.max(mMaxLat, point.latitude);
            mMinLng = Math.min(mMinLng, point.longitude);
            mMaxLng = Math.max(mMaxLng, point.longitude);
            return this;
        }

        public LatLngBounds build() {
            return new LatLngBounds(this);
        }
    }
}
