// Replaces com.baidu.mapapi.map.UiSettings of the Baidu map SDK: keeps the gesture switches.
package com.baidu.mapapi.map;

public class UiSettings {
    private boolean allGestures = true;

    public void setAllGesturesEnabled(boolean enabled) {
        allGestures = enabled;
    }

    public boolean isAllGesturesEnabled() {
        return allGestures;
    }
}
