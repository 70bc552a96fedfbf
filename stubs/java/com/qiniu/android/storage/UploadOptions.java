// Replaces com.qiniu.android.storage.UploadOptions of the Qiniu Android SDK: extra form fields, MIME type,
// progress and cancellation of one upload.
package com.qiniu.android.storage;

import java.util.HashMap;
import java.util.Map;

public final class UploadOptions {
    public final Map<String, String> params;
    public final String mimeType;
    public final boolean checkCrc;
    public final UpProgressHandler progressHandler;
    public final UpCancellationSignal cancellationSignal;

    public UploadOptions(Map<String, String> params, String mimeType, boolean checkCrc,
                         UpProgressHandler progressHandler, UpCancellationSignal cancellationSignal) {
        // The map is kept whole. The Qiniu SDK keeps only entries whose keys start with "x:" and
        // whose values are not empty.
        this.params = params == null ? new HashMap<>() : params;
        this.mimeType = mimeType == null || mimeType.isEmpty() ? "application/octet-stream" : mimeType;
        this.checkCrc = checkCrc;
        this.progressHandler = progressHandler;
        this.cancellationSignal = cancellationSignal;
    }

    boolean cancelled() {
        return cancellationSignal != null && cancellationSignal.isCancelled();
    }
}
