/*
 * Speaks text through the iFlytek cloud synthesizer when it is usable, and otherwise through
 * Android's TextToSpeech. Start and finish are reported to one TTSListener. The constructor
 * creates both engines, and each one initialises asynchronously. availableXunFei is the shared
 * switch between them: the synthesizer's init result sets it, and any synthesis error clears it.
 * Callers speak with speakTxt and mute with setCanSpeak, which also stops speech; pause and resume
 * reach only the iFlytek synthesizer.
 */
package com.velbera.lib_base.tts;

import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.ViewUtils;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;
import com.velbera.lib_base.BaseApplication;
import com.velbera.lib_base.util.sp.SharedPreferencesUtil;

import java.util.Locale;

public class TTSManager {
    private TextToSpeech mTextToSpeech;
    private SpeechSynthesizer mTts;   // 讯飞语音合成
    private String voicer = "x4_lingxiaolu_en";   // 发音人
    private TTSListener ttsListener;
    /**
     * The init callback and onCompleted write this flag, and speak and isSpeaking read it to pick
     * an engine.
     */
    private boolean availableXunFei = false;  // 讯飞是否可用
    private boolean canSpeak = true;

    public TTSManager(TTSListener listener) {
        this.ttsListener = listener;
        mTextToSpeech = createTTS();
        mTts = createXunFeiTTS();
        // This is true as soon as a synthesizer object exists, before its init callback reports; a
        // non-zero init code later sets it false.
        availableXunFei = mTts != null;
    }

    /**
     * With needCheck false the canSpeak mute is bypassed; in both cases the text goes to speak.
     */
    public void speakTxt(String text, boolean needCheck) {
        if (needCheck) {
            if (canSpeak) {
                speak(text);
            }
        } else {
            speak(text);
        }
    }

    // The system engine calls these on a background thread; the listener gets them on the UI
    // thread, as from the iFlytek synthesizer. The next sentence, which onSpeakDone may start,
    // sets this listener again.
    private UtteranceProgressListener utteranceProgressListener = new UtteranceProgressListener() {
        @Override
        public void onStart(String utteranceId) {
            if (ttsListener != null) {
                ViewUtils.runOnUiThread(() -> ttsListener.onSpeakStart());
            }
        }

        @Override
        public void onDone(String utteranceId) {
            // Until speak attaches it again, this engine reports nothing to ttsListener.
            mTextToSpeech.setOnUtteranceProgressListener(null);
            if (ttsListener != null) {
                ViewUtils.runOnUiThread(() -> ttsListener.onSpeakDone());
            }
        }

        @Override
        public void onError(String utteranceId) {
            mTextToSpeech.setOnUtteranceProgressListener(null);
            if (ttsListener != null) {
                ViewUtils.runOnUiThread(() -> ttsListener.onSpeakDone());
            }
        }
    };

