// Replaces com.iflytek.cloud.SpeechSynthesizer of the iFlytek speech SDK. Stand-in: there is no speech
// engine, so startSpeaking() plays nothing and reports (on the main thread) onSpeakBegin and then
// onCompleted(null). As the SDK, it keeps one synthesizer per process, which createSynthesizer returns.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class SpeechSynthesizer {
    private static SpeechSynthesizer synthesizer;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, String> parameters = new HashMap<>();
    private boolean speaking;
    private int session;

    private SpeechSynthesizer() {
    }

    public static SpeechSynthesizer createSynthesizer(Context context, InitListener listener) {
        if (synthesizer == null) {
            synthesizer = new SpeechSynthesizer();
        }
        if (listener != null) {
            synthesizer.handler.post(() -> listener.onInit(ErrorCode.SUCCESS));
        }
        return synthesizer;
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

    public int startSpeaking(String text, SynthesizerListener listener) {
        final int current = ++session;
        speaking = true;
        handler.post(() -> {
            if (current != session) {
                return;
            }
            if (listener != null) {
                listener.onSpeakBegin();
            }
            speaking = false;
            if (listener != null) {
                listener.onCompleted(null);
            }
        });
        return ErrorCode.SUCCESS;
    }

    public boolean isSpeaking() {
        return speaking;
    }

    /**
     * Pause and resume do nothing in this stub and report no onSpeakPaused or onSpeakResumed,
     * unlike the SDK, which pauses and resumes playback.
     */
    public void pauseSpeaking() {
    }

    public void resumeSpeaking() {
    }

    public void stopSpeaking() {
        speaking = false;
        session++;
    }

    public boolean destroy() {
        stopSpeaking();
        synthesizer = null;
        return true;
    }
}
