// Replaces com.qiniu.android.http.ResponseInfo of the Qiniu Android SDK: the outcome of an upload.
package com.qiniu.android.http;

public final class ResponseInfo {
    public static final int NetworkError = -1;
    public static final int Cancelled = -2;
    public static final int InvalidArgument = -4;
    public static final int InvalidFile = -6;
    public static final int InvalidToken = -5;

    public final int statusCode;
    public final String error;
    public final String reqId;
    public final String host;
    public final long duration;

    public ResponseInfo(int statusCode, String error, String reqId, String host, long duration) {
        this.statusCode = statusCode;
        this.error = error;
        this.reqId = reqId;
        this.host = host;
        this.duration = duration;
    }

    public boolean isOK() {
        return statusCode == 200 && error == null;
    }

    public boolean isCancelled() {
        return statusCode == Cancelled;
    }

    public boolean isNetworkBroken() {
        return statusCode == NetworkError;
    }

    @Override
    public String toString() {
        return "{ResponseInfo: status:" + statusCode + ", reqId:" + reqId + ", host:" + host
                + ", duration:" + duration + " ms, error:" + error + "}";
    }
}
