// Replaces com.baidu.mapapi.map.BaiduMapOptions of the Baidu map SDK: keeps the options a map view is made with.
package com.baidu.mapapi.map;

public class BaiduMapOptions {
    boolean rotateGestures = true;
    boolean overlookingGestures = true;
    boolean scrollGestures = true;
    boolean zoomControls = true;
    boolean scaleControl = true;

    public BaiduMapOptions rotateGesturesEnabled(boolean enabled) {
        rotateGestures = enabled;
        return this;
    }

    public BaiduMapOptions overlookingGesturesEnabled(boolean enabled) {
        overlookingGestures = enabled;
        return this;
    }

    public BaiduMapOptions scrollGesturesEnabled(boolean enabled) {
        scrollGestures = enabled;
        return this;
    }

    public BaiduMapOptions zoomControlsEnabled(boolean enabled) {
        zoomControls = enabled;
        return this;
    }

    public BaiduMapOptions scaleControlEnabled(boolean enabled) {
        scaleControl = enabled;
        return this;
    }
}
