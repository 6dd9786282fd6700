// Stand-in for the Baidu map SDK (com.baidu.mapapi): the real SDK is a map renderer with native
// Android libraries that cannot load here. This plain class only lets the app's code run.
package com.baidu.mapapi.map;

// 覆盖物的选项
public abstract class OverlayOptions {
    abstract Overlay createOverlay();
}
