package com.velbera.lib_base.xf;

import android.content.Context;
import android.os.Bundle;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechUtility;
import com.velbera.lib_base.util.JsonParser;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class VoiceToTextManager {

    private static volatile VoiceToTextManager instance;
    private OnSpeechChange onSpeechChange;
    private Context mContext;
    private SpeechRecognizer speechRecognizer;
    private static final String TAG = "VoiceToTextManager";
    private Boolean isstartRecognize = false;//是否正在开听

    private EvaluateListener evaluateListener;

    private Map<String, String> mIatResults = new LinkedHashMap<>();

    private InitListener mInitListener = new InitListener() {

        @Override
        public void onInit(int code) {
            if (code != ErrorCode.SUCCESS) {
                LogUtils.e(TAG, "SpeechRecognizer init() code = " + "初始化失败，错误码：" + code);
            }
        }
    };

    public static VoiceToTextManager getInstance(Context mContext) {
        if (instance == null) {
            instance = new VoiceToTextManager(mContext.getApplicationContext());
        }
        return instance;
    }

    private VoiceToTextManager(Context mContext) {
        this.mContext = mContext;
        //讯飞语音初始化
        SpeechUtility.createUtility(mContext, "appid=" + "YOUR_APP_ID");
        speechRecognizer = SpeechRecognizer.createRecognizer(mContext, mInitListener);
        //参数配置
        setParam();
    }

    public void setParam() {
        if (speechRecognizer != null) {
            speechRecognizer.setParameter(SpeechConstant.ENGINE_TYPE, "cloud");
            // 设置返回结果格式
            speechRecognizer.setParameter(SpeechConstant.RESULT_TYPE, "json");
            //设置返回结果语言
            speechRecognizer.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
            //前端点静音检测时间，单位为毫秒
            speechRecognizer.setParameter(SpeechConstant.VAD_BOS, "10000");
            //后端点静音检测时间，单位为毫秒
            speechRecognizer.setParameter(SpeechConstant.VAD_EOS, "10000");
            //标点符号设置
            speechRecognizer.setParameter(SpeechConstant.ASR_PTT, "0");
            //音频格式
            speechRecognizer.setParameter(SpeechConstant.AUDIO_FORMAT, "wav");
            //录音存储路径
            speechRecognizer.setParameter(SpeechConstant.ASR_AUDIO_PATH, mContext.getExternalFilesDir("msc").getAbsolutePath() + "/iat.wav");
        } else {
            LogUtils.d(TAG, "为null");
        }

    }


    public void startRecognize() {
        if (!isstartRecognize && speechRecognizer != null) {

            isstartRecognize = true;
            mIatResults.clear();
            //开始听写
            speechRecognizer.startListening(new RecognizerListener() {
                @Override
                public void onVolumeChanged(int i, byte[] bytes) {
                    if(onSpeechChange!=null){
                        onSpeechChange.onVolumeChanged(i);
                    }
                }

                @Override
                public void onBeginOfSpeech() {
                    LogUtils.d(TAG, " onBeginOfSpeech：sdk内部录音机已经准备好了，用户可以开始语音输入");
                }

                @Override
                public void onEndOfSpeech() {
                    LogUtils.d(TAG, " onEndOfSpeech：结束说话");
                }

                @Override
                public void onResult(RecognizerResult recognizerResult, boolean b) {
                    LogUtils.d(TAG, "onResult: 录音回调");
                    if (b) {
                        isstartRecognize = false;
                    }
                    printResult(recognizerResult, b);
                }

                @Override
                public void onError(SpeechError speechError) {
                    isstartRecognize = false;
                    LogUtils.d(TAG, "speechError" + speechError.getErrorCode());
                    if (evaluateListener != null) {
                        evaluateListener.onError(speechError.getErrorCode());
                    }
                }

                @Override
                public void onEvent(int i, int i1, int i2, Bundle bundle) {
                }
            });
        }
    }

    public void stopListening() {
        if (speechRecognizer != null) {
            isstartRecognize = false;
            speechRecognizer.stopListening();
        }
    }

    public void cancelListening() {
        if (speechRecognizer != null) {
            isstartRecognize = false;
            speechRecognizer.cancel();
        }
    }

    private void printResult(RecognizerResult results, boolean isLast) {
        String text = JsonParser.parseIatResult(results.getResultString());
        String sn = null;
        // 读取json结果中的sn字段
        String pgs = null;
        String rg = null;

        try {
            JSONObject resultJson = new JSONObject(results.getResultString());
            sn = resultJson.optString("sn");
            pgs = resultJson.optString("pgs");
            rg = resultJson.optString("rg");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        //如果pgs是rpl就在返回的结果中删除某一段进行替换
        if (pgs.equals("rpl")) {
            String[] replaceNum = rg.replace("[", "").replace("]", "").split(",");
            int begin = Integer.parseInt(replaceNum[0]);
            int end = Integer.parseInt(replaceNum[1]);

            for (int i = begin; i <= end; i++) {
                mIatResults.remove(i + "");
            }
        }

        mIatResults.put(sn, text);
        StringBuffer resultBuffer = new StringBuffer();
        for (String key : mIatResults.keySet()) {
            resultBuffer.append(mIatResults.get(key));
        }
        // Listeners send what they get, so only the whole take goes out, once, with the last result.
        if (isLast && evaluateListener != null && !StringUtils.isEmpty(resultBuffer)) {
            evaluateListener.onResult(resultBuffer.toString());
        }

    }

    public Boolean getIsstartRecognize() {
        return isstartRecognize;
    }



    public void setEvaluateListener(EvaluateListener listener) {
        evaluateListener=listener;
    }

    public void setOnSpeechChange(OnSpeechChange onSpeechChange) {
        this.onSpeechChange = onSpeechChange;
    }

    public interface OnSpeechChange {
        void onVolumeChanged(int value);


    }

}
