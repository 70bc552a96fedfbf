// Replaces com.iflytek.cloud.ErrorCode of the iFlytek speech SDK: result codes.
package com.iflytek.cloud;

public final class ErrorCode {
    public static final int SUCCESS = 0;
    /** No speech heard. */
    public static final int MSP_ERROR_NO_DATA = 10118;
    /** Recording failed (here: there is no audio engine). */
    public static final int ERROR_AUDIO_RECORD = 20006;

    private ErrorCode() {
    }
}