    private void speak(String text) {
        // Creates the synthesizer only if none exists; while it is unavailable the system engine
        // speaks instead.
        if (mTts == null) {
            mTts = createXunFeiTTS();
        }
        if (availableXunFei && mTts != null) {
            mTts.startSpeaking(text, mTtsListener);
        } else if (mTextToSpeech != null) {
            mTextToSpeech.setOnUtteranceProgressListener(utteranceProgressListener);
            // QUEUE_FLUSH drops anything queued or playing, so a new sentence interrupts the old
            // one. Every utterance shares the id "tts".
            mTextToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null, "tts");
        }
    }

    /**
     * Only the iFlytek synthesizer is paused; speech from the system engine keeps playing.
     */
    public void pauseSpeak() {
        if (mTts != null) {
            mTts.pauseSpeaking();
        }
    }

    public void resumeSpeak() {
        if (mTts != null) {
            mTts.resumeSpeaking();
        }
    }


    /**
     * The name applies at once if the synthesizer exists. A successful init runs setXunFeiParam,
     * which overwrites both the field and the parameter, so a name set before then is replaced by
     * the stored preference.
     */
    public void setVoicer(String voicer) {
        this.voicer = voicer;
        if (mTts != null) {
            mTts.setParameter("voice_name", voicer);
        }
    }

    /**
     * Muting stops both engines straight away and reports onSpeakDone; unmuting only lets later
     * speakTxt calls through.
     */
    public void setCanSpeak(boolean canSpeak) {
        this.canSpeak = canSpeak;
        if (!this.canSpeak) {
            setStopSpeak();
        }
    }

    /**
     * After a synthesis error the flag is false, so this asks the system engine.
     */
    public boolean isSpeaking() {
        if (availableXunFei) {
            return mTts.isSpeaking();
        } else {
            return mTextToSpeech.isSpeaking();
        }
    }

    /**
     * Stops whichever engine is busy, then calls onSpeakDone directly on the caller's thread, even
     * when nothing was speaking. The listener can therefore get done without a matching start.
     */
    public void setStopSpeak() {
        if (mTts != null) {
            if (mTts.isSpeaking()) {
                mTts.stopSpeaking();
            }
        }

        if (mTextToSpeech != null) {
            if (mTextToSpeech.isSpeaking()) {
                mTextToSpeech.stop();
            }
        }

        if (ttsListener != null) {
            ttsListener.onSpeakDone();
        }
    }

    /**
     * Only begin and completion are forwarded to ttsListener; buffer, progress, pause, resume and
     * other events are ignored.
     */
    private SynthesizerListener mTtsListener = new SynthesizerListener() {
        @Override
        public void onSpeakBegin() {
            if (ttsListener != null) {
                ttsListener.onSpeakStart();
            }
        }

        @Override
        public void onSpeakPaused() {

        }

        @Override
        public void onSpeakResumed() {

        }

        @Override
        public void onBufferProgress(int percent, int beginPos, int endPos, String info) {

        }

        @Override
        public void onSpeakProgress(int percent, int beginPos, int endPos) {

        }

        // On error the flag is also cleared; onSpeakDone is sent in both cases.
        @Override
        public void onCompleted(SpeechError speechError) {
            if (speechError != null) {
                availableXunFei = false;
            }
            if (ttsListener != null) {
                ttsListener.onSpeakDone();
            }
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {

        }
    };


    /**
     * The language is set only inside the init callback after a SUCCESS status, while pitch and
     * rate are set right after construction. A missing or unsupported China locale only shows a
     * toast, and the engine stays in use.
     */
    private TextToSpeech createTTS() {
        if (mTextToSpeech == null) {
            mTextToSpeech = new TextToSpeech(BaseApplication.appContext, new TextToSpeech.OnInitListener() {
                @Override
                public void onInit(int status) {
                    if (status == TextToSpeech.SUCCESS) {
                        int result = mTextToSpeech.setLanguage(Locale.CHINA);
                        if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                            ToastUtils.showShort("数据丢失或不支持");
                        }
                    }
                }
            });

            mTextToSpeech.setPitch(1.1f);// 方法用来控制音调
            mTextToSpeech.setSpeechRate(1.5f);//用来控制语速
        }
        return mTextToSpeech;
    }


    /**
     * Only a zero init code marks the synthesizer usable and applies the voice and audio
     * parameters through setXunFeiParam.
     */
    private SpeechSynthesizer createXunFeiTTS() {
        if (mTts == null) {
            mTts = SpeechSynthesizer.createSynthesizer(BaseApplication.appContext, new InitListener() {
                @Override
                public void onInit(int code) {
                    if (code != 0) {
                        LogUtils.e("讯飞失败" + code);
                        availableXunFei = false;
                    } else {
                        availableXunFei = true;
                        setXunFeiParam();
                    }
                }
            });
        } else {
            availableXunFei = true;
        }

        return mTts;
    }

    /**
     * Clears earlier parameters by setting "params" to null, then selects the cloud engine. The
     * voice comes from the stored "aiHomeMusic" value under "userInfo", default "woman". Exactly
     * "man" picks x4_lingfeizhe_zl, and every other value picks x4_lingxiaolu_en.
     */
    private void setXunFeiParam() {
        mTts.setParameter("params", null);
        mTts.setParameter("engine_type", "cloud");
        mTts.setParameter("tts_data_notify", "1");
        String voicer = SharedPreferencesUtil.getString(BaseApplication.appContext, "userInfo", "aiHomeMusic", "woman");
        if (voicer.equals("man")) {  // 男生
            this.voicer = "x4_lingfeizhe_zl";
        } else {  // 女生
            this.voicer = "x4_lingxiaolu_en";
        }

        mTts.setParameter("voice_name", this.voicer);
        mTts.setParameter("speed", "65");
        mTts.setParameter("pitch", "50");
        mTts.setParameter("volume", "50");
        mTts.setParameter("stream_type", "3");
        mTts.setParameter("request_audio_focus", "false");
        mTts.setParameter("audio_format", "wav");
        mTts.setParameter("tts_audio_path", null);
    }

    /**
     * onSpeakDone arrives after each finished or failed utterance and after every setStopSpeak
     * call.
     */
    public interface TTSListener {
        void onSpeakStart();

        void onSpeakDone();
    }
}
