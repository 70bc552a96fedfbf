// Replaces com.baidu.mapapi.map.Marker of the Baidu map SDK: a marker kept by the stand-in map.
package com.baidu.mapapi.map;

import com.baidu.mapapi.animation.Animation;
import com.baidu.mapapi.model.LatLng;

public final class Marker extends Overlay {
    private LatLng position;
    private BitmapDescriptor icon;
    private final boolean perspective;
    private Animation animation;

    Marker(LatLng position, BitmapDescriptor icon, boolean perspective) {
        this.position = position;
        this.icon = icon;
        this.perspective = perspective;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    public boolean isPerspective() {
        return perspective;
    }

    public void setAnimation(Animation animation) {
        this.animation = animation;
    }

    public Animation getAnimation() {
        return animation;
    }

    /** Nothing is drawn, so the animation ends at once. */
    public void startAnimation() {
    }
}
