// Replaces com.iflytek.cloud.SpeechRecognizer of the iFlytek speech SDK. Stand-in: there is no audio engine
// or speech service, so each listening session ends (on the main thread) with onEndOfSpeech and onError
// (ErrorCode.ERROR_AUDIO_RECORD); no text is ever recognised.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class SpeechRecognizer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, String> parameters = new HashMap<>();
    private boolean listening;
    private int session;

    private SpeechRecognizer() {
    }

    public static SpeechRecognizer createRecognizer(Context context, InitListener listener) {
        SpeechRecognizer recognizer = new SpeechRecognizer();
        if (listener != null) {
            recognizer.handler.post(() -> listener.onInit(ErrorCode.SUCCESS));
        }
        return recognizer;
    }

    public boolean setParameter(String key, String value) {
        if (SpeechConstant.PARAMS.equals(key) && value == null) {
            parameters.clear();
        } else {
            parameters.put(key, value);
        }
        return true;
    }

    public String getParameter(String key) {
        return parameters.get(key);
    }

    public int startListening(RecognizerListener listener) {
        final int current = ++session;
        listening = true;
        handler.post(() -> {
            if (current != session) {
                return;
            }
            listening = false;
            if (listener != null) {
                listener.onEndOfSpeech();
                listener.onError(new SpeechError(ErrorCode.ERROR_AUDIO_RECORD, "no audio engine available"));
            }
        });
        return ErrorCode.SUCCESS;
    }

    public boolean isListening() {
        return listening;
    }

    public void stopListening() {
        // the pending session still ends with its error, as a real one would end after the audio stops
    }

    public void cancel() {
        listening = false;
        session++;
    }

    public boolean destroy() {
        cancel();
        return true;
    }
}
