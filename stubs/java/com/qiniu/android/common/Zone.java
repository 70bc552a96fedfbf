// Replaces com.qiniu.android.common.Zone of the Qiniu Android SDK: where uploads go.
package com.qiniu.android.common;

public abstract class Zone {
    /** The upload address (scheme and host) of this zone. */
    public abstract String uploadHost();
}
