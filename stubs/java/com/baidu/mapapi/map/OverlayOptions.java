// Replaces com.baidu.mapapi.map.OverlayOptions of the Baidu map SDK: the description of an overlay to add.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
    abstract Overlay createOverlay();
}
