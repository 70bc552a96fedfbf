// Replaces com.baidu.mapapi.map.Overlay of the Baidu map SDK: something placed on a map.
package com.baidu.mapapi.map;

import android.os.Bundle;

public abstract class Overlay {
    String id;
    BaiduMap map;
    Bundle extraInfo;
    int zIndex;

    public String getId() {
        return id;
    }

    public Bundle getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(Bundle extraInfo) {
        this.extraInfo = extraInfo;
    }

    public int getZIndex() {
        return zIndex;
    }

    public void remove() {
        if (map != null) {
            map.removeOverlay(this);
        }
    }
}
