// Replaces com.baidu.mapapi.map.MapView of the Baidu map SDK. Stand-in: there is no map renderer; this is a
// plain view that holds a BaiduMap (which keeps markers, status and settings) and reports each finished
// layout pass as a finished render.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private final BaiduMap map;
    private final BaiduMapOptions options;
    private boolean zoomControls;
    private boolean scaleControl;

    public MapView(Context context) {
        this(context, new BaiduMapOptions());
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        options = new BaiduMapOptions();
        map = new BaiduMap(this);
        init();
    }

    public MapView(Context context, BaiduMapOptions options) {
        super(context);
        this.options = options == null ? new BaiduMapOptions() : options;
        map = new BaiduMap(this);
        init();
    }

    private void init() {
        zoomControls = options.zoomControls;
        scaleControl = options.scaleControl;
        setBackgroundColor(Color.rgb(0xE8, 0xE6, 0xE0));
        setWillNotDraw(false);
    }

    public BaiduMap getMap() {
        return map;
    }

    public BaiduMapOptions getOptions() {
        return options;
    }

    public void showZoomControls(boolean show) {
        zoomControls = show;
    }

    public void showScaleControl(boolean show) {
        scaleControl = show;
    }

    public boolean isShowZoomControls() {
        return zoomControls;
    }

    public boolean isShowScaleControl() {
        return scaleControl;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        post(map::renderFinished);
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        map.clear();
    }
}
