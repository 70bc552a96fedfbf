// Replaces com.huawei.hms.hmsscankit.RemoteView of Huawei HMS Scan Kit. Stand-in for the camera scanner:
// a plain dark view that keeps its settings and callbacks, follows the lifecycle calls, and never
// produces a scan by itself (there is no camera or decoder).
package com.huawei.hms.hmsscankit;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.widget.FrameLayout;

/**
 * Settings and callbacks are only stored in this stub; the real Scan Kit view shows a camera
 * preview and decodes within the bounding box.
 */
public class RemoteView extends FrameLayout {
    private final Rect boundingBox;
    private final int[] formats;
    private OnResultCallback resultCallback;
    private OnLightVisibleCallBack lightVisibleCallBack;
    private boolean continuouslyScanning = true;
    private boolean lightOn;

    RemoteView(Activity activity, Rect boundingBox, int[] formats) {
        super(activity);
        this.boundingBox = boundingBox;
        this.formats = formats;
        setBackgroundColor(Color.BLACK);
    }

    public static class Builder {
        private Activity activity;
        private Rect boundingBox;
        private int[] formats = {0};

        public Builder setContext(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setBoundingBox(Rect rect) {
            boundingBox = rect;
            return this;
        }

        public Builder setFormat(int format, int... moreFormats) {
            formats = new int[moreFormats.length + 1];
            formats[0] = format;
            System.arraycopy(moreFormats, 0, formats, 1, moreFormats.length);
            return this;
        }

        public RemoteView build() {
            return new RemoteView(activity, boundingBox, formats);
        }
    }

    public Rect getBoundingBox() {
        return boundingBox;
    }

    public void setOnResultCallback(OnResultCallback callback) {
        resultCallback = callback;
    }

    public void setOnLightVisibleCallback(OnLightVisibleCallBack callback) {
        lightVisibleCallBack = callback;
    }

    public void pauseContinuouslyScan() {
        continuouslyScanning = false;
    }

    public void resumeContinuouslyScan() {
        continuouslyScanning = true;
    }

    public boolean isContinuouslyScanning() {
        return continuouslyScanning;
    }

    /**
     * Only flips a flag here, while Scan Kit's switchLight turns the camera torch on or off.
     */
    public void switchLight() {
        lightOn = !lightOn;
    }

    public boolean getLightStatus() {
        return lightOn;
    }

    /**
     * The lifecycle methods are empty in this stub, whereas in Scan Kit they open, run and release
     * the camera.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
        resultCallback = null;
        lightVisibleCallBack = null;
    }
}
