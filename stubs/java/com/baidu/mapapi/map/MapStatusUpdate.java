// Replaces com.baidu.mapapi.map.MapStatusUpdate of the Baidu map SDK: a change of the map status.
package com.baidu.mapapi.map;

public final class MapStatusUpdate {
    interface Change {
        MapStatus apply(MapStatus status);
    }

    private final Change change;

    MapStatusUpdate(Change change) {
        this.change = change;
    }

    MapStatus apply(MapStatus status) {
        return change.apply(status);
    }
}
