// Replaces com.qiniu.android.storage.UpCancellationSignal of the Qiniu Android SDK: asked whether to stop.
package com.qiniu.android.storage;

public interface UpCancellationSignal {
    boolean isCancelled();
}
