// Replaces com.qiniu.android.storage.UpProgressHandler of the Qiniu Android SDK: told the share sent (0..1).
package com.qiniu.android.storage;

public interface UpProgressHandler {
    void progress(String key, double percent);
}
