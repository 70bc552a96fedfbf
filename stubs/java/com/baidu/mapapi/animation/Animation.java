// Replaces com.baidu.mapapi.animation.Animation of the Baidu map SDK: a marker animation's settings.
package com.baidu.mapapi.animation;

import android.view.animation.Interpolator;

public abstract class Animation {
    protected long duration;
    protected Interpolator interpolator;
    protected int repeatCount;

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getDuration() {
        return duration;
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    public void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
    }
}
